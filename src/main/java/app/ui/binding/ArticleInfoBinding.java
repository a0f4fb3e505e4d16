/*
 * Holds the views of either an article info layout or a picker layout, and getRoot returns
 * rootLayout for both. The two constructors fill the same fields with different widget types, so
 * what a field holds depends on kind. The bind method builds only kind 0. It checks seven child
 * ids in order and throws with the resource name of the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.util.ViewLookup;

public final class ArticleInfoBinding implements ViewBinding {
    // Layout variant: 0 for the article info layout, 1 for the picker layout
    public final int kind;

    public final ConstraintLayout rootLayout;

    public final TextView bodyText;

    public final TextView labelName;

    /**
     * An ImageView in kind 0 and the year NumberPicker in kind 1.
     */
    public final View primaryView;

    /**
     * Typed Object because it holds an ActivityBoardSearchBinding in kind 0 but the semester
     * NumberPicker in kind 1.
     */
    public final Object infoBlock;

    /**
     * A LinearLayout in kind 0 and a TextView in kind 1.
     */
    public final View infoContainer;

    public ArticleInfoBinding(
        ConstraintLayout rootLayout,
        ImageView labelIcon,
        ActivityBoardSearchBinding infoBlock,
        LinearLayout infoContainer,
        TextView bodyText,
        TextView labelName
    ) {
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.primaryView = labelIcon;
        this.infoBlock = infoBlock;
        this.infoContainer = infoContainer;
        this.bodyText = bodyText;
        this.labelName = labelName;
    }

    public ArticleInfoBinding(
        ConstraintLayout rootLayout,
        NumberPicker yearPicker,
        NumberPicker semesterPicker,
        TextView lectureDetailText,
        TextView emptyLectureText,
        TextView addLectureButton
    ) {
        this.kind = 1;
        this.rootLayout = rootLayout;
        this.primaryView = yearPicker;
        this.infoBlock = semesterPicker;
        this.bodyText = lectureDetailText;
        this.labelName = emptyLectureText;
        this.infoContainer = addLectureButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public static ArticleInfoBinding bind(View rootView) {
        int id;
        id = ViewIds.ivLabel;
        ImageView labelIcon = ViewLookup.findChildViewById(id, rootView);
        if (labelIcon != null) {
            View view;
            id = ViewIds.llInfo;
            view = ViewLookup.findChildViewById(id, rootView);
            if (view != null) {
                ActivityBoardSearchBinding infoBlock = ActivityBoardSearchBinding.bind(view);
                id = ViewIds.llInfoContainer;
                LinearLayout infoContainer = ViewLookup.findChildViewById(id, rootView);
                if (infoContainer != null) {
                    id = ViewIds.tvBody;
                    TextView bodyText = ViewLookup.findChildViewById(id, rootView);
                    if (bodyText != null) {
                        // tvGuideline must exist for the bind to succeed, yet the view found is
                        // stored in no field; viewGuideline at the last stage is handled the same
                        // way.
                        id = ViewIds.tvGuideline;
                        TextView guidelineText = ViewLookup.findChildViewById(id, rootView);
                        if (guidelineText != null) {
                            id = ViewIds.tvLabelName;
                            TextView labelName = ViewLookup.findChildViewById(id, rootView);
                            if (labelName != null) {
                                id = ViewIds.viewGuideline;
                                view = ViewLookup.findChildViewById(id, rootView);
                                if (view != null) {
                                    // The root is cast only after all lookups succeed, so a root
                                    // that is not a ConstraintLayout raises ClassCastException,
                                    // not the missing-view exception.
                                    return new ArticleInfoBinding((ConstraintLayout) rootView, labelIcon, infoBlock, infoContainer, bodyText, labelName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the lookup that returned null; a layout without tvBody, for instance,
        // fails with the resource name of ViewIds.tvBody.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
