/*
 * Starts the chat room's UI observers and collectors in parallel child coroutines each time the
 * activity reaches STARTED. repeatOnLifecycle cancels them all when the activity drops below
 * STARTED and launches fresh instances on the next start. invoke suspends until the activity is
 * destroyed.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal class ObserveLifecycleLambda(private val activity: ChatRoomActivity) {

    suspend fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each observer runs in its own launch so that one long-running collection does not
            // block the others.
            launch {
                MessageListObserver(activity).observe()
            }
            launch {
                RoomInfoObserver(activity).observe()
            }
            launch {
                ChatDrawerObserver(activity).observe()
            }
            launch {
                activity.collectChatRoomEvents()
            }
            launch {
                LoadingObserver(activity).observe()
            }
            launch {
                ReplyTargetObserver(activity).observe()
            }
            launch {
                activity.viewModel.lastMessageFlow.collect(LastMessageBubbleCollector(activity))
            }
            launch {
                activity.viewModel.noticeState.collect(NoticeBannerCollector(activity))
            }
        }
    }
}
