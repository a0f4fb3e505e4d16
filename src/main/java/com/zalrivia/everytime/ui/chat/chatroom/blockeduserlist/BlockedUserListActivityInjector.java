/*
 * Single injection hook the activity component must implement here.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist;

public interface BlockedUserListActivityInjector {
    void inject(BlockedUserListActivity activity);
}
