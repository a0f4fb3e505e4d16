/*
 * Binds either a Toolbar with a content FrameLayout or a ConstraintLayout with a RecyclerView,
 * each with a title text; the constructor used fixes viewType. bind builds the Toolbar variant
 * from a view that must contain actionbar_cancel and actionbar_title.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res2.ViewIds;
import util.ViewFinder;

public final class ToolbarFrameBinding implements ViewBinding {
    // 0: constraint layout with a list, 1: toolbar with a content frame
    public final int viewType;

    public final ViewGroup rootView;

    /**
     * Holds a FrameLayout for viewType 1 and a RecyclerView for viewType 0, hence it is typed as
     * ViewGroup.
     */
    public final ViewGroup contentFrame;

    public final TextView titleView;

    public ToolbarFrameBinding(final Toolbar paramToolbar, final FrameLayout paramFrameLayout, final TextView paramTextView) {
        this.viewType = 1;
        this.rootView = paramToolbar;
        this.contentFrame = paramFrameLayout;
        this.titleView = paramTextView;
    }

    /**
     * The view itself is cast to Toolbar only after both children are found, so a missing child is
     * reported first.
     */
    public static ToolbarFrameBinding bind(View view) {
        // i holds the id just searched, so the exception names the first child that was absent.
        int i = ViewIds.actionbar_cancel;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(i, view);
        if (frameLayout != null) {
            i = ViewIds.actionbar_title;
            TextView textView = (TextView) ViewFinder.findChildViewById(i, view);
            if (textView != null)
                return new ToolbarFrameBinding((Toolbar) view, frameLayout, textView);
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * viewType 0 casts to ConstraintLayout and every other value to Toolbar; each constructor sets
     * a viewType that matches the class it stores.
     */
    @Override
    public final View getRoot() {
        switch (viewType) {
            case 0:
                return (ConstraintLayout) this.rootView;
            default:
                return (Toolbar) this.rootView;
        }
    }

    public ToolbarFrameBinding(final ConstraintLayout paramConstraintLayout, final RecyclerView paramRecyclerView, final TextView paramTextView) {
        this.viewType = 0;
        this.rootView = paramConstraintLayout;
        this.contentFrame = paramRecyclerView;
        this.titleView = paramTextView;
    }
}
