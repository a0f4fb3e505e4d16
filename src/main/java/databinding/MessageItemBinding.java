/*
 * Binds one message_item row: its date, text and message type TextViews under a LinearLayout root.
 * Inflating always goes through bind. bind fetches the three views in the order date, text, type
 * and throws on the first absent one, naming its ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout message_item: its root and the views the code reads. */
public final class MessageItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.TextView text;
    @NonNull
    public final android.widget.TextView tvMessageType;

    public MessageItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView date, @NonNull android.widget.TextView text, @NonNull android.widget.TextView tvMessageType) {
        this.rootView = rootView;
        this.date = date;
        this.text = text;
        this.tvMessageType = tvMessageType;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, so the row root has no layout
        // parameters taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.norteto.v2.R.layout.message_item, parent, false);
        // The root is added here rather than by the inflater, so bind runs on the same root
        // whether or not it was attached.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull View rootView) {
        int id;
        // For example, if the text view is absent, id already holds the text ID when the break
        // happens, so the message reports text rather than date.
        missingId: {
            id = com.norteto.v2.R.id.date;
            android.widget.TextView date = rootView.findViewById(id);
            if (date == null) break missingId;
            id = com.norteto.v2.R.id.text;
            android.widget.TextView text = rootView.findViewById(id);
            if (text == null) break missingId;
            id = com.norteto.v2.R.id.tv_message_type;
            android.widget.TextView tvMessageType = rootView.findViewById(id);
            if (tvMessageType == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed.
            return new MessageItemBinding((android.widget.LinearLayout) rootView, date, text, tvMessageType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
