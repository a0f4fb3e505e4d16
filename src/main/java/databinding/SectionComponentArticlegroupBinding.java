/*
 * Holds a card-shaped group from section_component_articlegroup: a group name plus three numbered
 * article titles. Each title is paired with a creation-time text of the same number. The
 * MaterialCardView root and the seven TextViews come in through the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_articlegroup: its root and the views the code reads. */
public final class SectionComponentArticlegroupBinding implements ViewBinding {
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootView;
    /**
     * The index 1 to 3 links each article field to its tvCreatedAt counterpart, so code filling
     * row n sets both tvArticleN and tvCreatedAtN.
     */
    @NonNull
    public final android.widget.TextView tvArticle1;
    @NonNull
    public final android.widget.TextView tvArticle2;
    @NonNull
    public final android.widget.TextView tvArticle3;
    @NonNull
    public final android.widget.TextView tvCreatedAt1;
    @NonNull
    public final android.widget.TextView tvCreatedAt2;
    @NonNull
    public final android.widget.TextView tvCreatedAt3;
    @NonNull
    public final android.widget.TextView tvGroupName;

    /**
     * All seven views after the root share one type. Only the argument order keeps them apart:
     * articles first, then times, then the group name.
     */
    public SectionComponentArticlegroupBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull android.widget.TextView tvArticle1, @NonNull android.widget.TextView tvArticle2, @NonNull android.widget.TextView tvArticle3, @NonNull android.widget.TextView tvCreatedAt1, @NonNull android.widget.TextView tvCreatedAt2, @NonNull android.widget.TextView tvCreatedAt3, @NonNull android.widget.TextView tvGroupName) {
        this.rootView = rootView;
        this.tvArticle1 = tvArticle1;
        this.tvArticle2 = tvArticle2;
        this.tvArticle3 = tvArticle3;
        this.tvCreatedAt1 = tvCreatedAt1;
        this.tvCreatedAt2 = tvCreatedAt2;
        this.tvCreatedAt3 = tvCreatedAt3;
        this.tvGroupName = tvGroupName;
    }

    @Override
    @NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

}
