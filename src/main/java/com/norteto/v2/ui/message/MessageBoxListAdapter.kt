/*
 * Shows the message box list with three row kinds: message rows, one ad holder passed in from
 * outside, and a loading row. The diff key is the message id for messages and the view type for
 * every other row, so at most one ad row and one loading row are told apart. Each bind of the
 * loading row calls onLoadMore with that row's cursor, which drives paging.
 */
package com.norteto.v2.ui.message

import app.ui.binding.BoardItemBinding
import databinding.ItemMessageBoxBinding
import listener.MessageItemClickListener
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.norteto.v2.R
import com.zalrivia.everytime.ui.MainTabEventViewModel
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.text.TextPatterns
import app.text.TimeFormatter

/**
 * 쪽지 목록 어댑터
 */
class MessageBoxListAdapter(
  val messageBoxUpdateUnreadResultLauncher: ActivityResultLauncher<Intent>,
  val messageBoxUpdateResultLauncher: ActivityResultLauncher<Intent>,
  val mainTabEventViewModel: MainTabEventViewModel,
  private val adViewHolder: CommunityBoardAdViewHolder<MessageBoxListItem>,
  private val onLoadMore: (lastCreatedAt: String?) -> Unit
) : BaseListAdapter<MessageBoxListItem>(
  { item ->
    when (item) {
      is MessageBoxListItem.Message -> item.messageBoxItem.id
      else -> item.viewType
    }
  },
  null
) {

  // Returns the ordinal stored in the item, which onCreateViewHolder matches against the ViewType
  // ordinals.
  override fun getItemViewType(position: Int): Int {
    return getItem(position).viewType
  }

  inner class MessageViewHolder(
    private val binding: ItemMessageBoxBinding
  ): BindingViewHolder<MessageBoxListItem>(binding) {
    init {
      // Set once when the holder is created rather than on each bind. The listener receives this
      // holder and the adapter.
      binding.container.setOnClickListener(
        MessageItemClickListener(6, this, this@MessageBoxListAdapter)
      )
    }

    override fun bind(item: MessageBoxListItem) {
      // This cast holds because onCreateViewHolder builds this holder only for the MESSAGE view
      // type.
      item as MessageBoxListItem.Message
      val messageBox = item.messageBoxItem

      with(binding) {
        tvNickname.text = TextPatterns.format(messageBox.nickname)
        tvDate.text = TimeFormatter.formatRelativeTime(root.context, messageBox.lastMessageCreatedAt)
        tvLastMessage.text = TextPatterns.format(messageBox.lastMessageText)
        // For example, an unreadCount of 3 shows a visible "+3" badge. A count of 0 hides the
        // badge, though its text is still set to "+0".
        val isUnread = messageBox.unreadCount > ZERO
        tvUnreadCount.visibility = if (isUnread) View.VISIBLE else View.GONE
        tvUnreadCount.text = "+%d".format(messageBox.unreadCount)
        // Unread boxes get the green background. Read boxes get the deactive one, which also
        // resets a recycled row.
        container.setBackgroundResource(
          when {
            isUnread -> R.drawable.shape_stroke_transparent_radius_2_bkg_bright_green
            else -> R.drawable.shape_stroke_transparent_radius_2_bkg_deactive
          }
        )
      }
    }
  }

  inner class LoadingViewHolder(binding: BoardItemBinding): BindingViewHolder<MessageBoxListItem>(binding) {
    override fun bind(item: MessageBoxListItem) {
      item as MessageBoxListItem.Loading
      // Runs on every bind of this row, including rebinds, passing the cursor of the last loaded
      // message box.
      onLoadMore(item.lastCreatedAt)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<MessageBoxListItem> {
    return when (viewType) {
      MessageBoxListItem.ViewType.MESSAGE.ordinal -> {
        MessageViewHolder(
          ItemMessageBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
      }
      MessageBoxListItem.ViewType.AD.ordinal -> {
        // Hands back the one injected holder instance instead of inflating a new view.
        adViewHolder
      }
      else -> {
        // Covers LOADING and any view type not matched above.
        LoadingViewHolder(BoardItemBinding.inflateLoadMore(LayoutInflater.from(parent.context), parent))
      }
    }
  }

  companion object {
    private const val ZERO = 0
  }
}
