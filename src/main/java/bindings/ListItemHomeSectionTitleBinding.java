/*
 * Holds the two views of a home section title row: the LinearLayout root and the TextView that
 * shows the title, both passed in by the caller.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_home_section_title: its root and the views the code reads. */
public final class ListItemHomeSectionTitleBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Keeps the references as given; the class never sets the title text itself.
     */
    public ListItemHomeSectionTitleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
