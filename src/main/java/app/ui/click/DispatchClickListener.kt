package app.ui.click

import adevent.CompanionAdEvent
import adview.AdEventDispatcher
import android.app.DatePickerDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.CommunityListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.adapter.listItem.CommunityListItem
import com.norteto.campuspick.ui.adapter.viewHolder.HomeCardViewHolder
import com.norteto.data.ad.model.EverytimeKeywordAd
import com.norteto.data.chat.model.JoinRequestList
import com.norteto.data.chat.model.ProfileType
import com.naver.ads.video.player.DefaultCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.zalrivia.everytime.model.FriendModel
import com.zalrivia.everytime.ui.adapter.CardsetPagerAdapter
import com.zalrivia.everytime.ui.article.articlelist.ArticleHeaderListAdapter
import com.zalrivia.everytime.ui.article.articlelist.ArticleHeaderListItem
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentAdapter
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem
import com.zalrivia.everytime.ui.article.detail.ArticleDetailItem
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListUiState
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListAdapter
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.notification.NotificationListAdapter
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.everytime.ui.notification.NotificationSettingAdapter
import com.zalrivia.everytime.ui.notification.NotificationSettingItem
import com.zalrivia.everytime.ui.subject.SubjectAdapter
import com.zalrivia.everytime.ui.subject.SubjectCategoryAdapter
import com.zalrivia.everytime.ui.subject.SubjectCategoryListItem
import com.zalrivia.everytime.ui.timetable.FriendListAdapter
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableWizardAdapter
import com.zalrivia.everytime.ui.timetable.TimetableWizardListItem
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.todo.TodoDateListener
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuReaction
import app.databinding.BoardSettingDialogBinding
import app.databinding.TodoCreateBinding
import java.util.Calendar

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
            0 -> {
                val infoMenuViewHolder = owner as ArticleListAdapter.ArticleWithoutThumbnailViewHolder
                val articleListAdapter = target as ArticleListAdapter
                infoMenuViewHolder.getBindingPositionOrNull()?.let {
                    infoMenuViewHolder.getItem(it)?.let { articleListItem ->
                        articleListAdapter.actionListener.onArticleClick(articleListItem as ArticleListItem.Entry.Article)
                    }
                }
            }
            1 -> {
                val infoMenuViewHolder = owner as CommunityListAdapter.InfoMenuViewHolder
                val communityListAdapter = target as CommunityListAdapter
                infoMenuViewHolder.getBindingPositionOrNull()?.let {
                    infoMenuViewHolder.getItem(it)?.let { infoMenu ->
                        communityListAdapter.listener.onInfoMenuClick(infoMenu as CommunityListItem.InfoMenu)
                    }
                }
            }
            2 -> {
                val homeCard = target as HomeCardsResult.HomeCard
                HomeCardViewHolder.openContent(v.context, homeCard.action.articleId, homeCard.action.url)
            }

            3 -> {
                val adViewGroup = owner as DefaultCompanionAdViewGroup
                val resolvedCompanion = target as ResolvedCompanion
                AdEventDispatcher.dispatch(adViewGroup, CompanionAdEvent.Click(resolvedCompanion))
            }

            4 -> {
                val viewHolder = owner as CardsetPagerAdapter.ViewHolder
                val adapter = target as CardsetPagerAdapter

                // NO_POSITION is -1; without this check a click on an unbound holder would index
                // items with -1.
                viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    CardsetPagerAdapter.openCard(adapter, viewHolder.context, adapter.items[it])
                }
            }

            5 -> {
                val viewHolder = owner as ArticleHeaderListAdapter.SingleHeaderViewHolder
                val headerListAdapter = target as ArticleHeaderListAdapter

                viewHolder.getBindingPositionOrNull()?.let {
                    viewHolder.getItem(it)?.apply {
                        val boardId = (this as ArticleHeaderListItem.SingleHeaderItem).board.id
                        headerListAdapter.viewModel.selectBoard(boardId)
                    }
                }
            }

            6 -> {
                val activity = owner as SearchArticleListActivity
                val keywordAd = target as EverytimeKeywordAd

                activity.viewModel.handleAdAction(keywordAd.action)
            }

            7 -> {
                val adapter = owner as ArticleDetailCommentAdapter
                val viewHolder = target as ArticleDetailCommentAdapter.PrevCommentPanelViewHolder

                // shift the panel's position by the detail item's index and the comment header's index
                val previousAdCount = adapter.currentList.indexOfFirst {
                    it is ArticleDetailItem
                }.takeIf { it >= 0 } ?: 0
                // Both searches fall back to 0 when the item is absent. Example: detail item at
                // index 1, header at index 3, panel at absolute position 5 gives 5 + 1 - 3 = 3.
                val headerIndex = adapter.currentList.indexOfFirst {
                    it is ArticleDetailCommentListItem.HeaderItem
                }.takeIf { it >= 0 } ?: 0
                // absoluteAdapterPosition is used, not bindingAdapterPosition, so the shift is
                // against the whole list this adapter reports.
                viewHolder.onLoadPrevClick.invoke(viewHolder.absoluteAdapterPosition + previousAdCount - headerIndex)
            }
            8 -> {
                val foreigner = owner as ChatRoomListUiState.CreateChatRoomType.Foreigner
                val bottomSheetDialog = target as ChatRoomCreateBottomSheetDialog

                // The view's own context launches the screen, with nickname profile type and true
                // fixed for the foreigner room type.
                v.context.startActivity(
                    ChatRoomCreateActivity.createIntent(
                        v.context,
                        ProfileType.NICKNAME,
                        true,
                        foreigner.sessionId
                    )
                )

                bottomSheetDialog.m()
            }

            9 -> {
                val editViewHolder = owner as JoinConditionListAdapter.EditViewHolder
                val joinConditionListAdapter = target as JoinConditionListAdapter

                // A null position or null item ends the click silently.
                editViewHolder.getBindingPositionOrNull()?.let {
                    editViewHolder.getItem(it)?.let { item ->
                        item as JoinConditionListItem.Chip.ConditionChip

                        // An existing condition goes to actionListener, while the add chip goes to
                        // the separate chipListener.
                        when(item) {
                            is JoinConditionListItem.Chip.ConditionChip.ConditionItemChip -> {
                                joinConditionListAdapter.actionListener.onConditionItemClick()
                            }
                            is JoinConditionListItem.Chip.ConditionChip.ConditionAddChip -> {
                                joinConditionListAdapter.chipListener.onConditionAddClick()
                            }
                        }
                    }
                }
            }

            10 -> {
                val viewHolder = owner as JoinConditionListAdapter.UserEnterYearViewHolder
                val joinConditionListAdapter = target as JoinConditionListAdapter

                viewHolder.getBindingPositionOrNull()?.let {
                    viewHolder.getItem(it)?.let { item ->
                        item as JoinConditionListItem.Chip.EnterYear.EnterYearChip

                        // Clicking an already selected year chip does nothing.
                        if(!item.selected) {
                            joinConditionListAdapter.actionListener.onEnterYearClick()
                        }
                    }
                }
            }

            11 -> {
                val viewHolder = owner as ManageJoinRequestListAdapter.JoinRequestViewHolder
                val joinRequestListAdapter = target as ManageJoinRequestListAdapter

                viewHolder.getBindingPositionOrNull()?.let {
                    viewHolder.getItem(it)?.let { item ->
                        item as JoinRequestList.JoinRequest

                        joinRequestListAdapter.listener.onJoinRequestClick(item.requestId)
                    }
                }
            }

            12 -> {
                val viewHolder = owner as MessageListAdapter.MyMessageViewHolder
                val messageListAdapter = target as MessageListAdapter

                viewHolder.getBindingPositionOrNull()?.let {
                    viewHolder.getItem(it)?.let { item ->
                        item as MessageListItem.Message.UserMessage.MyMessage.MyMessageUpdate

                        // Only a message in the FAILED state reacts; clicks on other messages are
                        // ignored.
                        if (item.state == MessageListItem.Message.UserMessage.MyMessage.State.FAILED) {
                            // The resend button view is passed along with the item.
                            messageListAdapter.positionProvider.onResendClick(viewHolder.binding.ivResendButton, item)
                        }
                    }
                }
            }

            13 -> {
                val viewHolder = owner as NotificationListAdapter.NotificationViewHolder
                val notificationListAdapter = target as NotificationListAdapter

                viewHolder.getBindingPositionOrNull()?.let { position ->
                    viewHolder.getItem(position)?.let { item ->
                        item as NotificationListItem.NotificationItem

                        // The listener receives the binding position together with the item.
                        notificationListAdapter.eventListener.onNotificationClick(position, item)
                    }
                }
            }

            14 -> {
                val adapter = owner as NotificationSettingAdapter
                val viewHolder = target as NotificationSettingAdapter.BodyViewHolder

                (adapter.currentList[viewHolder.bindingAdapterPosition] as? NotificationSettingItem.ToggleItem)?.let {
                    adapter.clickListener.invoke(it)
                }
            }

            15 -> {
                val viewHolder = owner as SubjectCategoryAdapter.ItemViewHolder
                val adapter = target as SubjectCategoryAdapter

                viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    val item = adapter.currentList[it]
                    // The cast throws if the clicked row is not a category item.
                    adapter.listener.onCategoryClick(item as SubjectCategoryListItem.Item)
                }
            }

            16 -> {
                val viewHolder = owner as SubjectAdapter.SubjectViewHolder
                val adapter = target as SubjectAdapter

                viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    // The clicked position and the stored selectedPosition are both passed; this
                    // branch does not update selectedPosition itself.
                    adapter.listener.onSubjectClick(it, adapter.selectedPosition)
                }
            }

            17 -> {
                val bottomSheetDialog = owner as com.google.android.material.bottomsheet.b_2
                val fragment = target as TimetableFragment
                TimetableFragment.onThemeSettingClick(bottomSheetDialog, fragment)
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


            19 -> {
                val viewHolder = owner as TimetableWizardAdapter.GroupHeaderViewHolder
                val adapter = target as TimetableWizardAdapter

                viewHolder.getBindingPositionOrNull()?.let {
                    viewHolder.getItem(it)?.let { item ->
                        item as TimetableWizardListItem.Section
                        adapter.listener.onSectionClick(item)
                    }
                }
            }

            20 -> {
                val context = owner as TodoCreateActivity
                val binding = target as TodoCreateBinding

                // The picker opens on today's date in the default time zone; MONTH is zero-based,
                // as DatePickerDialog expects.
                val calendar: Calendar = Calendar.getInstance()

                // The listener gets the same Calendar instance that seeded the dialog.
                val dateListener = TodoDateListener(calendar, context, binding)

                DatePickerDialog(
                    context,
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }

            21 -> {
                val context = owner as TodoCreateActivity
                val binding = target as BoardSettingDialogBinding

                TodoCreateActivity.setupBinding(context, binding)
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
