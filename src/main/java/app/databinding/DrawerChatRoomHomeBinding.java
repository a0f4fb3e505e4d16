package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout drawer_chat_room_home: its root and the views the code reads, found by id. */
public final class DrawerChatRoomHomeBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.view.View vShowDescClickArea;
    @NonNull
    public final android.widget.TextView totalText;

    public DrawerChatRoomHomeBinding(@NonNull android.view.View rootView, @NonNull android.view.View vShowDescClickArea, @NonNull android.widget.TextView totalText) {
        this.rootView = rootView;
        this.vShowDescClickArea = vShowDescClickArea;
        this.totalText = totalText;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerChatRoomHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerChatRoomHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.drawer_chat_room_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DrawerChatRoomHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.vShowDescClickArea;
            android.view.View vShowDescClickArea = rootView.findViewById(id);
            if (vShowDescClickArea == null) break missingId;
            id = com.zalrivia.everytime.R.id.totalText;
            android.widget.TextView totalText = rootView.findViewById(id);
            if (totalText == null) break missingId;
            return new DrawerChatRoomHomeBinding((android.view.View) rootView, vShowDescClickArea, totalText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
