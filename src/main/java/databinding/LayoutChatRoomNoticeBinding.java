/*
 * Binds the chat room's pinned notice bar: its root frame, the expanded and collapsed notice
 * containers, their icons, the notice text and the collapse button. bind is the only way to build
 * one. It casts the root and fills every field in a single constructor call. getRoot returns the
 * same frame stored as frameContainer.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The chat room's pinned notice bar (include "menuHeader" of activity_chat_room): expanded and collapsed forms. */
public final class LayoutChatRoomNoticeBinding implements ViewBinding {
    /**
     * Root of the notice bar, and also what getRoot returns.
     */
    @NonNull public final FrameLayout frameContainer;
    @NonNull public final FrameLayout flNoticeContainer;
    @NonNull public final FrameLayout flCollapsedNoticeContainer;
    /**
     * Holds the view with ID ivNotice. The field names differ from the IDs: noticeIcon holds
     * ivCollapsedNotice and textView holds tvNotice.
     */
    @NonNull public final ImageView iconView;
    @NonNull public final ImageView noticeIcon;
    @NonNull public final TextView textView;
    @NonNull public final FrameLayout flCollapseButton;

    /**
     * Private, so instances come only from bind.
     */
    private LayoutChatRoomNoticeBinding(FrameLayout frameContainer, FrameLayout flNoticeContainer, FrameLayout flCollapsedNoticeContainer,
            ImageView iconView, ImageView noticeIcon, TextView textView, FrameLayout flCollapseButton) {
        this.frameContainer = frameContainer;
        this.flNoticeContainer = flNoticeContainer;
        this.flCollapsedNoticeContainer = flCollapsedNoticeContainer;
        this.iconView = iconView;
        this.noticeIcon = noticeIcon;
        this.textView = textView;
        this.flCollapseButton = flCollapseButton;
    }

    @NonNull
    public static LayoutChatRoomNoticeBinding bind(@NonNull View root) {
        // The root must be a FrameLayout or this cast throws ClassCastException. Each findViewById
        // call takes its target type from the matching constructor parameter. The lookups run in
        // argument order, and every result is passed on directly.
        return new LayoutChatRoomNoticeBinding((FrameLayout) root,
                root.findViewById(com.zalrivia.everytime.R.id.flNoticeContainer),
                root.findViewById(com.zalrivia.everytime.R.id.flCollapsedNoticeContainer),
                root.findViewById(com.zalrivia.everytime.R.id.ivNotice),
                root.findViewById(com.zalrivia.everytime.R.id.ivCollapsedNotice),
                root.findViewById(com.zalrivia.everytime.R.id.tvNotice),
                root.findViewById(com.zalrivia.everytime.R.id.flCollapseButton));
    }

    @Override
    @NonNull
    public View getRoot() {
        return frameContainer;
    }
}
