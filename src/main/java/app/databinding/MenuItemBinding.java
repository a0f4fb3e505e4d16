/*
 * Holds the menu_item root, a LinearLayout, with a title and a description text view passed in by
 * the caller, since the class looks nothing up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout menu_item: its root and the views the code reads. */
public final class MenuItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Argument order is description before title; both are TextViews, so a swap still compiles and
     * binds the wrong view.
     */
    public MenuItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
