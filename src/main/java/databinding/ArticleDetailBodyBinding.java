/*
 * Binds the article_detail_body layout: a root plus ten child views for the body, profile image,
 * nickname, date, user IP, upvote, comment and scrap counts, and the attachment icon and count.
 * inflate builds the layout and hands the root to bind. bind finds each child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. A binding
 * returned by bind therefore has every field non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_detail_body: its root and the views the code reads. */
public final class ArticleDetailBodyBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvUserIp;
    @NonNull
    public final android.widget.TextView tvUpVote;
    @NonNull
    public final android.widget.TextView tvComment;
    @NonNull
    public final android.widget.TextView tvScrapCount;
    @NonNull
    public final android.widget.ImageView ivAttachIcon;
    @NonNull
    public final android.widget.TextView tvAttachCount;

    /**
     * Stores the views as given without checks; only the bind path guarantees that they are
     * non-null.
     */
    public ArticleDetailBodyBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvBody, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvUserIp, @NonNull android.widget.TextView tvUpVote, @NonNull android.widget.TextView tvComment, @NonNull android.widget.TextView tvScrapCount, @NonNull android.widget.ImageView ivAttachIcon, @NonNull android.widget.TextView tvAttachCount) {
        this.rootView = rootView;
        this.tvBody = tvBody;
        this.ivProfile = ivProfile;
        this.tvNickname = tvNickname;
        this.tvDate = tvDate;
        this.tvUserIp = tvUserIp;
        this.tvUpVote = tvUpVote;
        this.tvComment = tvComment;
        this.tvScrapCount = tvScrapCount;
        this.ivAttachIcon = ivAttachIcon;
        this.tvAttachCount = tvAttachCount;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither given container layout params nor attached.
     */
    @NonNull
    public static ArticleDetailBodyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleDetailBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while forcing attachToRoot false lets the inflater build layout
        // params from the parent without adding the view. Attaching happens only through addView
        // below.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_detail_body, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleDetailBodyBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run top to bottom and stop at the first miss. If both tvBody and tvDate are
        // absent, the error names only tvBody.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvBody;
            android.widget.TextView tvBody = rootView.findViewById(id);
            if (tvBody == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivProfile;
            android.widget.ImageView ivProfile = rootView.findViewById(id);
            if (ivProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvNickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDate;
            android.widget.TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvUserIp;
            android.widget.TextView tvUserIp = rootView.findViewById(id);
            if (tvUserIp == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvUpVote;
            android.widget.TextView tvUpVote = rootView.findViewById(id);
            if (tvUpVote == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvComment;
            android.widget.TextView tvComment = rootView.findViewById(id);
            if (tvComment == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvScrapCount;
            android.widget.TextView tvScrapCount = rootView.findViewById(id);
            if (tvScrapCount == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivAttachIcon;
            android.widget.ImageView ivAttachIcon = rootView.findViewById(id);
            if (ivAttachIcon == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvAttachCount;
            android.widget.TextView tvAttachCount = rootView.findViewById(id);
            if (tvAttachCount == null) break missingId;
            // Reached only when all ten lookups succeeded. The arguments follow the constructor
            // order, which is not alphabetical, so a new view must be added at the matching
            // position.
            return new ArticleDetailBodyBinding(rootView, tvBody, ivProfile, tvNickname, tvDate, tvUserIp, tvUpVote, tvComment, tvScrapCount, ivAttachIcon, tvAttachCount);
        }
        // Runs only after a break, with id still holding the id of the view that failed. For
        // example, if the first four lookups succeed and tvUserIp returns null, the message names
        // tvUserIp.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required id fails here at bind time, with a NullPointerException
        // carrying the resource name, rather than later when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
