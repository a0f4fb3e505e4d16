/*
 * Inflates the chip_item_chat_room_filter layout and wraps its root with its one tvFilter text
 * view. Both inflate overloads end in bind, which looks tvFilter up under the root and throws if
 * it is absent. A returned binding therefore never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout chip_item_chat_room_filter: its root and the views the code reads. */
public final class ChipItemChatRoomFilterBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvFilter;

    public ChipItemChatRoomFilterBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvFilter) {
        this.rootView = rootView;
        this.tvFilter = tvFilter;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipItemChatRoomFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChipItemChatRoomFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so the parent only supplies layout params, and the
        // root is added by hand when requested. With attachToParent true, the parent must not be
        // null because addView is called on it.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.chip_item_chat_room_filter, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ChipItemChatRoomFilterBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the labelled block on a failed lookup skips the return, and id still holds the
        // resource that failed. The code after the block turns that id into a name for the
        // exception message.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvFilter;
            android.widget.TextView tvFilter = rootView.findViewById(id);
            if (tvFilter == null) break missingId;
            return new ChipItemChatRoomFilterBinding(rootView, tvFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
