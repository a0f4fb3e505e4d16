/*
 * Wraps one view whose class depends on viewType, and getRoot returns it with the matching cast.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewTypeBinding implements ViewBinding {
    // 0 and 1: relative layout root, otherwise a text view root
    public final int viewType;
    public final View payload;


    public ViewTypeBinding(final View payload, final int viewType) {
        this.viewType = viewType;
        this.payload = payload;
    }

    /**
     * A TextView payload with viewType 0 or 1, or a RelativeLayout payload with any other value,
     * throws ClassCastException, since neither class extends the other.
     */
    @Override
    public final View getRoot() {
        switch (viewType) {
            default:
                return (TextView) payload;
            case 0:
                return (RelativeLayout) payload;
            case 1:
                return (RelativeLayout) payload;
        }
    }
}
