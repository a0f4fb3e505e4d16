/*
 * Holds the my_activity layout's icon image and title text under a RelativeLayout root. It is
 * built only through the public constructor, from views the caller has already found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout my_activity: its root and the views the code reads. */
public final class MyActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.RelativeLayout rootView;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Stores the views as given; nothing here checks them for null or checks that they belong to
     * the root.
     */
    public MyActivityBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

}
