/*
 * Single injection hook the activity component must implement here.
 */
package com.zalrivia.everytime.ui.chat.chatroom.joinrequest;

public interface ManageJoinRequestActivityInjector {
    void inject(ManageJoinRequestActivity activity);
}
