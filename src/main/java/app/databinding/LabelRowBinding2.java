/*
 * Holds a LinearLayout row and its TextView label, storing the given references as they are;
 * getRoot returns the row, and the label stays reachable through labelView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LabelRowBinding2 implements ViewBinding {
    public final LinearLayout root;
    public final TextView labelView;

    public LabelRowBinding2(final LinearLayout root, final TextView labelView, final int paramInt) {
        this.root = root;
        this.labelView = labelView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
