/*
 * Wraps the home_card_info layout, the counters row shared by the home card bindings. It holds
 * three container and text pairs, for the positive vote count, the view count and the comment
 * count. The card bindings call bind on their ll_info view, and inflate also ends in bind. bind
 * looks up the six ids in a fixed order and stops at the first one missing, throwing
 * NullPointerException with that id's resource name; otherwise it returns a binding whose fields
 * are all non-null.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalrivia.everytime.R;

/** View binding for layout home_card_info: the counters row of a home card. */
public final class HomeCardInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each count has its container LinearLayout and its TextView as separate fields, so a caller
     * can hide the whole container or just set the number.
     */
    @NonNull
    public final LinearLayout llPosVoteContainer;
    @NonNull
    public final TextView tvPosVote;
    @NonNull
    public final LinearLayout llViewCountContainer;
    @NonNull
    public final TextView tvViewCount;
    @NonNull
    public final LinearLayout llCommentCountContainer;
    @NonNull
    public final TextView tvCommentCount;

    public HomeCardInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPosVoteContainer, @NonNull TextView tvPosVote, @NonNull LinearLayout llViewCountContainer, @NonNull TextView tvViewCount, @NonNull LinearLayout llCommentCountContainer, @NonNull TextView tvCommentCount) {
        this.rootView = rootView;
        this.llPosVoteContainer = llPosVoteContainer;
        this.tvPosVote = tvPosVote;
        this.llViewCountContainer = llViewCountContainer;
        this.tvViewCount = tvViewCount;
        this.llCommentCountContainer = llCommentCountContainer;
        this.tvCommentCount = tvCommentCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Built unattached so the returned view is the row's own root.
        View root = inflater.inflate(R.layout.home_card_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeCardInfoBinding bind(@NonNull View rootView) {
        // id always holds the most recent id searched for, which is what the error after the block
        // reports.
        int id;
        missingId: {
            id = R.id.ll_pos_vote_container;
            LinearLayout llPosVoteContainer = rootView.findViewById(id);
            if (llPosVoteContainer == null) break missingId;
            id = R.id.tv_pos_vote;
            TextView tvPosVote = rootView.findViewById(id);
            // Lookups run in field order and each must succeed before the next starts. If
            // tv_view_count is missing, the first three finds succeed, the fourth breaks with id
            // equal to R.id.tv_view_count, and the comment-count views are never searched.
            if (tvPosVote == null) break missingId;
            id = R.id.ll_view_count_container;
            LinearLayout llViewCountContainer = rootView.findViewById(id);
            if (llViewCountContainer == null) break missingId;
            id = R.id.tv_view_count;
            TextView tvViewCount = rootView.findViewById(id);
            if (tvViewCount == null) break missingId;
            id = R.id.ll_comment_count_container;
            LinearLayout llCommentCountContainer = rootView.findViewById(id);
            if (llCommentCountContainer == null) break missingId;
            id = R.id.tv_comment_count;
            TextView tvCommentCount = rootView.findViewById(id);
            if (tvCommentCount == null) break missingId;
            // The cast requires a LinearLayout root. When this is called from a card binding, that
            // root is the card's ll_info view.
            return new HomeCardInfoBinding((LinearLayout) rootView, llPosVoteContainer, tvPosVote, llViewCountContainer, tvViewCount, llCommentCountContainer, tvCommentCount);
        }
        // Only reached through a break, and it names the first missing id rather than all of them.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
