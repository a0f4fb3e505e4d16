/*
 * Holds a LinearLayout root and one TextView label for a layout built elsewhere; getRoot returns
 * the root, and the constructor stores both views unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final TextView labelText;

    public LinearTextBinding(LinearLayout rootView, TextView labelText) {
        this.rootLayout = rootView;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
