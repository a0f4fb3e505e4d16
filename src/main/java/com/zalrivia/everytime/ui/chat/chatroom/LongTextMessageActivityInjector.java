/*
 * Declares the single call a generated component uses to inject a LongTextMessageActivity.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

public interface LongTextMessageActivityInjector {
    void injectActivity(LongTextMessageActivity longTextMessageActivity);
}
