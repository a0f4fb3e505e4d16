/*
 * Pairs a LinearLayout root with a RecyclerView; the constructor only stores them, so setting an
 * adapter or a layout manager is up to the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LinearListBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView listView;

    public LinearListBinding(final LinearLayout root, final RecyclerView listView) {
        this.root = root;
        this.listView = listView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
