package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a list screen: its root and its list. The screen inflates its layout and finds
 * the list itself; kind tells which layout the binding holds (0 for activity_etc).
 */
public final class ListLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    public final int kind;

    public ListLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, int kind) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
