/*
 * Holds the views of several list-item layouts under one binding type, with an int variant
 * recording which layout was bound. Two factories inflate a layout without attaching it to the
 * parent, look up one required child, and throw if it is absent. When the child is present, they
 * wrap the root and that child with a fixed variant. getRoot then switches on the variant to cast
 * the stored root to that layout's container type, delegating the FrameLayout cases to
 * getFrameRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.res.Layouts;
import app.res2.ViewIds;
import app.util.ViewLookup;

public final class BoardItemBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final View rootView;
    /**
     * Holds the single required child of the bound layout: the ad CardView for variant 2 and the
     * ProgressBar for variant 3.
     */
    public final View imgViewCount;

    public BoardItemBinding(View rootView, View imgViewCount, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.imgViewCount = imgViewCount;
    }

    public static BoardItemBinding inflateAd(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(Layouts.list_item_board_ad_gray0, parent, false);
        int id = ViewIds.ad_root_container;
        CardView adRootContainer = (CardView) ViewLookup.findChildViewById(id, view);
        if (adRootContainer == null) {
            // The resource name is looked up only on failure, so the exception names the missing
            // id in readable form; the constructor below is reached only with a non-null
            // container.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Variant 2 makes getRoot go through getFrameRoot, which matches the FrameLayout cast
        // applied here.
        return new BoardItemBinding((FrameLayout) view, adRootContainer, 2);
    }

    public static BoardItemBinding inflateLoadMore(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(Layouts.list_item_notification_load_more, parent, false);
        int id = ViewIds.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(id, view);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new BoardItemBinding((RelativeLayout) view, progressBar, 3);
    }

    /**
     * Casts the root to FrameLayout for every variant; getRoot calls it for variants 1, 2 and 4,
     * and any other root type there throws ClassCastException.
     */
    public final FrameLayout getFrameRoot() {
        int variant = this.variant;
        View rootView = this.rootView;
        switch (variant) {
            case 1:
                return (FrameLayout) rootView;
            case 2:
                return (FrameLayout) rootView;
            default:
                return (FrameLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        View rootView = this.rootView;
        switch (variant) {
            case 0:
                return (WebView) rootView;
            case 1:
                return getFrameRoot();
            case 2:
                return getFrameRoot();
            case 3:
                return (RelativeLayout) rootView;
            case 4:
                return getFrameRoot();
            default:
                return (TextView) rootView;
        }
    }
}
