/*
 * Collects the view model's room events into the activity's event collector, suspending for as
 * long as the flow keeps emitting.
 */
package com.zalrivia.everytime.ui.chat.chatroom

suspend fun ChatRoomActivity.collectChatRoomEvents() {
    viewModel.roomEventFlow.collect(ChatRoomEventCollector(this))
}
