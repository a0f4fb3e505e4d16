package com.zalrivia.everytime.ui.chat.chatroom

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal class ObserveLifecycleLambda(private val activity: ChatRoomActivity) {

    suspend fun invoke() {
        // These collections run only while the activity is at least STARTED. They are cancelled on
        // stop and restarted on start. Each runs in its own coroutine so that one collection does
        // not hold back the others.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                activity.initObservers1()
            }
            launch {
                activity.initObservers2()
            }
            launch {
                activity.initObservers3()
            }
            launch {
                activity.initObservers4()
            }
            launch {
                activity.initObservers5()
            }
            launch {
                activity.initObservers6()
            }
            launch {
                activity.viewModel.lastMessageFlow.collect(LastMessageBubbleCollector(activity))
            }
            launch {
                activity.viewModel.noticeFlow.collect(NoticeBannerCollector(activity))
            }
        }
    }
}
