/*
 * Binds a tab indicator layout made of a container, a title view and an untyped payload, with
 * viewType choosing how getRoot casts the container. bind builds the LinearLayout variant from a
 * view that must contain tab_indicator and tab_title.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res2.ViewIds;
import util.ViewFinder;

public final class TabIndicatorBinding implements ViewBinding {
    // selects which layout variant the container belongs to
    public final int viewType;
    public final ViewGroup container;
    public final Object payload;
    public final View titleView;

    /**
     * The View argument becomes titleView and the ViewGroup becomes container, an order that
     * differs from the field declarations.
     */
    public TabIndicatorBinding(final int paramInt, final View paramView, final ViewGroup paramViewGroup, final Object paramObject) {
        this.viewType = paramInt;
        this.container = paramViewGroup;
        this.payload = paramObject;
        this.titleView = paramView;
    }

    /**
     * 0 casts to ConstraintLayout and 2 to FrameLayout; 1 and any other value go through
     * getContentLayout. Example: bind sets viewType 4, which falls to default and returns the
     * LinearLayout.
     */
    @Override
    public final View getRoot() {
        View view;
        switch (viewType) {
            default:
                view = getContentLayout();
                break;
            case 0:
                return (ConstraintLayout) container;
            case 1:
                view = getContentLayout();
                break;
            case 2:
                return (FrameLayout) container;
        }
        return view;
    }

    /**
     * Every branch casts container to LinearLayout, so calling it on a ConstraintLayout or
     * FrameLayout container throws ClassCastException.
     */
    public final LinearLayout getContentLayout() {
        switch (viewType) {
            default:
            case 1:
                return (LinearLayout) container;
            case 3:
                return (LinearLayout) container;
            case 4:
                return (LinearLayout) container;
        }
    }

    public static TabIndicatorBinding bind(View view) {
        // id tracks the id just searched, so the exception names the missing child; a missing
        // tab_indicator ends the chain before tab_title is tried.
        int id = ViewIds.tab_indicator;
        RelativeLayout payload = (RelativeLayout) ViewFinder.findChildViewById(id, view);
        if (payload != null) {
            id = ViewIds.tab_title;
            TextView title = (TextView) ViewFinder.findChildViewById(id, view);
            if (title != null)
                return new TabIndicatorBinding(4, title, (LinearLayout) view, payload);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
