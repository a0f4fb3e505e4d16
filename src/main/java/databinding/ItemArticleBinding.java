/*
 * Inflates layout item_article and binds nine child views: nickname, creation time, title, text,
 * board name, vote and comment counts, a plain View named voteLine, and a thumbnail image. Both
 * inflate overloads end in bind. bind checks the children one at a time and returns a binding only
 * when all nine are present; otherwise it throws with the resource name of the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_article: its root and the views the code reads. */
public final class ItemArticleBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvCreatedAt;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvText;
    @NonNull
    public final android.widget.TextView tvBoardName;
    @NonNull
    public final android.widget.TextView tvVotesCount;
    @NonNull
    public final android.widget.TextView tvCommentsCount;
    /**
     * Typed as a plain View rather than a widget subclass, so only general View operations such as
     * visibility are available without casting.
     */
    @NonNull
    public final android.view.View voteLine;
    @NonNull
    public final android.widget.ImageView ivThumbnail;

    public ItemArticleBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvCreatedAt, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvText, @NonNull android.widget.TextView tvBoardName, @NonNull android.widget.TextView tvVotesCount, @NonNull android.widget.TextView tvCommentsCount, @NonNull android.view.View voteLine, @NonNull android.widget.ImageView ivThumbnail) {
        this.rootView = rootView;
        this.tvNickname = tvNickname;
        this.tvCreatedAt = tvCreatedAt;
        this.tvTitle = tvTitle;
        this.tvText = tvText;
        this.tvBoardName = tvBoardName;
        this.tvVotesCount = tvVotesCount;
        this.tvCommentsCount = tvCommentsCount;
        this.voteLine = voteLine;
        this.ivThumbnail = ivThumbnail;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root comes back detached
        // and without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view manually below keeps parent's role to supplying
        // layout params unless attachToParent asks for the root to be added.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_article, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemArticleBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup and read only after a break, so it names the view
        // that stopped the chain. With tvCommentsCount missing, the first six lookups succeed and
        // the seventh breaks; voteLine and ivThumbnail are never searched.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvNickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvCreatedAt;
            android.widget.TextView tvCreatedAt = rootView.findViewById(id);
            if (tvCreatedAt == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvText;
            android.widget.TextView tvText = rootView.findViewById(id);
            if (tvText == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvBoardName;
            android.widget.TextView tvBoardName = rootView.findViewById(id);
            if (tvBoardName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvVotesCount;
            android.widget.TextView tvVotesCount = rootView.findViewById(id);
            if (tvVotesCount == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvCommentsCount;
            android.widget.TextView tvCommentsCount = rootView.findViewById(id);
            if (tvCommentsCount == null) break missingId;
            id = com.zalrivia.everytime.R.id.voteLine;
            android.view.View voteLine = rootView.findViewById(id);
            if (voteLine == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivThumbnail;
            android.widget.ImageView ivThumbnail = rootView.findViewById(id);
            if (ivThumbnail == null) break missingId;
            // Reached only when all nine lookups returned non-null, so every field of the new
            // binding is set.
            return new ItemArticleBinding(rootView, tvNickname, tvCreatedAt, tvTitle, tvText, tvBoardName, tvVotesCount, tvCommentsCount, voteLine, ivThumbnail);
        }
        // Turns the saved integer ID into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
