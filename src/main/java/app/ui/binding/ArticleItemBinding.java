/*
 * Binds one article list item layout whose children are looked up by id under a ConstraintLayout
 * root and kept in typed fields. The bind method walks seven ids in a fixed order and wraps the
 * llInfo child in an ActivityBoardSearchBinding. It throws NullPointerException naming the first
 * missing id. Only after every lookup succeeds is the root cast and the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.util.ViewLookup;

public final class ArticleItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView labelIcon;

    public final ImageView thumbnailPortrait;

    /**
     * Wraps the child found under ViewIds.llInfo, built by ActivityBoardSearchBinding.bind during
     * bind.
     */
    public final ActivityBoardSearchBinding infoBlock;

    public final LinearLayout infoContainer;

    public final TextView labelName;

    public final TextView title;

    public ArticleItemBinding(
        ConstraintLayout rootLayout,
        ImageView labelIcon,
        ImageView thumbnailPortrait,
        ActivityBoardSearchBinding infoBlock,
        LinearLayout infoContainer,
        TextView labelName,
        TextView title
    ) {
        this.rootLayout = rootLayout;
        this.labelIcon = labelIcon;
        this.thumbnailPortrait = thumbnailPortrait;
        this.infoBlock = infoBlock;
        this.infoContainer = infoContainer;
        this.labelName = labelName;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public static ArticleItemBinding bind(View rootView) {
        View view;
        int id;
        id = ViewIds.ivLabel;
        ImageView labelIcon = ViewLookup.findChildViewById(id, rootView);
        if (labelIcon != null) {
            id = ViewIds.ivThumbnailPortrait;
            ImageView thumbnailPortrait = ViewLookup.findChildViewById(id, rootView);
            if (thumbnailPortrait != null) {
                id = ViewIds.llInfo;
                view = ViewLookup.findChildViewById(id, rootView);
                if (view != null) {
                    // The nested binding is created before the remaining children are checked, so
                    // it goes unused if a later lookup fails.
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
                                // viewGuideline is required but kept in no field; if it is absent,
                                // the bind still fails.
                                id = ViewIds.viewGuideline;
                                view = ViewLookup.findChildViewById(id, rootView);
                                if (view != null) {
                                    // A root that is not a ConstraintLayout throws
                                    // ClassCastException here, after all children were found.
                                    return new ArticleItemBinding((ConstraintLayout) rootView, labelIcon, thumbnailPortrait, infoBlock, infoContainer, labelName, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is set right before each lookup, so for a layout missing tvTitle the message carries
        // the resource name of ViewIds.tvTitle.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
