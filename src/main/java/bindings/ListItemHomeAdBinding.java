package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_home_ad: its root and the views the code reads. */
public final class ListItemHomeAdBinding implements ViewBinding {
    @NonNull
    private final android.widget.ImageView rootView;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView labelName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout3;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout4;

    public ListItemHomeAdBinding(@NonNull android.widget.ImageView rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView labelName, @NonNull androidx.constraintlayout.widget.ConstraintLayout layout3, @NonNull androidx.constraintlayout.widget.ConstraintLayout layout4) {
        this.rootView = rootView;
        this.title = title;
        this.labelName = labelName;
        this.layout3 = layout3;
        this.layout4 = layout4;
    }

    @Override
    @NonNull
    public android.widget.ImageView getRoot() {
        return rootView;
    }

}
