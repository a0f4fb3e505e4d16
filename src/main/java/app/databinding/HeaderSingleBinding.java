/*
 * Binds a view tree to one image view, one plain View container and two text views. The inflate
 * overloads create the tree and hand it to bind. bind fetches the four children by id in the order
 * ivImage, textContainer, tvText, tvVoteCount and throws on the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout header_single: its root and the views the code reads. */
public final class HeaderSingleBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView ivImage;
    /**
     * Declared as plain View, so any view type under this id satisfies bind and callers see only
     * View methods.
     */
    @NonNull
    public final android.view.View textContainer;
    @NonNull
    public final android.widget.TextView tvText;
    @NonNull
    public final android.widget.TextView tvVoteCount;

    public HeaderSingleBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivImage, @NonNull android.view.View textContainer, @NonNull android.widget.TextView tvText, @NonNull android.widget.TextView tvVoteCount) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.textContainer = textContainer;
        this.tvText = tvText;
        this.tvVoteCount = tvVoteCount;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root to parent only when asked, so the return value
     * is always the layout root. Passing attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static HeaderSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.header_single, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HeaderSingleBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it holds the id whose lookup came back
        // null.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.ivImage;
            android.widget.ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) break missingId;
            id = com.zalrivia.everytime.R.id.textContainer;
            android.view.View textContainer = rootView.findViewById(id);
            if (textContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvText;
            android.widget.TextView tvText = rootView.findViewById(id);
            if (tvText == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvVoteCount;
            android.widget.TextView tvVoteCount = rootView.findViewById(id);
            if (tvVoteCount == null) break missingId;
            return new HeaderSingleBinding(rootView, ivImage, textContainer, tvText, tvVoteCount);
        }
        // Example: if tvText alone is absent, the first two lookups pass, id holds tvText's id,
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
