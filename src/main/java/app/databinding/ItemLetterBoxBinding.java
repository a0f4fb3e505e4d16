/*
 * Holds a root and seven children: four text views, two image views and a ConstraintLayout Group.
 * Inflating always passes through bind, which looks each child up by id in declaration order. bind
 * then either builds the binding or throws an exception naming the first id that was absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_letter_box: its root and the views the code reads. */
public final class ItemLetterBoxBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ImageView ivProfile;
    /**
     * A ConstraintLayout Group controls the visibility of the views it references rather than
     * drawing content of its own, so changing its visibility changes theirs.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group grBookstore;
    @NonNull
    public final android.widget.ImageView ivNotificationOff;
    @NonNull
    public final android.widget.TextView tvUnreadCount;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvLastMessageCreatedAt;

    /**
     * Takes the views in the same order bind finds them. No lookup or null check happens here.
     */
    public ItemLetterBoxBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.ImageView ivProfile, @NonNull androidx.constraintlayout.widget.Group grBookstore, @NonNull android.widget.ImageView ivNotificationOff, @NonNull android.widget.TextView tvUnreadCount, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvLastMessageCreatedAt) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivProfile = ivProfile;
        this.grBookstore = grBookstore;
        this.ivNotificationOff = ivNotificationOff;
        this.tvUnreadCount = tvUnreadCount;
        this.tvBody = tvBody;
        this.tvLastMessageCreatedAt = tvLastMessageCreatedAt;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's own layout_ attributes are not turned into layout params.
     */
    @NonNull
    public static ItemLetterBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLetterBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the layout root itself. The next line does the
        // attaching instead.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_letter_box, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Seven lookups run in order, and on the first null the break leaves id set to that view's id.
     * Example: if every view is present except tvLastMessageCreatedAt, six lookups pass and the
     * exception names tvLastMessageCreatedAt's resource.
     */
    @NonNull
    public static ItemLetterBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivProfile;
            android.widget.ImageView ivProfile = rootView.findViewById(id);
            if (ivProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.grBookstore;
            androidx.constraintlayout.widget.Group grBookstore = rootView.findViewById(id);
            if (grBookstore == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivNotificationOff;
            android.widget.ImageView ivNotificationOff = rootView.findViewById(id);
            if (ivNotificationOff == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvUnreadCount;
            android.widget.TextView tvUnreadCount = rootView.findViewById(id);
            if (tvUnreadCount == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvBody;
            android.widget.TextView tvBody = rootView.findViewById(id);
            if (tvBody == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvLastMessageCreatedAt;
            android.widget.TextView tvLastMessageCreatedAt = rootView.findViewById(id);
            if (tvLastMessageCreatedAt == null) break missingId;
            return new ItemLetterBoxBinding(rootView, tvTitle, ivProfile, grBookstore, ivNotificationOff, tvUnreadCount, tvBody, tvLastMessageCreatedAt);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies the id
        // exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
