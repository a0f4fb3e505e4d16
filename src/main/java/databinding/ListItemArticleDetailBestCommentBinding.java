/*
 * Binding for the list_item_article_detail_best_comment layout that exposes only the inflated
 * root. Callers either inflate through one of the two static overloads, which both end in bind, or
 * call bind on a view they already have. No child view is looked up, so bind cannot fail on a
 * missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_article_detail_best_comment: its root and the views the code reads. */
public final class ListItemArticleDetailBestCommentBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ListItemArticleDetailBestCommentBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemArticleDetailBestCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemArticleDetailBestCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_article_detail_best_comment, parent, false);
        // Attaching happens here rather than inside inflate, so the root is built first with the
        // parent's layout params and then added at most once.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemArticleDetailBestCommentBinding bind(@NonNull View rootView) {
        return new ListItemArticleDetailBestCommentBinding(rootView);
    }
}
