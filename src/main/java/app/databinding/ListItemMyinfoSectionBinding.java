/*
 * Binds two TextViews without a container view; getRoot returns primaryText, and secondaryText can
 * be reached only through its own field. The constructor stores both as given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListItemMyinfoSectionBinding implements ViewBinding {
    public final TextView primaryText;
    public final TextView secondaryText;

    public ListItemMyinfoSectionBinding(final TextView primaryText, final TextView secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        return primaryText;
    }
}
