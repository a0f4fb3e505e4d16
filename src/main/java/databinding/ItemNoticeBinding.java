/*
 * Binds a notice row made of a title and a body text. inflate builds the layout and passes its
 * root to bind. bind finds the two TextViews and throws a NullPointerException naming the first
 * one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_notice: its root and the views the code reads. */
public final class ItemNoticeBinding implements ViewBinding {
    /**
     * Top view of the notice row. It is returned by getRoot.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvText;

    public ItemNoticeBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvText) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_notice, parent, false);
        // With attachToParent true, parent must not be null, since the row is added to it
        // directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemNoticeBinding bind(@NonNull View rootView) {
        // Each step sets id before the lookup, so a break out of the labeled block leaves id
        // naming the view that failed. If tvTitle is missing, tvText is never searched.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvText;
            android.widget.TextView tvText = rootView.findViewById(id);
            if (tvText == null) break missingId;
            return new ItemNoticeBinding(rootView, tvTitle, tvText);
        }
        // Runs only after a break, because a full match returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
