/*
 * Inflates or wraps the list_item_board_channel layout and keeps its root with a frame container,
 * two text views and an expand image found by id. inflate hands the new root to bind, which checks
 * the four ids in a fixed order and throws on the first one missing, so a binding built through
 * bind has every child present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_board_channel: its root and the views the code reads. */
public final class ListItemBoardChannelBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.TextView tvChannelName;
    @NonNull
    public final android.widget.TextView tvChannelDesctiption;
    @NonNull
    public final android.widget.ImageView ivExpand;

    /**
     * Only stores its arguments; no view is checked, so nulls passed here stay in the public
     * fields.
     */
    public ListItemBoardChannelBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout container, @NonNull android.widget.TextView tvChannelName, @NonNull android.widget.TextView tvChannelDesctiption, @NonNull android.widget.ImageView ivExpand) {
        this.rootView = rootView;
        this.container = container;
        this.tvChannelName = tvChannelName;
        this.tvChannelDesctiption = tvChannelDesctiption;
        this.ivExpand = ivExpand;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBoardChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBoardChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes the root's layout params here; the later addView is the
        // one attach, and with a null parent it would throw.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_board_channel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemBoardChannelBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order sets which id the error names: with container and ivExpand both
        // missing, the message names container, since it is checked first.
        missingId: {
            id = com.zalrivia.everytime.R.id.container;
            android.widget.FrameLayout container = rootView.findViewById(id);
            if (container == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvChannelName;
            android.widget.TextView tvChannelName = rootView.findViewById(id);
            if (tvChannelName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvChannelDesctiption;
            android.widget.TextView tvChannelDesctiption = rootView.findViewById(id);
            if (tvChannelDesctiption == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivExpand;
            android.widget.ImageView ivExpand = rootView.findViewById(id);
            if (ivExpand == null) break missingId;
            return new ListItemBoardChannelBinding(rootView, container, tvChannelName, tvChannelDesctiption, ivExpand);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
