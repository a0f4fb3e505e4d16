/*
 * Inflates layout home_ad_item and wraps its card FrameLayout, title, image and label. Both
 * inflate overloads end in bind, which looks up each child by ID. It then either builds the
 * binding or throws, naming the first view it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout home_ad_item: its root and the views the code reads. */
public final class HomeAdItemBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.FrameLayout cardLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView label;

    public HomeAdItemBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout cardLayout, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView image, @NonNull android.widget.TextView label) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.title = title;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is left unattached and gets no layout params from a container.
     */
    @NonNull
    public static HomeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so a given parent only supplies layout params; the addView
        // below does the attaching when requested.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.home_ad_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeAdItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it at the first missing view. For
        // example, a layout lacking title breaks after the second lookup with id equal to
        // R.id.title.
        missingId: {
            id = com.zalrivia.everytime.R.id.cardLayout;
            android.widget.FrameLayout cardLayout = rootView.findViewById(id);
            if (cardLayout == null) break missingId;
            id = com.zalrivia.everytime.R.id.title;
            android.widget.TextView title = rootView.findViewById(id);
            if (title == null) break missingId;
            id = com.zalrivia.everytime.R.id.image;
            android.widget.ImageView image = rootView.findViewById(id);
            if (image == null) break missingId;
            id = com.zalrivia.everytime.R.id.label;
            android.widget.TextView label = rootView.findViewById(id);
            if (label == null) break missingId;
            return new HomeAdItemBinding(rootView, cardLayout, title, image, label);
        }
        // Reached only after a break; getResourceName turns the numeric ID into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
