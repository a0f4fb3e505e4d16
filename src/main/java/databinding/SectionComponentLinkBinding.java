/*
 * Keeps fixed references to a link row's views, a LinearLayout root holding an icon and a title,
 * so callers can fill them without looking them up again. The constructor stores each argument
 * once, and no field is reassigned after that.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_link: its root and the views the code reads. */
public final class SectionComponentLinkBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvTitle;

    public SectionComponentLinkBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        // Returns the same LinearLayout the constructor received, typed narrowly so callers need
        // no cast.
        return rootView;
    }

}
