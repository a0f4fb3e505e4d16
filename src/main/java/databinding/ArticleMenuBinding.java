/*
 * Holds the views of the article menu row under a public ConstraintLayout root: a divider and four
 * text actions to block or delete an article and to set or remove a notice. Fields are assigned
 * once by the constructor, and getRoot widens the root to a plain View.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the manage row of the other version's article screen (layout
 * list_item_article_menu). The screen inflates the row and finds the views itself.
 */
public final class ArticleMenuBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView tvBlockArticle;
    @NonNull
    public final android.widget.TextView tvDeleteArticle;
    @NonNull
    public final android.widget.TextView tvRemoveNotice;
    @NonNull
    public final android.widget.TextView tvSetNotice;

    /**
     * The four action TextViews share one type, so a misordered call compiles. Code that then
     * reads tvDeleteArticle could get the block label instead.
     */
    public ArticleMenuBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View divider, @NonNull android.widget.TextView tvBlockArticle, @NonNull android.widget.TextView tvDeleteArticle, @NonNull android.widget.TextView tvRemoveNotice, @NonNull android.widget.TextView tvSetNotice) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvBlockArticle = tvBlockArticle;
        this.tvDeleteArticle = tvDeleteArticle;
        this.tvRemoveNotice = tvRemoveNotice;
        this.tvSetNotice = tvSetNotice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
