/*
 * Holds a container view group with three text views and an untyped extra, where viewType decides
 * whether getRoot reads the container back as a LinearLayout or as a Toolbar.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class MultiTextBinding implements ViewBinding {
    // 0: linear layout root, otherwise a toolbar root
    public final int viewType;
    public final ViewGroup container;
    public final Object extra;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    public MultiTextBinding(ViewGroup paramViewGroup1, final ViewGroup paramViewGroup2, final TextView paramTextView1, final TextView paramTextView2, final TextView paramTextView3, final Object paramObject, final int viewType) {
        this.viewType = viewType;
        this.container = paramViewGroup1;
        this.primaryText = paramTextView1;
        this.secondaryText = paramTextView2;
        this.tertiaryText = paramTextView3;
        this.extra = paramObject;
    }

    /**
     * The cast must match the stored class: e.g. a LinearLayout container with viewType 1 throws
     * ClassCastException, since the androidx Toolbar is not a LinearLayout.
     */
    @Override
    public final View getRoot() {
        switch (this.viewType) {
            default:
                return (Toolbar) this.container;
            case 0:
                return (LinearLayout) this.container;
        }
    }
}
