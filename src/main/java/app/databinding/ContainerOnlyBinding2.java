package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A LinearLayout with no bound children; the layout itself is the root.
 */
public final class ContainerOnlyBinding2 implements ViewBinding {
    public final LinearLayout root;

    public ContainerOnlyBinding2(final LinearLayout paramLinearLayout) {
        this.root = paramLinearLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
