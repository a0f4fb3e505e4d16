/*
 * Inflates fragment_chat_room_list and binds a chat room RecyclerView, a create FrameLayout, a
 * SwipeRefreshLayout, a filter header, a confirm TextView, a LinearLayout for required auth, a
 * ConstraintLayout Group and a toolbar elevation view. bind looks up eight ids in order and throws
 * at the first one missing. The filter header is found as a plain View and passed to
 * FilterListBinding.bind, so the result holds that nested binding instead of the view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_chat_room_list: its root and the views the code reads. */
public final class FragmentChatRoomListBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChatRoomList;
    @NonNull
    public final android.widget.FrameLayout flCreateChatRoom;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer;
    /**
     * Holds a nested binding, not a view; it is built from the view whose id is filterHeader.
     */
    @NonNull
    public final app.databinding.FilterListBinding filterHeader;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.LinearLayout llRequiredAuthContainer;

    /**
     * A ConstraintLayout Group applies visibility to all the views it references, so changing it
     * shows or hides them together.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupFilterHeader;
    @NonNull
    public final android.view.View vToolbarElevation;
    /**
     * Fields are assigned in a different order from the parameters; the order has no effect
     * because each final field is set exactly once.
     */
    public FragmentChatRoomListBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvChatRoomList, @NonNull android.widget.FrameLayout flCreateChatRoom, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer, @NonNull app.databinding.FilterListBinding filterHeader, @NonNull android.widget.TextView tvConfirm, @NonNull android.widget.LinearLayout llRequiredAuthContainer, @NonNull androidx.constraintlayout.widget.Group groupFilterHeader, @NonNull android.view.View vToolbarElevation) {
        this.groupFilterHeader = groupFilterHeader;
        this.vToolbarElevation = vToolbarElevation;
        this.rootView = rootView;
        this.rvChatRoomList = rvChatRoomList;
        this.flCreateChatRoom = flCreateChatRoom;
        this.srlContainer = srlContainer;
        this.filterHeader = filterHeader;
        this.tvConfirm = tvConfirm;
        this.llRequiredAuthContainer = llRequiredAuthContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatRoomListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.fragment_chat_room_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentChatRoomListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.rvChatRoomList;
            androidx.recyclerview.widget.RecyclerView rvChatRoomList = rootView.findViewById(id);
            if (rvChatRoomList == null) break missingId;
            id = com.zalrivia.everytime.R.id.flCreateChatRoom;
            android.widget.FrameLayout flCreateChatRoom = rootView.findViewById(id);
            if (flCreateChatRoom == null) break missingId;
            id = com.zalrivia.everytime.R.id.srlContainer;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer = rootView.findViewById(id);
            if (srlContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.filterHeader;
            // Found as a plain View because it becomes a binding only when the constructor call
            // below wraps it.
            android.view.View filterHeader = rootView.findViewById(id);
            if (filterHeader == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvConfirm;
            android.widget.TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) break missingId;
            id = com.zalrivia.everytime.R.id.llRequiredAuthContainer;
            android.widget.LinearLayout llRequiredAuthContainer = rootView.findViewById(id);
            if (llRequiredAuthContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.groupFilterHeader;
            androidx.constraintlayout.widget.Group groupFilterHeader = rootView.findViewById(id);
            if (groupFilterHeader == null) break missingId;
            id = com.zalrivia.everytime.R.id.vToolbarElevation;
            android.view.View vToolbarElevation = rootView.findViewById(id);
            if (vToolbarElevation == null) break missingId;
            // FilterListBinding.bind runs only after all eight lookups succeed. Any exception it
            // throws propagates from here directly, not through the missing-view message below.
            return new FragmentChatRoomListBinding(rootView, rvChatRoomList, flCreateChatRoom, srlContainer, app.databinding.FilterListBinding.bind(filterHeader), tvConfirm, llRequiredAuthContainer, groupFilterHeader, vToolbarElevation);
        }
        // Reached only by a break, so id is the first of the eight ids whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
