/*
 * Pairs a LinearLayout root with a TextView label; the constructor only stores them, and getRoot
 * returns the row while the label is read from labelView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LabelRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView labelView;

    public LabelRowBinding(final LinearLayout root, final TextView labelView) {
        this.root = root;
        this.labelView = labelView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
