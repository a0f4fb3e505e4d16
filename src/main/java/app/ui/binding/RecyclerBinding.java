/*
 * Holds a ConstraintLayout root together with a RecyclerView, a TextView, a FrameLayout and a
 * constraint Group, all passed in through the constructor with no lookup here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group applies visibility and elevation changes to all the views it
     * references at once.
     */
    public final Group group;

    public final FrameLayout frameContainer;

    public final TextView emptyText;

    public final RecyclerView recyclerView;

    /**
     * Parameter order differs from field order: frameContainer comes before group, and
     * recyclerView comes before emptyText.
     */
    public RecyclerBinding(
        ConstraintLayout rootLayout,
        FrameLayout frameContainer,
        Group group,
        RecyclerView recyclerView,
        TextView emptyText
    ) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.group = group;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
