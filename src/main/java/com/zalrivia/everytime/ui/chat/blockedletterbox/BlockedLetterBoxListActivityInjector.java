/*
 * Callback through which a component injects a BlockedLetterBoxListActivity's dependencies.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox;

public interface BlockedLetterBoxListActivityInjector {
    void injectActivity(BlockedLetterBoxListActivity activity);
}
