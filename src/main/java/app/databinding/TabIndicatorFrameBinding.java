/*
 * Binds a tab indicator layout with a container, a title view and an untyped payload, where
 * viewType selects how getRoot casts the container. bind builds viewType 3 from a LinearLayout
 * holding tab_indicator and tab_title, and the second constructor builds viewType 1 around a
 * ToolbarContentBinding.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import common.ToolbarContentBinding;
import app.res2.ViewIds;
import util.ViewFinder;

public final class TabIndicatorFrameBinding implements ViewBinding {
    // selects which layout variant the container belongs to
    public final int viewType;
    public final ViewGroup container;

    public final View titleView;
    public final Object payload;

    public TabIndicatorFrameBinding(final int viewType, final View titleView, final ViewGroup container, final Object payload) {
        this.viewType = viewType;
        this.container = container;
        this.titleView = titleView;
        this.payload = payload;
    }

    /**
     * Only viewType 2 returns a ConstraintLayout; 0, 1, 3 and any other value go through
     * getContentLayout and come back as a LinearLayout.
     */
    @Override
    public final View getRoot() {
        View view;
        switch (viewType) {
            default:
                view = getContentLayout();
                break;
            case 0:
                view = getContentLayout();
                break;
            case 1:
                view = getContentLayout();
                break;
            case 2:
                return (ConstraintLayout) container;
        }
        return view;
    }

    /**
     * All branches cast container to LinearLayout, so a ConstraintLayout container throws
     * ClassCastException here.
     */
    public final LinearLayout getContentLayout() {
        switch (viewType) {
            default:
            case 0:
                return (LinearLayout) container;
            case 1:
                return (LinearLayout) container;
            case 3:
                return (LinearLayout) container;
        }
    }

    /**
     * titleView receives the tab_indicator RelativeLayout and payload receives the tab_title
     * TextView, the reverse of what TabIndicatorBinding.bind stores in those fields.
     */
    public static TabIndicatorFrameBinding bind(View view) {
        // id holds the id just tried, so the exception names the first missing child.
        int id = ViewIds.tab_indicator;
        RelativeLayout title = (RelativeLayout) ViewFinder.findChildViewById(id, view);
        if (title != null) {
            id = ViewIds.tab_title;
            TextView payload = (TextView) ViewFinder.findChildViewById(id, view);
            if (payload != null)
                return new TabIndicatorFrameBinding(3, title, (LinearLayout) view, payload);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets viewType 1, which getRoot resolves through getContentLayout.
     */
    public TabIndicatorFrameBinding(final LinearLayout container, final ToolbarContentBinding payload, final TextView titleView) {
        this.viewType = 1;
        this.container = container;
        this.payload = payload;
        this.titleView = titleView;
    }
}
