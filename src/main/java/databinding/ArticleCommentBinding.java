/*
 * Holds the inflated root of the article_comment layout together with the nickname text view found
 * inside it. Callers either go through inflate, which forwards the new root to bind, or pass an
 * existing root to bind directly. bind looks the view up by id and throws if it is absent, so a
 * returned instance always carries a non-null tvNickname.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_comment: its root and the views the code reads. */
public final class ArticleCommentBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvNickname;

    public ArticleCommentBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvNickname) {
        this.rootView = rootView;
        this.tvNickname = tvNickname;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ArticleCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false even when attaching, so the parent only supplies layout
        // params and the explicit addView below does the attaching.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_comment, parent, false);
        // A caller that passes attachToParent true must also pass a non-null parent, because
        // addView is called on it directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleCommentBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out with id still set to the view that was not
        // found, and the code after the block turns that id into the error message.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvNickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) break missingId;
            return new ArticleCommentBinding(rootView, tvNickname);
        }
        // getResourceName turns the numeric id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
