package listener

import android.content.Intent
import android.view.View
import com.norteto.v2.ui.message.MessageBoxActivity
import com.norteto.v2.ui.message.MessageBoxListAdapter
import com.norteto.v2.ui.message.MessageBoxListItem

/**
 * Click on a message box row (code 6): opens the box. An unread box is marked read in the row
 * and opened through the launcher that refreshes the unread badge on return.
 */
class MessageItemClickListener(
    private val code: Int,
    private val holder: MessageBoxListAdapter.MessageViewHolder,
    private val adapter: MessageBoxListAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            6 -> {
                val position = holder.getBindingPositionOrNull() ?: return
                val item = holder.getItem(position) as? MessageBoxListItem.Message ?: return
                val box = item.messageBoxItem
                val intent = Intent(view.context, MessageBoxActivity::class.java)
                    .putExtra("box_id", box.id)
                    .putExtra("nickname", box.nickname)
                if (box.unreadCount > 0) {
                    box.setRead()
                    adapter.notifyItemChanged(position)
                    adapter.mainTabEventViewModel.updateUnreadCountBadge()
                    adapter.messageBoxUpdateUnreadResultLauncher.launch(intent)
                } else {
                    adapter.messageBoxUpdateResultLauncher.launch(intent)
                }
            }
        }
    }
}
