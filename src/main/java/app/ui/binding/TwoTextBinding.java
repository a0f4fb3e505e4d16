/*
 * Binds a layout whose root is itself a TextView, kept as primaryText and returned by getRoot,
 * alongside a second TextView held as secondaryText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
    public final TextView primaryText;

    public final TextView secondaryText;

    public TwoTextBinding(TextView rootView, TextView secondaryText) {
        this.primaryText = rootView;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return this.primaryText;
    }
}
