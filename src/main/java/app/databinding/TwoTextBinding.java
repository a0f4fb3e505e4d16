/*
 * Holds two TextViews with no container view; getRoot returns primaryText, so secondaryText is
 * reached only through its own field. The constructor stores both as given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
    public final TextView primaryText;
    public final TextView secondaryText;

    public TwoTextBinding(final TextView primaryText, final TextView secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        return primaryText;
    }
}
