/*
 * Wraps one RelativeLayout that forms the whole layout; getRoot returns it, and no child views are
 * bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeLayoutBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    public RelativeLayoutBinding(RelativeLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
