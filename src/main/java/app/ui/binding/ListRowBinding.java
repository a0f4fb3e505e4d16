/*
 * Binds list-row layouts that share five slots, using three constructors: one takes the variant
 * explicitly and two fix it at 1 and 2. The view behind each slot changes with the variant.
 * getRoot returns the LinearLayout rootLayout except for variant 2, where it returns the
 * FrameLayout held in detailsView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.ToolbarFrameBinding;

public final class ListRowBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final View detailsView;
    public final View captionView;
    public final LinearLayout rootLayout;
    /**
     * Typed Object because it holds a View, a ToolbarFrameBinding or a ProgressBar, depending on
     * the constructor used.
     */
    public final Object layoutAttachFile;
    public final View titleView;

    public ListRowBinding(LinearLayout rootLayout, View layoutAttachFile, View titleView, View detailsView,
            View captionView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.layoutAttachFile = layoutAttachFile;
        this.titleView = titleView;
        this.detailsView = detailsView;
        this.captionView = captionView;
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        LinearLayout rootLayout = this.rootLayout;
        switch (variant) {
            case 0:
            case 1:
                return rootLayout;
            case 2:
                // Variant 2 stores a FrameLayout in detailsView and a LinearLayout in rootLayout,
                // and getRoot takes its result from detailsView.
                return (FrameLayout) detailsView;
            default:
                return rootLayout;
        }
    }

    /**
     * Fixes variant 1, where titleView holds a RecyclerView and captionView a
     * HorizontalScrollView.
     */
    public ListRowBinding(LinearLayout rootLayout, ToolbarFrameBinding layoutAttachFile, LinearLayout detailsView,
            RecyclerView titleView, HorizontalScrollView captionView) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.layoutAttachFile = layoutAttachFile;
        this.detailsView = detailsView;
        this.titleView = titleView;
        this.captionView = captionView;
    }

    public ListRowBinding(FrameLayout detailsView, ImageView captionView, LinearLayout rootLayout,
            ProgressBar layoutAttachFile, RecyclerView titleView) {
        variant = 2;
        this.detailsView = detailsView;
        this.captionView = captionView;
        this.rootLayout = rootLayout;
        this.layoutAttachFile = layoutAttachFile;
        this.titleView = titleView;
    }
}
