package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_detail_attach: its root and the views the code reads. */
public final class ArticleDetailAttachBinding implements ViewBinding {
    @NonNull
    private final android.widget.ImageView rootView;
    @NonNull
    public final android.widget.TextView tvCaption;
    @NonNull
    public final android.widget.TextView tvGifLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout image;

    public ArticleDetailAttachBinding(@NonNull android.widget.ImageView rootView, @NonNull android.widget.TextView tvCaption, @NonNull android.widget.TextView tvGifLabel, @NonNull androidx.constraintlayout.widget.ConstraintLayout image) {
        this.rootView = rootView;
        this.tvCaption = tvCaption;
        this.tvGifLabel = tvGifLabel;
        this.image = image;
    }

    @Override
    @NonNull
    public android.widget.ImageView getRoot() {
        return rootView;
    }

}
