/*
 * Groups the views of a reply row so code can fill them: a LinearLayout root, a CardView, two
 * RelativeLayout buttons, a profile ImageView and five TextViews for date, ip, nickname, text and
 * vote count. Only a constructor and getRoot exist, so whoever builds it supplies every view.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a reply row of the other version's article screen (layout
 * list_item_article_child_comment). The screen inflates the row and finds the views itself.
 */
public final class ChildCommentBinding implements ViewBinding {
    /**
     * Public here, unlike the private root in the other bindings of this package, so callers can
     * read it directly as well as through getRoot.
     */
    @NonNull
    public final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.cardview.widget.CardView cvButtons;
    @NonNull
    public final android.widget.RelativeLayout btnLike;
    @NonNull
    public final android.widget.RelativeLayout btnOption;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvIp;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvText;
    @NonNull
    public final android.widget.TextView tvVotesCount;

    /**
     * Five parameters share the TextView type and two share RelativeLayout, so a swapped argument
     * compiles but binds the wrong view.
     */
    public ChildCommentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.cardview.widget.CardView cvButtons, @NonNull android.widget.RelativeLayout btnLike, @NonNull android.widget.RelativeLayout btnOption, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvIp, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvText, @NonNull android.widget.TextView tvVotesCount) {
        this.rootView = rootView;
        this.cvButtons = cvButtons;
        this.btnLike = btnLike;
        this.btnOption = btnOption;
        this.ivProfile = ivProfile;
        this.tvDate = tvDate;
        this.tvIp = tvIp;
        this.tvNickname = tvNickname;
        this.tvText = tvText;
        this.tvVotesCount = tvVotesCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
