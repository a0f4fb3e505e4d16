/*
 * Holds the views of the friend bottom sheet: a search field with its icon, the friend
 * RecyclerView, the no-result text, a ConstraintLayout Group and a nested binding for the drag
 * handler. The drag handler is kept as its own binding object rather than a raw view, so its views
 * are reached through that object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout friend_bottom_sheet: its root and the views the code reads. */
public final class FriendBottomSheetBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.EditText etSearch;
    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so changing
     * this field's visibility shows or hides several views at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupNoFriend;
    @NonNull
    public final android.widget.ImageView ivSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvFriendList;
    @NonNull
    public final android.widget.TextView tvNoSearch;
    @NonNull
    public final common.DragHandlerBinding vDragHandler;

    public FriendBottomSheetBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.EditText etSearch, @NonNull androidx.constraintlayout.widget.Group groupNoFriend, @NonNull android.widget.ImageView ivSearch, @NonNull androidx.recyclerview.widget.RecyclerView rvFriendList, @NonNull android.widget.TextView tvNoSearch, @NonNull common.DragHandlerBinding vDragHandler) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.groupNoFriend = groupNoFriend;
        this.ivSearch = ivSearch;
        this.rvFriendList = rvFriendList;
        this.tvNoSearch = tvNoSearch;
        this.vDragHandler = vDragHandler;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
