package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_home_card: its root and the views the code reads. */
public final class ListItemHomeCardBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.view.View defaultContainer1;
    @NonNull
    public final android.view.View defaultContainer2;
    @NonNull
    public final android.view.View notPortraitContainer1;
    @NonNull
    public final android.view.View notPortraitContainer2;
    @NonNull
    public final android.view.View portraitContainer1;
    @NonNull
    public final android.view.View portraitContainer2;

    public ListItemHomeCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View defaultContainer1, @NonNull android.view.View defaultContainer2, @NonNull android.view.View notPortraitContainer1, @NonNull android.view.View notPortraitContainer2, @NonNull android.view.View portraitContainer1, @NonNull android.view.View portraitContainer2) {
        this.rootView = rootView;
        this.defaultContainer1 = defaultContainer1;
        this.defaultContainer2 = defaultContainer2;
        this.notPortraitContainer1 = notPortraitContainer1;
        this.notPortraitContainer2 = notPortraitContainer2;
        this.portraitContainer1 = portraitContainer1;
        this.portraitContainer2 = portraitContainer2;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
