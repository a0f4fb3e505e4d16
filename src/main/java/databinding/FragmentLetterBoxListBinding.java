/*
 * Keeps the FrameLayout root of the letter box list with its RecyclerView, SwipeRefreshLayout and
 * toolbar-elevation view as final fields set once in the constructor. Construction is left to the
 * caller, which must locate each view itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_letter_box_list: its root and the views the code reads. */
public final class FragmentLetterBoxListBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvLetterBox;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlLetterBox;
    @NonNull
    public final android.view.View vToolbarElevation;

    /**
     * Stores the references unchanged; because the fields are final, a binding cannot later be
     * pointed at other views.
     */
    public FragmentLetterBoxListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvLetterBox, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlLetterBox, @NonNull android.view.View vToolbarElevation) {
        this.rootView = rootView;
        this.rvLetterBox = rvLetterBox;
        this.srlLetterBox = srlLetterBox;
        this.vToolbarElevation = vToolbarElevation;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

}
