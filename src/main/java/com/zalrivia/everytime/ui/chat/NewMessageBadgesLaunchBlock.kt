/*
 * Feeds the chat ViewModel's newMessageBadges flow into a NewMessageBadgesCollector.
 */
package com.zalrivia.everytime.ui.chat

internal class NewMessageBadgesLaunchBlock(private val fragment: ChatTabFragment) {
    suspend operator fun invoke() {
        fragment.chatViewModel().newMessageBadges.collect(NewMessageBadgesCollector(fragment))
    }
}
