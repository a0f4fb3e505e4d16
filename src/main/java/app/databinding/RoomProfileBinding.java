/*
 * Holds typed references to the room_profile layout's root and seventeen views under it, so
 * callers reach them without lookups of their own. Both inflate methods build the tree and hand
 * its root to bind. bind looks up each view by id in a fixed order, then either builds the binding
 * from all of them or throws, naming the first id it could not find. All fields are final and set
 * once in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout room_profile: its root and the views the code reads. */
public final class RoomProfileBinding implements ViewBinding {
    /**
     * The inflated or given root, kept private and reached only through getRoot.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.view.View profileView;
    @NonNull
    public final android.widget.EditText etRoomName;
    @NonNull
    public final android.widget.FrameLayout flChatRoomProfile;
    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final android.widget.TextView tvPrev;
    @NonNull
    public final android.widget.TextView tvNext;
    /**
     * Typed as TextView, while the neighbouring etRoomName is an EditText. The view under this id
     * may be any TextView subclass, and callers see only the TextView API.
     */
    @NonNull
    public final android.widget.TextView etDescription;
    @NonNull
    public final android.widget.TextView tvSaveButton;
    /**
     * A custom layout type. bind's assignment casts the found view to it, so a view of another
     * class under this id throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect;
    @NonNull
    public final android.widget.LinearLayout llLoadingView;
    @NonNull
    public final android.widget.ImageView ivChatRoomProfile;
    @NonNull
    public final android.widget.FrameLayout flLoadingContainer;
    @NonNull
    public final android.widget.FrameLayout flButtonContainer;
    @NonNull
    public final android.view.View contentView;
    @NonNull
    public final android.widget.Button btnNext;
    @NonNull
    public final android.widget.Button btnComplete;

    @NonNull
    public final android.widget.LinearLayout llButtonContainer;
    /**
     * Stores the views as given, without checks. bind is the path that supplies views all found
     * under one rootView.
     */
    public RoomProfileBinding(@NonNull android.view.View rootView, @NonNull android.view.View profileView, @NonNull android.widget.EditText etRoomName, @NonNull android.widget.FrameLayout flChatRoomProfile, @NonNull android.widget.LinearLayout llContainer, @NonNull android.widget.TextView tvPrev, @NonNull android.widget.TextView tvNext, @NonNull android.widget.TextView etDescription, @NonNull android.widget.TextView tvSaveButton, @NonNull com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect, @NonNull android.widget.LinearLayout llLoadingView, @NonNull android.widget.ImageView ivChatRoomProfile, @NonNull android.widget.FrameLayout flLoadingContainer, @NonNull android.widget.FrameLayout flButtonContainer, @NonNull android.view.View contentView, @NonNull android.widget.Button btnNext, @NonNull android.widget.Button btnComplete, @NonNull android.widget.LinearLayout llButtonContainer) {
        this.llButtonContainer = llButtonContainer;
        this.rootView = rootView;
        this.profileView = profileView;
        this.etRoomName = etRoomName;
        this.flChatRoomProfile = flChatRoomProfile;
        this.llContainer = llContainer;
        this.tvPrev = tvPrev;
        this.tvNext = tvNext;
        this.etDescription = etDescription;
        this.tvSaveButton = tvSaveButton;
        this.layoutKeyboardDetect = layoutKeyboardDetect;
        this.llLoadingView = llLoadingView;
        this.ivChatRoomProfile = ivChatRoomProfile;
        this.flLoadingContainer = flLoadingContainer;
        this.flButtonContainer = flButtonContainer;
        this.contentView = contentView;
        this.btnNext = btnNext;
        this.btnComplete = btnComplete;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root here. Attaching happens on the next
        // line, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.room_profile, parent, false);
        if (attachToParent) parent.addView(root);
        // bind runs after any attach, so a missing view throws only after the root is already in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static RoomProfileBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. Each step sets it before searching, so after a break
        // it names the view that was not found.
        int id;
        // A labeled block. Any break jumps past the return straight to the throw below, so the
        // only normal exit is the constructor call.
        missingId: {
            id = com.zalrivia.everytime.R.id.profileView;
            // findViewById searches rootView and all its descendants. The assignment casts the
            // result to the declared type.
            android.view.View profileView = rootView.findViewById(id);
            // Lookups stop at the first missing id and later views are not checked, so the
            // exception reports only one id even if several are absent.
            if (profileView == null) break missingId;
            id = com.zalrivia.everytime.R.id.etRoomName;
            android.widget.EditText etRoomName = rootView.findViewById(id);
            if (etRoomName == null) break missingId;
            id = com.zalrivia.everytime.R.id.flChatRoomProfile;
            android.widget.FrameLayout flChatRoomProfile = rootView.findViewById(id);
            if (flChatRoomProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.llContainer;
            android.widget.LinearLayout llContainer = rootView.findViewById(id);
            if (llContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvPrev;
            android.widget.TextView tvPrev = rootView.findViewById(id);
            if (tvPrev == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvNext;
            android.widget.TextView tvNext = rootView.findViewById(id);
            if (tvNext == null) break missingId;
            id = com.zalrivia.everytime.R.id.etDescription;
            android.widget.TextView etDescription = rootView.findViewById(id);
            if (etDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvSaveButton;
            android.widget.TextView tvSaveButton = rootView.findViewById(id);
            if (tvSaveButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutKeyboardDetect;
            com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect = rootView.findViewById(id);
            if (layoutKeyboardDetect == null) break missingId;
            id = com.zalrivia.everytime.R.id.llLoadingView;
            android.widget.LinearLayout llLoadingView = rootView.findViewById(id);
            if (llLoadingView == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivChatRoomProfile;
            android.widget.ImageView ivChatRoomProfile = rootView.findViewById(id);
            if (ivChatRoomProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.flLoadingContainer;
            android.widget.FrameLayout flLoadingContainer = rootView.findViewById(id);
            if (flLoadingContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.flButtonContainer;
            android.widget.FrameLayout flButtonContainer = rootView.findViewById(id);
            if (flButtonContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.contentView;
            android.view.View contentView = rootView.findViewById(id);
            if (contentView == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnNext;
            android.widget.Button btnNext = rootView.findViewById(id);
            if (btnNext == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnComplete;
            android.widget.Button btnComplete = rootView.findViewById(id);
            if (btnComplete == null) break missingId;
            id = com.zalrivia.everytime.R.id.llButtonContainer;
            android.widget.LinearLayout llButtonContainer = rootView.findViewById(id);
            if (llButtonContainer == null) break missingId;
            // Reached only when all seventeen lookups found a view, so every @NonNull field gets a
            // non-null value.
            return new RoomProfileBinding(rootView, profileView, etRoomName, flChatRoomProfile, llContainer, tvPrev, tvNext, etDescription, tvSaveButton, layoutKeyboardDetect, llLoadingView, ivChatRoomProfile, flLoadingContainer, flButtonContainer, contentView, btnNext, btnComplete, llButtonContainer);
        }
        // getResourceName gives the full package:type/entry name. For example, if tvPrev is
        // absent, id still holds R.id.tvPrev and this yields a name ending in :id/tvPrev.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, in line with the @NonNull fields, with the fixed prefix
        // followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
