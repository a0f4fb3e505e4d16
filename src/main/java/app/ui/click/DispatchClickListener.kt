package app.ui.click

import events.CompanionEvent
import events.EventDispatcher
import android.view.View
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.adapter.viewHolder.HomeCardViewHolder
import com.norteto.data.ad.model.EverytimeKeywordAd
import com.naver.ads.video.player.DefaultCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.zalrivia.everytime.model.FriendModel
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.notification.NotificationSettingAdapter
import com.zalrivia.everytime.ui.notification.NotificationSettingItem
import com.zalrivia.everytime.ui.timetable.FriendListAdapter
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuReaction

/**
 * Click listener shared by many views; [action] selects which handler runs.
 */
class DispatchClickListener(
    val action: Int,
    val owner: Any?,
    val target: Any?
) : View.OnClickListener {

    /**
     * action picks the branch, and each branch casts owner and target to its own types, so a
     * listener built with mismatched objects throws on the first click. Any action outside 0–21
     * falls to the reaction branch.
     */
    override fun onClick(v: View) {
        when(action) {
            2 -> {
                val homeCard = target as HomeCardsResult.HomeCard
                HomeCardViewHolder.openContent(v.context, homeCard.action.articleId, homeCard.action.url)
            }

            3 -> {
                val adViewGroup = owner as DefaultCompanionAdViewGroup
                val resolvedCompanion = target as ResolvedCompanion
                EventDispatcher.dispatch(adViewGroup, CompanionEvent.Clicked(resolvedCompanion))
            }

            6 -> {
                val activity = owner as SearchArticleListActivity
                val keywordAd = target as EverytimeKeywordAd

                activity.viewModel.openEverytimeAd(keywordAd.action)
            }

            14 -> {
                val adapter = owner as NotificationSettingAdapter
                val viewHolder = target as NotificationSettingAdapter.BodyViewHolder

                (adapter.currentList[viewHolder.bindingAdapterPosition] as? NotificationSettingItem.ToggleItem)?.let {
                    adapter.clickListener.invoke(it)
                }
            }

            18 -> {
                val viewHolder = owner as FriendListAdapter.FriendViewHolder
                val adapter = target as FriendListAdapter

                viewHolder.getBindingPositionOrNull()?.let { position ->
                    viewHolder.getItem(position)?.let { item ->
                        item as FriendModel
                        // The friend comes first here and the position second, the reverse of the
                        // notification branch.
                        adapter.listener.onFriendClick(item, position)
                    }
                }
            }


            else -> {
                val viewHolder = owner as PopupMenuReaction.ReactionItem
                val popupMenu = target as EverytimePopupMenu

                // The reaction runs before the popup is dismissed.
                viewHolder.onReactionClick.invoke()
                popupMenu.dismiss()
            }
        }
    }

}
