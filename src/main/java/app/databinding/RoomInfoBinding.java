/*
 * Wraps the root of the room_info layout and keeps no child view references. inflate builds the
 * view tree and passes it to bind, which only wraps the given root, so bind never fails over a
 * missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout room_info: its root and the views the code reads. */
public final class RoomInfoBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public RoomInfoBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to addView on the next line, so attachToParent with a null parent
        // throws there.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.room_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static RoomInfoBinding bind(@NonNull View rootView) {
        return new RoomInfoBinding(rootView);
    }
}
