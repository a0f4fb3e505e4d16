/*
 * Builds a holder for a row inflated from layout comment. inflate creates the root, and bind finds
 * seven required children by id in a fixed order: nickname, content, the more and like buttons,
 * profile image, time and like count. The first missing view stops the search and raises a
 * NullPointerException naming that id's resource, so a returned binding has all seven non-null.
 * The fields are public and final, so they are read directly once bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout comment: its root and the views the code reads. */
public final class CommentBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.Button btnMore;
    @NonNull
    public final android.widget.Button btnLike;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvLikeCount;

    public CommentBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvContent, @NonNull android.widget.Button btnMore, @NonNull android.widget.Button btnLike, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvLikeCount) {
        this.rootView = rootView;
        this.tvNickname = tvNickname;
        this.tvContent = tvContent;
        this.btnMore = btnMore;
        this.btnLike = btnLike;
        this.ivProfile = ivProfile;
        this.tvTime = tvTime;
        this.tvLikeCount = tvLikeCount;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.comment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CommentBinding bind(@NonNull View rootView) {
        // Only the first missing view is reported. For example, if btnMore and tvTime are both
        // absent, id holds R.id.btnMore when the block is left, and tvTime is never looked up.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvNickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvContent;
            android.widget.TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnMore;
            android.widget.Button btnMore = rootView.findViewById(id);
            if (btnMore == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnLike;
            android.widget.Button btnLike = rootView.findViewById(id);
            if (btnLike == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivProfile;
            android.widget.ImageView ivProfile = rootView.findViewById(id);
            if (ivProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTime;
            android.widget.TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvLikeCount;
            android.widget.TextView tvLikeCount = rootView.findViewById(id);
            if (tvLikeCount == null) break missingId;
            // The arguments must follow the constructor's parameter order. Several share a type,
            // such as the four TextViews and the two Buttons, so swapping tvNickname and tvContent
            // would still compile.
            return new CommentBinding(rootView, tvNickname, tvContent, btnMore, btnLike, ivProfile, tvTime, tvLikeCount);
        }
        // getResourceName returns the package:type/entry form of the id; if the id is unknown to
        // these resources, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
