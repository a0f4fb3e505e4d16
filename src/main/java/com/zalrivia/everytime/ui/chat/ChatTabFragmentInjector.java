/*
 * Callback through which a component injects a ChatTabFragment's dependencies.
 */
package com.zalrivia.everytime.ui.chat;

public interface ChatTabFragmentInjector {
    void injectFragment(ChatTabFragment fragment);
}
