/*
 * Binds the chat_room_create_real_name layout, giving the next and previous texts, the user's
 * profile image and name, the department container, the year, enrollment and decor labels, and a
 * loading container as fields. bind resolves nine ids in a fixed order under the root; the first
 * one that resolves to null stops the search and the method throws naming it, so a partly filled
 * binding never exists. Callers reach bind directly or through inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout chat_room_create_real_name: its root and the views the code reads. */
public final class ChatRoomCreateRealNameBinding implements ViewBinding {
    /**
     * The root is stored as a plain View, so bind accepts a root of any type and getRoot returns
     * nothing narrower.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    public final android.widget.TextView tvPrev;
    @NonNull
    public final android.widget.ImageView ivUserProfile;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.widget.LinearLayout llDeptContainer;
    @NonNull
    public final android.widget.TextView tvEnterYear;
    @NonNull
    public final android.widget.TextView tvEnrollment;
    @NonNull
    public final android.widget.TextView tvDecor;
    @NonNull
    public final android.widget.FrameLayout flLoadingContainer;

    public ChatRoomCreateRealNameBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvNext, @NonNull android.widget.TextView tvPrev, @NonNull android.widget.ImageView ivUserProfile, @NonNull android.widget.TextView tvUserName, @NonNull android.widget.LinearLayout llDeptContainer, @NonNull android.widget.TextView tvEnterYear, @NonNull android.widget.TextView tvEnrollment, @NonNull android.widget.TextView tvDecor, @NonNull android.widget.FrameLayout flLoadingContainer) {
        this.rootView = rootView;
        this.tvNext = tvNext;
        this.tvPrev = tvPrev;
        this.ivUserProfile = ivUserProfile;
        this.tvUserName = tvUserName;
        this.llDeptContainer = llDeptContainer;
        this.tvEnterYear = tvEnterYear;
        this.tvEnrollment = tvEnrollment;
        this.tvDecor = tvDecor;
        this.flLoadingContainer = flLoadingContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatRoomCreateRealNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRoomCreateRealNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false means parent only provides layout parameters and the addView
        // below does the attaching. The one-argument inflate passes a null parent, so the root
        // gets no layout parameters from a parent during inflation.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.chat_room_create_real_name, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ChatRoomCreateRealNameBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the message can name the culprit: if the first eight
        // views resolve and flLoadingContainer does not, id still holds flLoadingContainer's id
        // when the break lands, and that resource name ends the exception message.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvNext;
            android.widget.TextView tvNext = rootView.findViewById(id);
            if (tvNext == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvPrev;
            android.widget.TextView tvPrev = rootView.findViewById(id);
            if (tvPrev == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivUserProfile;
            android.widget.ImageView ivUserProfile = rootView.findViewById(id);
            if (ivUserProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvUserName;
            android.widget.TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) break missingId;
            id = com.zalrivia.everytime.R.id.llDeptContainer;
            android.widget.LinearLayout llDeptContainer = rootView.findViewById(id);
            if (llDeptContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnterYear;
            android.widget.TextView tvEnterYear = rootView.findViewById(id);
            if (tvEnterYear == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnrollment;
            android.widget.TextView tvEnrollment = rootView.findViewById(id);
            if (tvEnrollment == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDecor;
            android.widget.TextView tvDecor = rootView.findViewById(id);
            if (tvDecor == null) break missingId;
            id = com.zalrivia.everytime.R.id.flLoadingContainer;
            android.widget.FrameLayout flLoadingContainer = rootView.findViewById(id);
            if (flLoadingContainer == null) break missingId;
            // Arguments follow the constructor's parameter order; seven of them are TextViews, so
            // swapping two of those would still compile and silently bind the wrong view to a
            // field.
            return new ChatRoomCreateRealNameBinding(rootView, tvNext, tvPrev, ivUserProfile, tvUserName, llDeptContainer, tvEnterYear, tvEnrollment, tvDecor, flLoadingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
