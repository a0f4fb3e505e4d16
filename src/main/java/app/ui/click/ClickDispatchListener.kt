package app.ui.click

import databinding.HomeBinding
import app.res2.R
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.adapter.viewHolder.HomeCardViewHolder
import com.norteto.campuspick.ui.DialogClickListener
import com.naver.gfpsdk.internal.provider.q1_2
import com.naver.gfpsdk.internal.provider.fullscreen.c_2
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.ui.adapter.AdvertisementLinkCallback
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.letterboxjoin.ActionClickListener
import com.zalrivia.everytime.ui.notification.NotificationListActivity
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.todo.TodoListAdapter
import com.zalrivia.everytime.ui.todo.TodoListItem
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.HomeListItem
import java.util.ArrayList

/** Shared click listener; [type] selects the handler, [target] and [extra] are the objects it works on. */
class ClickDispatchListener(val type: Int, val target: Any, val extra: Any) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      1 -> {
        val card = extra as HomeCardsResult.HomeCard
        // The card's action supplies both an article id and a URL, and openContent decides which
        // one to use.
        HomeCardViewHolder.openContent(view.context, card.action.articleId, card.action.url)
      }

      2 -> c_2.a(target as q1_2, extra as c_2, view)
      3 -> {
        val holder = target as HomeListAdapter.MarginAdViewHolder; val adapter = extra as HomeListAdapter
        // Returns early when the holder has no binding position or no item, so no navigation
        // happens and no click is logged.
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        val ad = (item as HomeListItem.AdItem).ad
        val url = ad.url
        // A non-empty URL takes the deep-link path, and the ad ids below are ignored.
        if (!url.isNullOrEmpty()) {
          AppSchemeUtil.openDeepLink(
            adapter.activity,
            ad.intentUrl,
            ad.intentPackageName,
            url,
            true,
            AdvertisementLinkCallback(ad, url, adapter)
          )
        } else {
          val context = adapter.activity
          // An article id wins over a board id; when both are zero or negative nothing is opened,
          // yet the ad click below is still logged.
          if (ad.articleId > 0L) {
            ArticleDetailActivity.Launcher.start(context, ad.articleId)
          } else if (ad.boardId > 0L) {
            if (ad.boardCategoryId > 0L) {
              // Wraps the single category intent in a list so that it is started through
              // startActivities.
              ArrayList<Intent>()
                .apply { add(BoardArticleListActivity.Starter.createIntent(adapter.activity, ad.boardId, ad.boardCategoryId)) }
                .apply {
                  check(!isEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                  context.startActivities(toTypedArray(), null)
                }
            } else {
              BoardArticleListActivity.Starter.start(context, ad.boardId)
            }
          }
        }

        // Logs only the last slash-separated segment of src: "img/ads/x1" gives "x1", and a src
        // with no slash is logged whole.
        HomeListAdapter.logAdClick(adapter, ad.src.split("/").last())
      }

      4 -> {
        val holder = target as HomeListAdapter.ArticleViewHolder; val adapter = extra as HomeListAdapter
        // As with ads, an unbound holder or a missing item ends the click before anything is
        // opened or logged.
        val position = holder.getBindingPositionOrNull() ?: return
        val item = holder.getItem(position) ?: return
        val articleItem = item as HomeListItem.ArticleItem
        val articleId = articleItem.article.id
        ArticleDetailActivity.Launcher.start(adapter.activity, articleId)
        // logListItemClick logs the section item click event.
        HomeListAdapter.logListItemClick(adapter, articleItem.id ?: "", articleItem.position)
      }

      12 -> {
        val binding = target as HomeBinding; val rootView = extra as View
        // Hides the unread badge before the notification list opens.
        binding.tvNotificationCount.visibility = View.GONE
        rootView.context.startActivity(Intent(rootView.context, NotificationListActivity::class.java).putExtra("content_type", null as String?))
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
        val holder = target as TodoListAdapter.TodoItemViewHolder; val adapter = extra as TodoListAdapter
        val position = holder.bindingAdapterPosition
        // A holder that is not currently bound reports NO_POSITION, and indexing currentList with
        // it would fail.
        if (position == RecyclerView.NO_POSITION) {
          return
        }
        val item = adapter.currentList[position] as? TodoListItem.TodoEntryItem ?: return
        adapter.onItemClick.invoke(item.todo)
      }
    }
  }
}
