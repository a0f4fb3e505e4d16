/*
 * Holds the LinearLayout root of community_content_default with four text views (category,
 * description, name and user count), a new-item ImageView and a CircleImageView for the profile
 * picture. It offers no inflate or bind, so callers pass every view to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout community_content_default: its root and the views the code reads. */
public final class CommunityContentDefaultBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView categoryText;
    @NonNull
    public final android.widget.TextView descText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView userCountText;
    @NonNull
    public final android.widget.ImageView isNewIcon;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;

    /**
     * The four TextViews share a type, so the compiler cannot catch a swap among categoryText,
     * descText, nameText and userCountText; they must come in the declared order.
     */
    public CommunityContentDefaultBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView categoryText, @NonNull android.widget.TextView descText, @NonNull android.widget.TextView nameText, @NonNull android.widget.TextView userCountText, @NonNull android.widget.ImageView isNewIcon, @NonNull de.hdodenhof.circleimageview.CircleImageView profileImage) {
        this.rootView = rootView;
        this.categoryText = categoryText;
        this.descText = descText;
        this.nameText = nameText;
        this.userCountText = userCountText;
        this.isNewIcon = isNewIcon;
        this.profileImage = profileImage;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
