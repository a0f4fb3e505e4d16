package app.ui.click

import app.databinding.DrawerListBinding
import app.databinding.HomeBinding
import app.databinding.TodoCreateBinding
import app.memo.MemoItem
import app.res2.R
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.adapter.viewHolder.HomeCardViewHolder
import com.norteto.campuspick.ui.DialogClickListener
import com.norteto.data.ad.model.EverytimeAd
import com.norteto.data.ad.model.NativeAdContent
import com.naver.gfpsdk.internal.provider.q1_2
import com.naver.gfpsdk.internal.provider.fullscreen.c_2
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.ui.Screen
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.board.BoardListItem
import com.zalrivia.everytime.ui.board.BoardListAdapter
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomFilterAdapter
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomFilterListItem
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListAdapter
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListItem.MyChatRoomListItem
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeDetailActivity
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import com.zalrivia.everytime.ui.chat.letterboxjoin.ActionClickListener
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.memo.MemoCreateActivity
import com.zalrivia.everytime.ui.notification.NotificationListActivity
import com.zalrivia.everytime.ui.subject.SubjectKeywordAdapter
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingAdapter
import com.zalrivia.everytime.ui.timetable.TimetableWizardAdapter
import com.zalrivia.everytime.ui.timetable.TimetableWizardListItem
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.todo.TodoListAdapter
import com.zalrivia.everytime.ui.todo.TodoListItem
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.HomeListItem
import org.apache.commons.lang3.time.DateUtils
import java.util.ArrayList
import java.util.Calendar

