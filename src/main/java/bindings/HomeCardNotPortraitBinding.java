/*
 * Wraps the home_card_not_portrait layout: a home card with a title, a thumbnail, a label icon and
 * name, and a counters row. inflate builds the card and passes its root to bind. bind looks up
 * each id in turn, stopping at the first one missing and throwing NullPointerException with its
 * resource name. The ll_info view is handed to HomeCardInfoBinding.bind, so a missing counter view
 * inside it fails there instead, with that inner id.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalrivia.everytime.R;

/** View binding for layout home_card_not_portrait: a home card with a landscape thumbnail. */
public final class HomeCardNotPortraitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    /**
     * The thumbnail id here, where the portrait card uses thumbnail_portrait, so each card binding
     * reads only its own image view.
     */
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final LinearLayout llInfoContainer;
    /**
     * Holds the counters row as its own binding, reached through llInfo's fields.
     */
    @NonNull
    public final HomeCardInfoBinding llInfo;
    @NonNull
    public final ImageView ivLabel;
    @NonNull
    public final TextView labelName;

    public HomeCardNotPortraitBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView thumbnail, @NonNull LinearLayout llInfoContainer, @NonNull HomeCardInfoBinding llInfo, @NonNull ImageView ivLabel, @NonNull TextView labelName) {
        this.rootView = rootView;
        this.title = title;
        this.thumbnail = thumbnail;
        this.llInfoContainer = llInfoContainer;
        this.llInfo = llInfo;
        this.ivLabel = ivLabel;
        this.labelName = labelName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeCardNotPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeCardNotPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_card_not_portrait, parent, false);
        // Only valid with a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeCardNotPortraitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            // Missing title stops the block at once, so the error names title, and the thumbnail
            // and later views are not searched.
            if (title == null) break missingId;
            id = R.id.thumbnail;
            ImageView thumbnail = rootView.findViewById(id);
            if (thumbnail == null) break missingId;
            id = R.id.ll_info_container;
            LinearLayout llInfoContainer = rootView.findViewById(id);
            if (llInfoContainer == null) break missingId;
            id = R.id.ll_info;
            // Found as a plain View because its own binding casts and checks it.
            View llInfoView = rootView.findViewById(id);
            if (llInfoView == null) break missingId;
            // May throw from inside the nested bind, before the label views below are searched.
            HomeCardInfoBinding llInfo = HomeCardInfoBinding.bind(llInfoView);
            id = R.id.iv_label;
            ImageView ivLabel = rootView.findViewById(id);
            if (ivLabel == null) break missingId;
            id = R.id.label_name;
            TextView labelName = rootView.findViewById(id);
            if (labelName == null) break missingId;
            // The root is cast to LinearLayout, so a root of any other type throws
            // ClassCastException instead of a NullPointerException.
            return new HomeCardNotPortraitBinding((LinearLayout) rootView, title, thumbnail, llInfoContainer, llInfo, ivLabel, labelName);
        }
        // Builds the message from the fixed prefix and the id's full resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
