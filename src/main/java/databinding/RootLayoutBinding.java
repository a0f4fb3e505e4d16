package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout root_layout: its root and the views the code reads. */
public final class RootLayoutBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;

    public RootLayoutBinding(@NonNull android.view.View rootView, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

}
