/*
 * Wraps an inflated main_navigation_tab_item view with its icon, its text view and its
 * tvChatUnreadCount text view. Both inflate overloads end in bind, which looks them up in that
 * order and throws naming the first one absent.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout main_navigation_tab_item: its root and the views the code reads. */
public final class MainNavigationTabItemBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView text;
    @NonNull
    public final android.widget.TextView tvChatUnreadCount;

    public MainNavigationTabItemBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView text, @NonNull android.widget.TextView tvChatUnreadCount) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
        this.tvChatUnreadCount = tvChatUnreadCount;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainNavigationTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is unattached and its layout parameters unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainNavigationTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by hand only when attachToParent is true; parent must then
        // be non-null.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.main_navigation_tab_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MainNavigationTabItemBinding bind(@NonNull View rootView) {
        int id;
        // If icon and text are found but tvChatUnreadCount is not, id still holds
        // R.id.tvChatUnreadCount when the block is left, and the message names it.
        missingId: {
            id = com.zalrivia.everytime.R.id.icon;
            android.widget.ImageView icon = rootView.findViewById(id);
            if (icon == null) break missingId;
            id = com.zalrivia.everytime.R.id.text;
            android.widget.TextView text = rootView.findViewById(id);
            if (text == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvChatUnreadCount;
            android.widget.TextView tvChatUnreadCount = rootView.findViewById(id);
            if (tvChatUnreadCount == null) break missingId;
            return new MainNavigationTabItemBinding((android.view.View) rootView, icon, text, tvChatUnreadCount);
        }
        // The package:type/entry resource name is what follows the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
