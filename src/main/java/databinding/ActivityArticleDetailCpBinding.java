/*
 * View binding for the article detail layout. bind looks up fourteen views by id under the root
 * and, only if all are found, builds the binding that holds them as final fields. The lookups run
 * in a labeled block that breaks at the first missing view and leaves its id in a shared variable,
 * so the error names the first absent view. inflate inflates the layout, adds it to the parent if
 * asked, and then calls bind, so a layout that lacks one of these views fails as soon as it is
 * inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_article_detail_cp: its root and the views the code reads. */
public final class ActivityArticleDetailCpBinding implements ViewBinding {
    /**
     * The inflated layout's root; getRoot returns it and bind searches under it.
     */
    @NonNull
    private final android.view.View rootView;
    /**
     * Each public field is set once by the constructor and holds the view with the matching id.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvArticleDetail;
    @NonNull
    public final android.widget.ImageView ivSubmit;
    @NonNull
    public final android.widget.LinearLayout llLikeContainer;
    @NonNull
    public final android.widget.LinearLayout llScrapContainer;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer;
    @NonNull
    public final android.widget.CheckBox cbAnonym;
    @NonNull
    public final android.widget.LinearLayout llCommentContainer;
    /**
     * Typed as the app's KeyboardDetectLayout, so a view of another class under this id fails with
     * a ClassCastException when bind assigns it.
     */
    @NonNull
    public final com.zalrivia.shared.ui.widget.KeyboardDetectLayout rlKeyboardDetector;
    @NonNull
    public final android.widget.ImageView ivLike;
    @NonNull
    public final android.widget.TextView tvLike;
    @NonNull
    public final android.widget.EditText etComment;
    @NonNull
    public final android.widget.ImageView ivScrap;
    @NonNull
    public final android.widget.TextView tvScrap;
    /**
     * Held as a plain View, so a view of any type with this id is accepted.
     */
    @NonNull
    public final android.view.View barrierBottom;

    /**
     * Stores views that were already found and checks none of them; missing views are caught in
     * bind.
     */
    public ActivityArticleDetailCpBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvArticleDetail, @NonNull android.widget.ImageView ivSubmit, @NonNull android.widget.LinearLayout llLikeContainer, @NonNull android.widget.LinearLayout llScrapContainer, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer, @NonNull android.widget.CheckBox cbAnonym, @NonNull android.widget.LinearLayout llCommentContainer, @NonNull com.zalrivia.shared.ui.widget.KeyboardDetectLayout rlKeyboardDetector, @NonNull android.widget.ImageView ivLike, @NonNull android.widget.TextView tvLike, @NonNull android.widget.EditText etComment, @NonNull android.widget.ImageView ivScrap, @NonNull android.widget.TextView tvScrap, @NonNull android.view.View barrierBottom) {
        this.rootView = rootView;
        this.rvArticleDetail = rvArticleDetail;
        this.ivSubmit = ivSubmit;
        this.llLikeContainer = llLikeContainer;
        this.llScrapContainer = llScrapContainer;
        this.srlContainer = srlContainer;
        this.cbAnonym = cbAnonym;
        this.llCommentContainer = llCommentContainer;
        this.rlKeyboardDetector = rlKeyboardDetector;
        this.ivLike = ivLike;
        this.tvLike = tvLike;
        this.etComment = etComment;
        this.ivScrap = ivScrap;
        this.tvScrap = tvScrap;
        this.barrierBottom = barrierBottom;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleDetailCpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleDetailCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here and the root is added on the next line if asked, so it is attached
        // at most once and still gets the parent's layout params.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_article_detail_cp, parent, false);
        // parent may be null, but it is used when attachToParent is true, so null with true throws
        // a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityArticleDetailCpBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it still names the view that was not found.
        int id;
        // Each break leaves this block and skips the return, so only a full set of views reaches
        // the constructor.
        missingId: {
            // findViewById searches the root and all its descendants, so a view at any depth
            // matches.
            id = com.zalrivia.everytime.R.id.rvArticleDetail;
            androidx.recyclerview.widget.RecyclerView rvArticleDetail = rootView.findViewById(id);
            if (rvArticleDetail == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivSubmit;
            android.widget.ImageView ivSubmit = rootView.findViewById(id);
            if (ivSubmit == null) break missingId;
            id = com.zalrivia.everytime.R.id.llLikeContainer;
            android.widget.LinearLayout llLikeContainer = rootView.findViewById(id);
            if (llLikeContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llScrapContainer;
            android.widget.LinearLayout llScrapContainer = rootView.findViewById(id);
            if (llScrapContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.srlContainer;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer = rootView.findViewById(id);
            if (srlContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.cbAnonym;
            android.widget.CheckBox cbAnonym = rootView.findViewById(id);
            if (cbAnonym == null) break missingId;
            id = com.zalrivia.everytime.R.id.llCommentContainer;
            android.widget.LinearLayout llCommentContainer = rootView.findViewById(id);
            if (llCommentContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.rlKeyboardDetector;
            com.zalrivia.shared.ui.widget.KeyboardDetectLayout rlKeyboardDetector = rootView.findViewById(id);
            if (rlKeyboardDetector == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivLike;
            android.widget.ImageView ivLike = rootView.findViewById(id);
            if (ivLike == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvLike;
            android.widget.TextView tvLike = rootView.findViewById(id);
            if (tvLike == null) break missingId;
            id = com.zalrivia.everytime.R.id.etComment;
            android.widget.EditText etComment = rootView.findViewById(id);
            if (etComment == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivScrap;
            android.widget.ImageView ivScrap = rootView.findViewById(id);
            if (ivScrap == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvScrap;
            android.widget.TextView tvScrap = rootView.findViewById(id);
            if (tvScrap == null) break missingId;
            id = com.zalrivia.everytime.R.id.barrierBottom;
            android.view.View barrierBottom = rootView.findViewById(id);
            if (barrierBottom == null) break missingId;
            // Reached only when all fourteen lookups found a view.
            return new ActivityArticleDetailCpBinding(rootView, rvArticleDetail, ivSubmit, llLikeContainer, llScrapContainer, srlContainer, cbAnonym, llCommentContainer, rlKeyboardDetector, ivLike, tvLike, etComment, ivScrap, tvScrap, barrierBottom);
        }
        // getResourceName turns the int id into its full resource name, of the form
        // package:id/name, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding fails at once instead of putting null into a field marked @NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
