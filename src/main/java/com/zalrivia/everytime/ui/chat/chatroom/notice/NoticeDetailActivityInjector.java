/*
 * Single injection hook the activity component must implement here.
 */
package com.zalrivia.everytime.ui.chat.chatroom.notice;

public interface NoticeDetailActivityInjector {
    void inject(NoticeDetailActivity activity);
}
