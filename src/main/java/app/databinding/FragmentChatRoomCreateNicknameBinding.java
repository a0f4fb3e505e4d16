/*
 * Wraps a view tree made of a root and eleven child views held in final fields. Callers either
 * inflate the layout through one of two inflate overloads or pass an existing tree to bind. Both
 * paths end in bind, which looks up each child by id and either returns a filled binding or
 * throws, naming the first id it could not find. The binding never queries the tree again, so its
 * fields keep pointing at the views found at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_chat_room_create_nickname: its root and the views the code reads. */
public final class FragmentChatRoomCreateNicknameBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etNickname;
    @NonNull
    public final androidx.core.widget.NestedScrollView svContainer;
    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    public final android.widget.TextView tvPrev;
    @NonNull
    public final android.widget.FrameLayout flProfileContainer;
    @NonNull
    public final com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect;
    @NonNull
    public final android.widget.ImageView ivUserProfile;
    @NonNull
    public final android.widget.FrameLayout flLoadingContainer;
    /**
     * Typed as plain View, so bind accepts any kind of view under this id and callers get only
     * View methods on it.
     */
    @NonNull
    public final android.view.View contentView;
    @NonNull
    public final android.widget.Button btnComplete;

    /**
     * Public, so a caller can build a binding from views it already holds. Unlike bind, it does no
     * lookup and no null check.
     */
    public FragmentChatRoomCreateNicknameBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etNickname, @NonNull androidx.core.widget.NestedScrollView svContainer, @NonNull android.widget.LinearLayout llContainer, @NonNull android.widget.TextView tvNext, @NonNull android.widget.TextView tvPrev, @NonNull android.widget.FrameLayout flProfileContainer, @NonNull com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect, @NonNull android.widget.ImageView ivUserProfile, @NonNull android.widget.FrameLayout flLoadingContainer, @NonNull android.view.View contentView, @NonNull android.widget.Button btnComplete) {
        this.rootView = rootView;
        this.etNickname = etNickname;
        this.svContainer = svContainer;
        this.llContainer = llContainer;
        this.tvNext = tvNext;
        this.tvPrev = tvPrev;
        this.flProfileContainer = flProfileContainer;
        this.layoutKeyboardDetect = layoutKeyboardDetect;
        this.ivUserProfile = ivUserProfile;
        this.flLoadingContainer = flLoadingContainer;
        this.contentView = contentView;
        this.btnComplete = btnComplete;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is left detached and the inflater turns none of the root's
     * layout_ attributes into layout params.
     */
    @NonNull
    public static FragmentChatRoomCreateNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater and then calls addView itself when attachToParent is
     * true, so the returned view is the layout root in both cases; inflating with true would
     * return the parent instead. A non-null parent still supplies layout params for the root even
     * when it is not attached. With attachToParent true, parent must be non-null, or addView is
     * called on null and throws NullPointerException.
     */
    @NonNull
    public static FragmentChatRoomCreateNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.fragment_chat_room_create_nickname, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up the eleven children in field order inside the labeled block. Each step writes the
     * id into id before the lookup, so a null result breaks out with id naming the absent view.
     * findViewById searches rootView and its descendants, so rootView must be a tree that contains
     * every one of these ids.
     */
    @NonNull
    public static FragmentChatRoomCreateNicknameBinding bind(@NonNull View rootView) {
        int id;
        // The label and the later String share a name without clashing, because Java keeps labels
        // in a separate namespace from variables.
        missingId: {
            id = com.zalrivia.everytime.R.id.etNickname;
            android.widget.EditText etNickname = rootView.findViewById(id);
            if (etNickname == null) break missingId;
            id = com.zalrivia.everytime.R.id.svContainer;
            androidx.core.widget.NestedScrollView svContainer = rootView.findViewById(id);
            if (svContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llContainer;
            android.widget.LinearLayout llContainer = rootView.findViewById(id);
            if (llContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvNext;
            android.widget.TextView tvNext = rootView.findViewById(id);
            if (tvNext == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvPrev;
            android.widget.TextView tvPrev = rootView.findViewById(id);
            if (tvPrev == null) break missingId;
            id = com.zalrivia.everytime.R.id.flProfileContainer;
            android.widget.FrameLayout flProfileContainer = rootView.findViewById(id);
            if (flProfileContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutKeyboardDetect;
            com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect = rootView.findViewById(id);
            if (layoutKeyboardDetect == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivUserProfile;
            android.widget.ImageView ivUserProfile = rootView.findViewById(id);
            if (ivUserProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.flLoadingContainer;
            android.widget.FrameLayout flLoadingContainer = rootView.findViewById(id);
            if (flLoadingContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.contentView;
            android.view.View contentView = rootView.findViewById(id);
            if (contentView == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnComplete;
            android.widget.Button btnComplete = rootView.findViewById(id);
            if (btnComplete == null) break missingId;
            // Reached only when all eleven lookups returned non-null, so every field of the new
            // binding is set.
            return new FragmentChatRoomCreateNicknameBinding(rootView, etNickname, svContainer, llContainer, tvNext, tvPrev, flProfileContainer, layoutKeyboardDetect, ivUserProfile, flLoadingContainer, contentView, btnComplete);
        }
        // Example: if etNickname is found but svContainer is not, id still holds svContainer's id
        // here, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing id ends the call with NullPointerException instead of returning null, so a
        // layout without one of the required ids fails at bind time rather than at a later field
        // access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
