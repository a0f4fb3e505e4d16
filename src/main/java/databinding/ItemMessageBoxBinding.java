/*
 * Binds one row of the message box list: the row's container, nickname, date, last message and
 * unread count. inflate builds the row and hands its root to bind. bind looks up the five children
 * in order and throws a NullPointerException naming the first missing one. The root itself must be
 * a LinearLayout, because both the field and getRoot use that type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_message_box: its root and the views the code reads. */
public final class ItemMessageBoxBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot gives callers the row's layout type without a cast.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvLastMessage;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvUnreadCount;

    public ItemMessageBoxBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout container, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvLastMessage, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvUnreadCount) {
        this.rootView = rootView;
        this.container = container;
        this.tvDate = tvDate;
        this.tvLastMessage = tvLastMessage;
        this.tvNickname = tvNickname;
        this.tvUnreadCount = tvUnreadCount;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.norteto.v2.R.layout.item_message_box, parent, false);
        // The inflater never attaches the row itself. With attachToParent true, parent must be
        // non-null for this call to succeed.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemMessageBoxBinding bind(@NonNull View rootView) {
        // id always holds the ID being tried. When a lookup fails, break missingId leaves the
        // labeled block with id still set to that view, so one throw after the block can name
        // whichever lookup failed.
        int id;
        missingId: {
            id = com.norteto.v2.R.id.container;
            android.widget.LinearLayout container = rootView.findViewById(id);
            if (container == null) break missingId;
            id = com.norteto.v2.R.id.tv_date;
            android.widget.TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) break missingId;
            id = com.norteto.v2.R.id.tv_last_message;
            android.widget.TextView tvLastMessage = rootView.findViewById(id);
            if (tvLastMessage == null) break missingId;
            id = com.norteto.v2.R.id.tv_nickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) break missingId;
            id = com.norteto.v2.R.id.tv_unread_count;
            android.widget.TextView tvUnreadCount = rootView.findViewById(id);
            if (tvUnreadCount == null) break missingId;
            // The cast requires the layout's root to be a LinearLayout. A root of another type
            // throws ClassCastException here, after all lookups have passed.
            return new ItemMessageBoxBinding((android.widget.LinearLayout) rootView, container, tvDate, tvLastMessage, tvNickname, tvUnreadCount);
        }
        // For example, if tv_last_message is absent, id was last set to tv_last_message before the
        // break, so its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
