/*
 * Holds a completion card's ConstraintLayout root together with its card image, completion mark,
 * description and title views. Instances come from the constructor, so the caller finds each view
 * and passes it in the order image, completion mark, description, title.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout completion_card_item: its root and the views the code reads. */
public final class CompletionCardItemBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView ivCardImage;
    @NonNull
    public final android.widget.ImageView ivComplete;
    @NonNull
    public final android.widget.TextView tvCardDesc;
    @NonNull
    public final android.widget.TextView tvCardTitle;

    public CompletionCardItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivCardImage, @NonNull android.widget.ImageView ivComplete, @NonNull android.widget.TextView tvCardDesc, @NonNull android.widget.TextView tvCardTitle) {
        this.rootView = rootView;
        this.ivCardImage = ivCardImage;
        this.ivComplete = ivComplete;
        this.tvCardDesc = tvCardDesc;
        this.tvCardTitle = tvCardTitle;
    }

    /**
     * Returns the root typed as ConstraintLayout, so callers can work with its constraints without
     * casting.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
