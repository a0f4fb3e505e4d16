/*
 * Holds a LinearLayout root and four child views: two TextViews, an ImageView and a circular
 * profile image view. Only its constructor fills it, so the caller must find and pass every view
 * itself. Nothing here checks them for null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout ad_view_wrapper: its root and the views the code reads. */
public final class AdViewWrapper implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView userCountText;
    @NonNull
    public final android.widget.ImageView isNewIcon;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;

    public AdViewWrapper(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView nameText, @NonNull android.widget.TextView userCountText, @NonNull android.widget.ImageView isNewIcon, @NonNull de.hdodenhof.circleimageview.CircleImageView profileImage) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.userCountText = userCountText;
        this.isNewIcon = isNewIcon;
        this.profileImage = profileImage;
    }

    /**
     * Returns the root with its LinearLayout type, narrowing the View that ViewBinding declares.
     */
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
