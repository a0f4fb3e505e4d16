/*
 * Binds the chat_room_create layout, exposing its create button and two text views. inflate builds
 * the tree and passes the root to bind, which needs all three ids to resolve before it constructs
 * the binding and throws a NullPointerException naming the first one that does not.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout chat_room_create: its root and the views the code reads. */
public final class ChatRoomCreateBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.Button btnChatRoomCreate;

    @NonNull
    public final android.widget.TextView tvCannotFindChatRoom;
    @NonNull
    public final android.widget.TextView tvNoCreatedChatRoom;
    /**
     * Each field is final and assigned exactly once, so the order of the assignments below has no
     * effect; the parameter order is what must stay in step with bind's call.
     */
    public ChatRoomCreateBinding(@NonNull android.view.View rootView, @NonNull android.widget.Button btnChatRoomCreate, @NonNull android.widget.TextView tvCannotFindChatRoom, @NonNull android.widget.TextView tvNoCreatedChatRoom) {
        this.tvCannotFindChatRoom = tvCannotFindChatRoom;
        this.tvNoCreatedChatRoom = tvNoCreatedChatRoom;
        this.rootView = rootView;
        this.btnChatRoomCreate = btnChatRoomCreate;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatRoomCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRoomCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself: parent only supplies layout parameters, and the
        // addView below attaches when asked, which needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.chat_room_create, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ChatRoomCreateBinding bind(@NonNull View rootView) {
        // Lookups run button first, then tvCannotFindChatRoom, then tvNoCreatedChatRoom; a layout
        // lacking both text views therefore reports tvCannotFindChatRoom and never checks the
        // third id.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.btnChatRoomCreate;
            android.widget.Button btnChatRoomCreate = rootView.findViewById(id);
            if (btnChatRoomCreate == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvCannotFindChatRoom;
            android.widget.TextView tvCannotFindChatRoom = rootView.findViewById(id);
            if (tvCannotFindChatRoom == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvNoCreatedChatRoom;
            android.widget.TextView tvNoCreatedChatRoom = rootView.findViewById(id);
            if (tvNoCreatedChatRoom == null) break missingId;
            return new ChatRoomCreateBinding(rootView, btnChatRoomCreate, tvCannotFindChatRoom, tvNoCreatedChatRoom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
