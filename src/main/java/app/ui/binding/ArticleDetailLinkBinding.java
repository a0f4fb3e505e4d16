/*
 * Holds a link preview card's views: a thumbnail, title, description, host and an action area.
 * Callers pass the views to the constructor. The root LinearLayout is exposed both as rootView and
 * as linkContainer, so either field reaches the same card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_detail_link: its root and the views the code reads. */
public final class ArticleDetailLinkBinding implements ViewBinding {
    /**
     * Public, so callers can read the root directly as well as through getRoot.
     */
    @NonNull
    public final android.widget.LinearLayout rootView;
    /** The root doubles as the link's container (the click target of the whole card). */
    @NonNull
    public final android.widget.LinearLayout linkContainer;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.LinearLayout linkAction;
    @NonNull
    public final android.widget.LinearLayout llLinkTextContainer;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvHost;
    @NonNull
    public final android.widget.TextView tvTitle;

    public ArticleDetailLinkBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.LinearLayout linkAction, @NonNull android.widget.LinearLayout llLinkTextContainer, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.TextView tvHost, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        // Set from rootView rather than from a parameter, so the constructor takes one argument
        // fewer than there are view fields. A listener set on either field lands on the same view.
        this.linkContainer = rootView;
        this.ivThumbnail = ivThumbnail;
        this.linkAction = linkAction;
        this.llLinkTextContainer = llLinkTextContainer;
        this.tvDescription = tvDescription;
        this.tvHost = tvHost;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
