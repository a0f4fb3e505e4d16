/*
 * Runs one of several unrelated click behaviours from a single View.OnClickListener, chosen by the
 * action number fixed at construction. The owner and target arguments carry no fixed type. Each
 * branch casts them to the types it expects, so the code that builds the listener must pair each
 * action with matching objects, or the cast throws ClassCastException when the view is tapped.
 * Branches either forward the click to a handler reached through the cast objects or start an
 * activity from the clicked view's context. Some then dismiss a dialog or popup.
 */
package app.ui.click

import events.CompanionEvent
import events.EventDispatcher
import android.view.View
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.adapter.viewHolder.HomeCardViewHolder
import com.norteto.data.ad.model.EverytimeKeywordAd
import com.norteto.data.chat.model.ProfileType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.ads.video.player.DefaultCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.zalrivia.everytime.model.FriendModel
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListUiState
import com.zalrivia.everytime.ui.notification.NotificationListAdapter
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.everytime.ui.notification.NotificationSettingAdapter
import com.zalrivia.everytime.ui.notification.NotificationSettingItem
import com.zalrivia.everytime.ui.timetable.FriendListAdapter
import com.zalrivia.everytime.ui.timetable.TimetableFragment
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
     * Nothing is cached between clicks, so owner and target are cast again on every tap, and a
     * wrong pairing fails only at click time.
     */
    override fun onClick(v: View) {
        // Any action not matched below, including unknown values, falls through to the popup-menu
        // reaction branch, so it still needs owner and target of those types.
        when(action) {
            2 -> {
                val homeCard = target as HomeCardsResult.HomeCard
                // Only the card action's article id and url are passed on; the helper on
                // HomeCardViewHolder's companion decides what to open.
                HomeCardViewHolder.openContent(v.context, homeCard.action.articleId, homeCard.action.url)
            }

            3 -> {
                val adViewGroup = owner as DefaultCompanionAdViewGroup
                val resolvedCompanion = target as ResolvedCompanion
                // The click is not handled here: it becomes a Clicked event carrying the
                // companion, dispatched with the ad view group as its source.
                EventDispatcher.dispatch(adViewGroup, CompanionEvent.Clicked(resolvedCompanion))
            }

            6 -> {
                val activity = owner as SearchArticleListActivity
                val keywordAd = target as EverytimeKeywordAd

                activity.viewModel.openEverytimeAd(keywordAd.action)
            }

            8 -> {
                val foreigner = owner as ChatRoomListUiState.CreateChatRoomType.Foreigner
                val bottomSheetDialog = target as ChatRoomCreateBottomSheetDialog

                // Starts chat room creation with a nickname profile, the flag true and the
                // foreigner's nationality; the sheet is dismissed only after the activity is
                // started.
                v.context.startActivity(
                    ChatRoomCreateActivity.createIntent(
                        v.context,
                        ProfileType.NICKNAME,
                        true,
                        foreigner.nationality
                    )
                )

                bottomSheetDialog.dismiss()
            }

            13 -> {
                val viewHolder = owner as NotificationListAdapter.NotificationViewHolder
                val notificationListAdapter = target as NotificationListAdapter

                // The position is resolved at click time. If the holder is unbound or has no item
                // there, the click is dropped. The item is then cast to NotificationItem without a
                // check, so another item type at that position throws.
                viewHolder.getBindingPositionOrNull()?.let { position ->
                    viewHolder.getItem(position)?.let { item ->
                        item as NotificationListItem.NotificationItem

                        notificationListAdapter.onItemEventListener.onItemPrimaryClick(position, item)
                    }
                }
            }

            14 -> {
                val adapter = owner as NotificationSettingAdapter
                val viewHolder = target as NotificationSettingAdapter.BodyViewHolder

                (adapter.currentList.getOrNull(viewHolder.bindingAdapterPosition) as? NotificationSettingItem.ToggleItem)?.let {
                    adapter.clickListener.invoke(it)
                }
            }

            17 -> {
                val bottomSheetDialog = owner as BottomSheetDialog
                val fragment = target as TimetableFragment
                // Both the sheet and the fragment go to a static helper on TimetableFragment.
                TimetableFragment.onThemeSettingClick(bottomSheetDialog, fragment)
            }

            18 -> {
                val viewHolder = owner as FriendListAdapter.FriendViewHolder
                val adapter = target as FriendListAdapter

                // This uses the same lookup as the notification branch: an unbound holder or a
                // missing item ends the click, and a non-FriendModel item fails the cast.
                viewHolder.getBindingPositionOrNull()?.let { position ->
                    viewHolder.getItem(position)?.let { item ->
                        item as FriendModel
                        adapter.listener.onFriendClick(item, position)
                    }
                }
            }


            else -> {
                val viewHolder = owner as PopupMenuReaction.ReactionItem
                val popupMenu = target as EverytimePopupMenu

                // The reaction callback runs before the popup is dismissed.
                viewHolder.onReactionClick.invoke()
                popupMenu.dismiss()
            }
        }
    }

}
