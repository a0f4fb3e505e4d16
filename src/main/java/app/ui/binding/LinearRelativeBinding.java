/*
 * Binds a layout whose LinearLayout root, returned by getRoot, contains a RelativeLayout child
 * kept as contentLayout; both views come from the constructor, with no lookup here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearRelativeBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final RelativeLayout contentLayout;

    public LinearRelativeBinding(LinearLayout rootView, RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
