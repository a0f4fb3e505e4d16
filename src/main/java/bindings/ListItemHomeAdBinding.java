package bindings;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout list_item_home_ad: its root and the views the code reads. HomeAdapter
 * builds it by hand (thumbnail, title, label, root, card layout); the card layout is the root.
 */
public final class ListItemHomeAdBinding implements ViewBinding {
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout cardLayout;

    public ListItemHomeAdBinding(@NonNull android.widget.ImageView image, @NonNull android.widget.TextView title, @NonNull android.widget.TextView label, @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardLayout) {
        this.image = image;
        this.title = title;
        this.label = label;
        this.rootView = rootView;
        this.cardLayout = cardLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
