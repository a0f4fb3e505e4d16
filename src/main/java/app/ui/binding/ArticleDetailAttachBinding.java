package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout list_item_board_article_detail_attach: its root and the views the code
 * reads. ArticleDetailAdapter builds it by hand (thumbnail, caption, gif label, root).
 */
public final class ArticleDetailAttachBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.TextView tvCaption;
    @NonNull
    public final android.widget.TextView tvGifLabel;
    @NonNull
    public final android.widget.ImageView image;

    public ArticleDetailAttachBinding(@NonNull android.widget.ImageView image, @NonNull android.widget.TextView tvCaption, @NonNull android.widget.TextView tvGifLabel, @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.tvCaption = tvCaption;
        this.tvGifLabel = tvGifLabel;
        this.image = image;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
