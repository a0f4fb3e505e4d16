/*
 * Holds the views of one section_component_article entry under a LinearLayout root: a container,
 * body text, comment and vote counts, creation time and a divider. It is built only by the public
 * constructor, from views the caller has already located.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_article: its root and the views the code reads. */
public final class SectionComponentArticleBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.LinearLayout articleContainer;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvCommentCount;
    @NonNull
    public final android.widget.TextView tvCreatedAt;
    @NonNull
    public final android.widget.TextView tvVoteCount;
    /**
     * Typed as a plain View, so callers get only View methods on the divider.
     */
    @NonNull
    public final android.view.View vDivider;

    /**
     * Arguments are stored unchecked in the order given. The four text arguments share the
     * TextView type, so mixing them up still compiles.
     */
    public SectionComponentArticleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout articleContainer, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvCreatedAt, @NonNull android.widget.TextView tvVoteCount, @NonNull android.view.View vDivider) {
        this.rootView = rootView;
        this.articleContainer = articleContainer;
        this.tvBody = tvBody;
        this.tvCommentCount = tvCommentCount;
        this.tvCreatedAt = tvCreatedAt;
        this.tvVoteCount = tvVoteCount;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
