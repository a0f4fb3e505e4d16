/*
 * Wraps a container whose expected class is chosen by viewType, plus two untyped references,
 * payload and extra; getRoot casts by viewType and hands types 0 to 2 to getLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentSwitchBinding implements ViewBinding {
    // selects which layout variant the root view belongs to
    public final int viewType;
    public final View container;
    public final Object payload;
    public final Object extra;

    public ContentSwitchBinding(final View container, final Object payload, final Object extra, final int viewType) {
        this.viewType = viewType;
        this.container = container;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Types 0 to 2 come back as a LinearLayout, type 4 returns the container uncast, and 3 or any
     * unlisted value casts it to ConstraintLayout; e.g. viewType 7 with a FrameLayout container
     * throws ClassCastException, while viewType 4 returns that same container.
     */
    @Override
    public final View getRoot() {
        View view;
        switch (viewType) {
            case 0:
                view = getLayout();
                break;
            case 1:
                view = getLayout();
                break;
            case 2:
                view = getLayout();
                break;
            case 3:
                return (ConstraintLayout) container;
            case 4:
                view = container;
                break;
            default:
                return (ConstraintLayout) container;
        }
        return view;
    }

    /**
     * Every branch casts container to LinearLayout, so only call it when the container is one.
     */
    public final LinearLayout getLayout() {
        switch (viewType) {
            default:
            case 0:
                return (LinearLayout) container;
            case 1:
                return (LinearLayout) container;
            case 2:
                return (LinearLayout) container;
        }
    }
}
