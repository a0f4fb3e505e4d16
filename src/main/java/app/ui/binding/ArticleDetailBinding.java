/*
 * Holds the views of one of two article-detail layout variants, and getRoot uses kind to pick
 * which root field to return. The bind method builds only variant 0. It walks a fixed list of
 * child ids under a ConstraintLayout root, stops at the first one that is missing and throws with
 * that id's resource name. Variant 1 objects come only from the second constructor. Several fields
 * are typed View or ViewGroup because they hold different widget types per variant, so callers
 * must check kind before casting them.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.zalrivia.everytime.ui.widget.NonSwipeViewPager;

import app.databinding.ToolbarBinding;
import app.res.ViewIds;
import app.util.ViewLookup;

public final class ArticleDetailBinding implements ViewBinding {
    // Layout variant: 0 has a ConstraintLayout root, any other value a CoordinatorLayout root
    public final int kind;

    public final ConstraintLayout rootLayout;

    public final TextView labelName;

    /**
     * An ImageView in variant 0 and a ProgressBar in variant 1.
     */
    public final View labelIcon;

    /**
     * In variant 0 this is the same ConstraintLayout as rootLayout; in variant 1 it is the
     * CoordinatorLayout that getRoot returns.
     */
    public final ViewGroup coordinatorRoot;

    public final View thumbnail;

    public final View title;

    /**
     * Holds an ActivityBoardSearchBinding in variant 0 and a ToolbarBinding in variant 1.
     */
    public final ViewBinding toolbarBinding;

    public final LinearLayout infoContainer;

    public ArticleDetailBinding(
        ConstraintLayout rootLayout,
        ConstraintLayout coordinatorRoot,
        ImageView labelIcon,
        ImageView thumbnail,
        ActivityBoardSearchBinding toolbarBinding,
        LinearLayout infoContainer,
        TextView labelName,
        TextView title
    ) {
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.coordinatorRoot = coordinatorRoot;
        this.labelIcon = labelIcon;
        this.thumbnail = thumbnail;
        this.toolbarBinding = toolbarBinding;
        this.infoContainer = infoContainer;
        this.labelName = labelName;
        this.title = title;
    }

    public ArticleDetailBinding(
        CoordinatorLayout coordinatorRoot,
        ConstraintLayout rootLayout,
        LinearLayout infoContainer,
        ProgressBar labelIcon,
        TabLayout thumbnail,
        ToolbarBinding toolbarBinding,
        TextView labelName,
        NonSwipeViewPager title
    ) {
        this.kind = 1;
        this.coordinatorRoot = coordinatorRoot;
        this.rootLayout = rootLayout;
        this.infoContainer = infoContainer;
        this.labelIcon = labelIcon;
        this.thumbnail = thumbnail;
        this.toolbarBinding = toolbarBinding;
        this.labelName = labelName;
        this.title = title;
    }

    @Override
    public View getRoot() {
        switch (this.kind) {
            case 0:
                return this.rootLayout;
            default:
                // Only variant 1 reaches here, and its constructor guarantees a CoordinatorLayout;
                // in variant 0 this field holds a ConstraintLayout, which this cast would reject.
                return (CoordinatorLayout) this.coordinatorRoot;
        }
    }

    public static ArticleDetailBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when every child is present.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        View view;
        int id;
        id = ViewIds.ivLabel;
        ImageView labelIcon = ViewLookup.findChildViewById(id, rootView);
        if (labelIcon != null) {
            id = ViewIds.ivThumbnail;
            ImageView thumbnail = ViewLookup.findChildViewById(id, rootView);
            if (thumbnail != null) {
                id = ViewIds.llInfo;
                view = ViewLookup.findChildViewById(id, rootView);
                if (view != null) {
                    ActivityBoardSearchBinding infoBlock = ActivityBoardSearchBinding.bind(view);
                    id = ViewIds.llInfoContainer;
                    LinearLayout infoContainer = ViewLookup.findChildViewById(id, rootView);
                    if (infoContainer != null) {
                        id = ViewIds.tvLabelName;
                        TextView labelName = ViewLookup.findChildViewById(id, rootView);
                        if (labelName != null) {
                            id = ViewIds.tvTitle;
                            TextView title = ViewLookup.findChildViewById(id, rootView);
                            if (title != null) {
                                // rootLayout is passed twice, so in bindings built here the
                                // rootLayout and coordinatorRoot fields refer to the same view.
                                return new ArticleDetailBinding(rootLayout, rootLayout, labelIcon, thumbnail, infoBlock, infoContainer, labelName, title);
                            }
                        }
                    }
                }
            }
        }
        // Each id is assigned just before its lookup, so id still names the first missing view;
        // for example, a layout lacking tvLabelName ends here with id equal to
        // ViewIds.tvLabelName.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
