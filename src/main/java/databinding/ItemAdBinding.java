/*
 * Inflates layout item_ad and binds its title, description, URL, badge and caption text views and
 * its image. Both inflate overloads funnel into bind. bind searches the root for each ID in a
 * fixed order and either returns a fully populated binding or throws NullPointerException naming
 * the first ID not found, so a returned binding never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_ad: its root and the views the code reads. */
public final class ItemAdBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvUrl;
    @NonNull
    public final android.widget.TextView tvBadge;
    @NonNull
    public final android.widget.ImageView ivImage;
    @NonNull
    public final android.widget.TextView tvCaption;

    public ItemAdBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.TextView tvUrl, @NonNull android.widget.TextView tvBadge, @NonNull android.widget.ImageView ivImage, @NonNull android.widget.TextView tvCaption) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvUrl = tvUrl;
        this.tvBadge = tvBadge;
        this.ivImage = ivImage;
        this.tvCaption = tvCaption;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the inflated root has no parent-derived
     * layout params.
     */
    @NonNull
    public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root while still letting parent supply
        // layout params; the addView call below attaches only when attachToParent is true.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_ad, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemAdBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run tvTitle, tvDescription, tvUrl, tvBadge, ivImage, tvCaption, and id is set
        // before each search. If tvUrl is absent, the block breaks with id holding R.id.tvUrl and
        // the later views are never searched.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDescription;
            android.widget.TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvUrl;
            android.widget.TextView tvUrl = rootView.findViewById(id);
            if (tvUrl == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvBadge;
            android.widget.TextView tvBadge = rootView.findViewById(id);
            if (tvBadge == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivImage;
            android.widget.ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvCaption;
            android.widget.TextView tvCaption = rootView.findViewById(id);
            if (tvCaption == null) break missingId;
            return new ItemAdBinding(rootView, tvTitle, tvDescription, tvUrl, tvBadge, ivImage, tvCaption);
        }
        // Resolves the saved numeric ID to its resource name so the exception text identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
