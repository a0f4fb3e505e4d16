package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout popup_menu_item: its root and the views the code reads. */
public final class PopupMenuItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.TextView rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;
    @NonNull
    public final android.widget.TextView title;

    public PopupMenuItemBinding(@NonNull android.widget.TextView rootView, @NonNull android.widget.TextView title, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
        this.title = title;
    }

    @Override
    @NonNull
    public android.widget.TextView getRoot() {
        return rootView;
    }

}
