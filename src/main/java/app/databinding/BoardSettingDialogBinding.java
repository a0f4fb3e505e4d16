/*
 * Wraps a board_setting_dialog tree whose root is a LinearLayoutCompat and exposes its cancel,
 * done, remove and title action-bar views as fields. Instances come from the constructor, so the
 * caller locates each view itself and passes the references in the order cancel, done, remove,
 * title.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout board_setting_dialog: its root and the views the code reads. */
public final class BoardSettingDialogBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;
    @NonNull
    public final android.widget.FrameLayout actionbarCancel;
    @NonNull
    public final android.widget.TextView actionbarDone;
    @NonNull
    public final android.widget.ImageView actionbarRemove;
    @NonNull
    public final android.widget.TextView actionbarTitle;

    public BoardSettingDialogBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull android.widget.FrameLayout actionbarCancel, @NonNull android.widget.TextView actionbarDone, @NonNull android.widget.ImageView actionbarRemove, @NonNull android.widget.TextView actionbarTitle) {
        this.rootView = rootView;
        this.actionbarCancel = actionbarCancel;
        this.actionbarDone = actionbarDone;
        this.actionbarRemove = actionbarRemove;
        this.actionbarTitle = actionbarTitle;
    }

    /**
     * Returns the root with its LinearLayoutCompat type, so callers can use that class's own
     * methods without casting.
     */
    @Override
    @NonNull
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }

}
