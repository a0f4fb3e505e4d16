/*
 * Binds a small view tree made of an image view and a count text view. The three inflate overloads
 * differ only in how they treat a parent, and all of them end in bind. bind finds both children by
 * id or throws, naming the one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout layout_chat_message_reaction_badge: its root and the views the code reads. */
public final class LayoutChatMessageReactionBadgeBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView ivReaction;
    @NonNull
    public final android.widget.TextView tvReactionCount;

    public LayoutChatMessageReactionBadgeBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivReaction, @NonNull android.widget.TextView tvReactionCount) {
        this.rootView = rootView;
        this.ivReaction = ivReaction;
        this.tvReactionCount = tvReactionCount;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatMessageReactionBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * This shortcut always attaches, so parent must be non-null. The root becomes a child of
     * parent before bind runs.
     */
    @NonNull
    public static LayoutChatMessageReactionBadgeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    /**
     * Both shorter overloads call this one. Passing false to the inflater and calling addView
     * separately keeps the return value the layout root.
     */
    @NonNull
    public static LayoutChatMessageReactionBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.layout_chat_message_reaction_badge, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutChatMessageReactionBadgeBinding bind(@NonNull View rootView) {
        // Example: if ivReaction is present and tvReactionCount is not, id holds tvReactionCount's
        // id at the break, and the thrown message names it.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.ivReaction;
            android.widget.ImageView ivReaction = rootView.findViewById(id);
            if (ivReaction == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvReactionCount;
            android.widget.TextView tvReactionCount = rootView.findViewById(id);
            if (tvReactionCount == null) break missingId;
            // Reached only when both lookups returned non-null.
            return new LayoutChatMessageReactionBadgeBinding(rootView, ivReaction, tvReactionCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
