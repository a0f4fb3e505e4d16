/*
 * Binding whose layout exposes no views to the code. bind wraps the root without lookups, and
 * inflate creates the row, optionally adds it to a parent, then binds.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_comment_community_board_ad: its root and the views the code reads. */
public final class ListItemCommentCommunityBoardAdBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ListItemCommentCommunityBoardAdBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCommentCommunityBoardAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCommentCommunityBoardAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout params. The addView below
        // does the attaching, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_comment_community_board_ad, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemCommentCommunityBoardAdBinding bind(@NonNull View rootView) {
        // There are no child lookups, so binding never fails on a missing view.
        return new ListItemCommentCommunityBoardAdBinding(rootView);
    }
}
