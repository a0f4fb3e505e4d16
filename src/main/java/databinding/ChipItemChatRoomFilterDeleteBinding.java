/*
 * Inflates the chip_item_chat_room_filter_delete layout and keeps only its root view, because the
 * code reads no child views from it. bind just wraps the view it is given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout chip_item_chat_room_filter_delete: its root and the views the code reads. */
public final class ChipItemChatRoomFilterDeleteBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ChipItemChatRoomFilterDeleteBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipItemChatRoomFilterDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChipItemChatRoomFilterDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; when attachToParent is true, the root is
        // added afterward, which needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.chip_item_chat_room_filter_delete, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ChipItemChatRoomFilterDeleteBinding bind(@NonNull View rootView) {
        // Makes no lookups, so this never throws and accepts any view, even one not inflated from
        // this layout.
        return new ChipItemChatRoomFilterDeleteBinding(rootView);
    }
}
