package com.zalrivia.everytime.ui.chat.chatroom

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeDetailActivity
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.launch

internal class ChatItemClickListener(
    private val data: ChatRoomActivity,
    private val item: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 opens the notice detail, anything else handles a message click, and item must
        // have the matching type.
        when (kind) {
            0 -> {
                val notice = item as NoticeItem.VisibleItem
                val viewModel = data.viewModel
                // The read sequence is stored even when the notice state already shows it as read.
                viewModel.repository.updateLastReadNoticeSeq(viewModel.roomId, notice.seq)
                val state = viewModel.noticeState.value
                // mark the shown notice as read
                if (state is NoticeItem.VisibleItem && !state.isRead) {
                    // Marking the notice read also collapses it.
                    viewModel._noticeState.value = state.copy(isRead = true, isCollapsed = true)
                }
                val canRemove = data.viewModel.isModerator(null)
                val intent = Intent(data, NoticeDetailActivity::class.java)
                intent.putExtra("extra_room_id", viewModel.roomId)
                intent.putExtra("extra_notice", notice.text)
                // The detail screen offers removal only when this user is a moderator.
                intent.putExtra("extra_can_remove", canRemove)
                intent.putExtra("extra_screen_name", data.screen.title)
                data.startActivity(intent)
            }

            else -> {
                val message = item as MessageListItem.Message.UserMessage
                data.binding.rvChat.stopScroll()
                // The reply bar's message itself is the target (a list row's tap goes to the message it quotes).
                val first = data.layoutManager.findFirstVisibleItemPosition()
                val last = data.layoutManager.findLastVisibleItemPosition()
                data.lifecycleScope.launch { data.viewModel.moveToTargetMessageWithReload(message, first, last) }
            }
        }
    }
}
