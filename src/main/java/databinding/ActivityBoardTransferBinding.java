/*
 * Binds the board-transfer layout. It exposes only the root view, because no child views are
 * looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_board_transfer: its root and the views the code reads. */
public final class ActivityBoardTransferBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ActivityBoardTransferBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBoardTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBoardTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the next line, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_board_transfer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityBoardTransferBinding bind(@NonNull View rootView) {
        // With nothing to look up, this accepts any view and never throws; it does not check that
        // rootView came from this layout.
        return new ActivityBoardTransferBinding(rootView);
    }
}
