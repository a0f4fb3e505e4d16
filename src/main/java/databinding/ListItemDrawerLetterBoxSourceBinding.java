/*
 * Holds the ConstraintLayout root of the list_item_drawer_letter_box_source layout and four views.
 * These are a RoundedImageView from the makeramen library and three TextViews for the link button,
 * caption and title. The caller passes all of them to the constructor, because the class offers no
 * inflate or bind helper. getRoot hands back the ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_drawer_letter_box_source: its root and the views the code reads. */
public final class ListItemDrawerLetterBoxSourceBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * RoundedImageView extends ImageView, so ordinary ImageView calls such as setImageDrawable
     * work on it.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivSourceImage;
    @NonNull
    public final android.widget.TextView tvLinkButton;
    @NonNull
    public final android.widget.TextView tvSourceCaption;
    @NonNull
    public final android.widget.TextView tvSourceTitle;

    public ListItemDrawerLetterBoxSourceBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.makeramen.roundedimageview.RoundedImageView ivSourceImage, @NonNull android.widget.TextView tvLinkButton, @NonNull android.widget.TextView tvSourceCaption, @NonNull android.widget.TextView tvSourceTitle) {
        this.rootView = rootView;
        this.ivSourceImage = ivSourceImage;
        this.tvLinkButton = tvLinkButton;
        this.tvSourceCaption = tvSourceCaption;
        this.tvSourceTitle = tvSourceTitle;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
