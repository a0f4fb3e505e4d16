/*
 * Binds the attach layout: its root, a caption and two other TextViews, a thumbnail ImageView and
 * a LinearLayout container. Both inflate overloads produce the tree and call bind. bind resolves
 * the five IDs in declaration order and builds the binding only if all are found; otherwise it
 * throws with the name of the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout attach: its root and the views the code reads. */
public final class AttachBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvCaption;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.LinearLayout llGifLabelContainer;
    @NonNull
    public final android.widget.TextView tvVideoDuration;
    @NonNull
    public final android.widget.TextView tvGifFileSize;

    /**
     * Stores the views unchecked; only bind ensures each is non-null.
     */
    public AttachBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvCaption, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.LinearLayout llGifLabelContainer, @NonNull android.widget.TextView tvVideoDuration, @NonNull android.widget.TextView tvGifFileSize) {
        this.rootView = rootView;
        this.tvCaption = tvCaption;
        this.ivThumbnail = ivThumbnail;
        this.llGifLabelContainer = llGifLabelContainer;
        this.tvVideoDuration = tvVideoDuration;
        this.tvGifFileSize = tvGifFileSize;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the layout's own root is what bind receives.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.attach, parent, false);
        // Attaching requires a non-null parent; with null, addView throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AttachBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that a break on null leaves it at the failing ID;
        // tvCaption is checked first, so if tvCaption and tvGifFileSize were both missing, the
        // message names tvCaption.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvCaption;
            android.widget.TextView tvCaption = rootView.findViewById(id);
            if (tvCaption == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivThumbnail;
            android.widget.ImageView ivThumbnail = rootView.findViewById(id);
            if (ivThumbnail == null) break missingId;
            id = com.zalrivia.everytime.R.id.llGifLabelContainer;
            android.widget.LinearLayout llGifLabelContainer = rootView.findViewById(id);
            if (llGifLabelContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvVideoDuration;
            android.widget.TextView tvVideoDuration = rootView.findViewById(id);
            if (tvVideoDuration == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvGifFileSize;
            android.widget.TextView tvGifFileSize = rootView.findViewById(id);
            if (tvGifFileSize == null) break missingId;
            // Reached only when all five views were found.
            return new AttachBinding(rootView, tvCaption, ivThumbnail, llGifLabelContainer, tvVideoDuration, tvGifFileSize);
        }
        // getResourceName converts the failing ID into the readable name shown in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