/** Shared click listener; [type] selects the handler, [target] and [extra] are the objects it works on. */
class ClickDispatchListener(val type: Int, val target: Any, val extra: Any) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        val holder = target as ArticleListAdapter.ArticleMultipleThumbnailViewHolder; val adapter = extra as ArticleListAdapter
        // A holder that is not bound to a position, or whose item is missing, makes the click a
        // no-op rather than opening a stale item.
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        adapter.actionListener.onItemClick(item as ArticleListItem.Article.ArticleItem)
      }

      1 -> {
        val card = extra as HomeCardsResult.HomeCard
        HomeCardViewHolder.openContent(view.context, card.action.articleId, card.action.url)
      }

      2 -> c_2.a(target as q1_2, extra as c_2, view)
      3 -> {
        val holder = target as HomeListAdapter.AdViewHolder; val adapter = extra as HomeListAdapter
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        val ad = (item as HomeListItem.AdItem).ad
        val url = ad.url
        // A non-empty url always goes through the deep link; only when it is null or empty do the
        // article and board ids decide the target.
        if (!url.isNullOrEmpty()) {
          AppSchemeUtil.openDeepLink(
            adapter.activity,
            ad.intentUrl,
            ad.intentPackageName,
            url,
            true,
            HomeListAdapter.AdViewHolder.AdvertisementLinkCallback(ad, url, adapter)
          )
        } else {
          val context = adapter.activity
          // An article id wins over a board id; when both are zero or negative nothing is opened,
          // yet the delayed call below still runs.
          if (ad.articleId > 0L) {
            ArticleDetailActivity.Launcher.start(context, ad.articleId)
          } else if (ad.boardId > 0L) {
            if (ad.boardCategoryId > 0L) {
              ArrayList<Intent>()
                .apply { add(BoardArticleListActivity.Starter.createIntent(adapter.activity, ad.boardId, ad.boardCategoryId)) }
                .apply {
                  // The list built just above always holds one intent, so this check cannot fail
                  // on this path.
                  check(!isEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                  context.startActivities(toTypedArray(), null)
                }
            } else {
              BoardArticleListActivity.Starter.start(context, ad.boardId)
            }
          }
        }

        // Passes the last path segment of src, e.g. "img/ad/banner.png" gives "banner.png"; a src
        // without "/" is passed whole.
        HomeListAdapter.scheduleDelayed(adapter, ad.src.split("/").last())
      }

      4 -> {
        val holder = target as HomeListAdapter.ArticleViewHolder; val adapter = extra as HomeListAdapter
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        val articleItem = item as HomeListItem.ArticleItem
        val articleId = articleItem.article.id
        ArticleDetailActivity.Launcher.start(adapter.activity, articleId)
        HomeListAdapter.logListItemClick(adapter, articleItem.title, articleItem.position)
      }

      5 -> {
        val holder = target as com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter.KeywordAdViewHolder
        val adapter = extra as com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        val adItem = item as com.zalrivia.everytime.ui.article.articlelist.ArticleListItem.AdItem
        val listener = adapter.listener ?: return
        val ad = adItem.ad
        // The image name is taken the same way as the ad src: the text after the last "/".
        listener.onAdClicked(ad.action as EverytimeAd.DefaultAction, adItem.title, (ad.content as NativeAdContent).image.split("/").last())
      }

      6 -> {
        val holder = target as BoardListAdapter.CustomBoardViewHolder; val adapter = extra as BoardListAdapter
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        adapter.listener.onBoardClicked(item as BoardListItem.BoardItem)
      }

      7 -> {
        val adapter = target as ChatRoomFilterAdapter; val holder = extra as ChatRoomFilterAdapter.FilterViewHolder
        // While filters are disabled every click is dropped, before any position lookup.
        if (!adapter.filterEnabled) {
          return
        }
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        adapter.callback.onFilterClicked(item as ChatRoomFilterListItem.Filter)
      }

      8 -> {
        val holder = target as ChatRoomListAdapter.MyChatRoomViewHolder; val adapter = extra as ChatRoomListAdapter
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        adapter.listener.onRoomClicked(item as MyChatRoomListItem.MyChatRoomItem)
      }

      9 -> {
        val adapter = target as ChatDrawerListAdapter; val binding = extra as DrawerListBinding
        // The callback receives the negation of the toggle's checked state as read at click time.
        adapter.onQueryChanged.invoke(!binding.toggle.isChecked)
      }

      10 -> {
        val activity = target as LetterBoxActivity; val notice = extra as NoticeItem.VisibleItem
        val viewModel = activity.getViewModel()
        // The read sequence is persisted first; the in-memory state below only mirrors it.
        viewModel.repository.updateLastReadNoticeSeq(viewModel.boxId, notice.seq)
        val currentNoticeState = viewModel.noticeFlow.value
        // Only a visible notice that is still unread is changed, and it is collapsed at the same
        // time; other states are left as they are.
        if (currentNoticeState is NoticeItem.VisibleItem && !currentNoticeState.isRead) {
          viewModel.noticeState.value = currentNoticeState.copy(isRead = true, isExpanded = false)
        }
        val intent = Intent(activity, NoticeDetailActivity::class.java)
        intent.putExtra("extra_box_id", activity.getViewModel().boxId)
        intent.putExtra("extra_notice", notice.text)
        // The detail screen is always opened with removal allowed from this entry point.
        intent.putExtra("extra_can_remove", true)
        intent.putExtra("extra_screen_name", Screen.Chat.LetterBox.Notice.screenName)
        activity.startActivity(intent)
      }

      11 -> {
        val activity = target as LetterBoxActivity; val message = extra as MessageListItem.Message.UserMessage
        activity.binding.list.r0()
        activity.getViewModel().moveToTargetMessage(
          message, activity.getLayoutManager().d1(), activity.getLayoutManager().h1()
        )
      }

      12 -> {
        val binding = target as HomeBinding; val rootView = extra as View
        // The badge is hidden locally before the list opens, without waiting for any refresh.
        binding.notificationBadge.visibility = View.GONE
        // content_type is put explicitly as a null String, so the extra key is present but has no
        // value.
        rootView.context.startActivity(Intent(rootView.context, NotificationListActivity::class.java).putExtra("content_type", null as String?))
      }

      13 -> MemoCreateActivity.submit(target as MemoCreateActivity, extra as MemoItem)
      14 -> {
        val adapter = target as SubjectKeywordAdapter; val item = extra as SubjectKeywordListItem.KeywordItem
        adapter.listener.onKeywordClicked(item)
      }

      15 -> {
        val holder = target as TimetableThemeSettingAdapter.ThemeListAdapter.ThemeViewHolder
        val adapter = extra as TimetableThemeSettingAdapter.ThemeListAdapter
        val position = holder.bindingAdapterPosition
        // NO_POSITION means the holder is not bound; indexing themes with it would throw.
        if (position == RecyclerView.NO_POSITION) {
          return
        }
        // The previous selection is captured before onThemeClicked runs, since that callback may
        // change which theme is selected.
        val lastSelectedTheme = adapter.themes.find { it.selected }
        val theme = adapter.themes[position]
        adapter.onThemeClicked.invoke(theme.id)
        // The clicked row is redrawn so its selected state reflects the change.
        adapter.notifyItemChanged(position)
        if (lastSelectedTheme != null) {
          adapter.notifyItemChanged(lastSelectedTheme.id)
        }
        // scroll so that the clicked theme ends up centered in the list
        adapter.recyclerView?.apply { n0((view.right + view.left - width) / 2, 0, false) }
      }

      16 -> {
        val holder = target as TimetableWizardAdapter.ItemViewHolder; val adapter = extra as TimetableWizardAdapter
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        adapter.listener.onFriendClicked(item as TimetableWizardListItem.FriendItem)
      }

      17 -> {
        val activity = target as TodoCreateActivity; val binding = extra as TodoCreateBinding
        activity.refreshDate()
        activity.showDatePicker(binding.tvTodoDateToday)
        // selectedDate is overwritten only after the picker is shown, formatted with the
        // activity's dateFormat.
        activity.selectedDate = activity.dateFormat.format(DateUtils.a(Calendar.getInstance()).timeInMillis)
      }

      18 -> {
        val activity = target as TodoCreateActivity; val todoItem = extra as Todo.TodoItem
        AlertDialog.Builder(activity)
          .setTitle(R.string.delete_todo)
          .setMessage(R.string.confirm_delete_todo)
          .setPositiveButton(R.string.delete, ActionClickListener(2, activity, todoItem))
          .setNegativeButton(R.string.cancel, DialogClickListener(15))
          .show()
      }

      else -> {
        val holder = target as TodoListAdapter.ViewHolder; val adapter = extra as TodoListAdapter
        // An unbound holder reports NO_POSITION and is ignored to avoid indexing currentList with
        // -1.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
          return
        }
        val item = adapter.currentList[position] as? TodoListItem.TodoItemRow ?: return
        adapter.onItemClicked.invoke(item.id)
      }
    }
  }
}
