package app.ui.click

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ComplexFormBinding
import app.res2.R
import app.databinding.ChatReplyBinding
import app.databinding.NextLectureSettingsHost
import app.databinding.TodoCreateBinding
import app.databinding.ChatRoomSettingBinding
import app.databinding.RoomInfoBinding
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.CommunityListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.adapter.listItem.CommunityListItem
import com.norteto.campuspick.ui.article.CPArticleWriteActivity
import com.norteto.campuspick.ui.article.ArticleDialogClickListener2
import com.norteto.campuspick.ui.ActionDispatchClickListener
import com.norteto.campuspick.ui.DialogCallbackClickListener
import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.ChatRoomProfile
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.gfpsdk.internal.provider.h1_2
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListAdapter
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListItem
import com.zalrivia.everytime.ui.chat.chatRoomList.TotalChatRoomAdapter
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist.BlockedUserListActivity
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerListAdapter
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerListItem
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.MyMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageContent
import com.zalrivia.everytime.ui.myinfo.MyInfoListAdapter
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem
import com.zalrivia.everytime.ui.subject.SubjectListFilter
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import com.zalrivia.everytime.ui.subject.SubjectAdapter
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableNontimeAdapter
import com.zalrivia.everytime.ui.timetable.DismissClickListener
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.everytime.util.TimePickerDialog
import com.zalrivia.everytime.util.HomeEvent
import callbacks.ActionHandler
import ads2.AdMuteFeedback
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import org.joda.time.DateTime

/**
 * Click listener shared by several screens: [kind] selects the handler,
 * [holder] and [target] are the two values that handler works on.
 */
class ClickRouter(
    val kind: Int,
    val holder: Any?,
    val target: Any?
) : View.OnClickListener {

    /**
     * Each kind expects fixed runtime types for holder and target. A mismatched pair throws
     * ClassCastException at the cast. Any kind outside 0 to 24 opens the widget text colour
     * dialog.
     */
    override fun onClick(v: View) {
        when (kind) {
        0 -> {
            val adapter = target as ArticleListAdapter
                val holder = holder as ArticleListAdapter.ArticleDefaultViewHolder
                // A null position means the row is no longer bound to a usable position. The click
                // is then dropped without calling the listener.
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.actionListener.onItemClick(it as ArticleListItem.Entry.Item)
                    }
                }
        }

        1 -> {
            val adapter = target as ArticleListAdapter
                val holder = holder as ArticleListAdapter.CommunityNameHeaderViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.actionListener.onHeaderClick(it as ArticleListItem.Entry.Header)
                    }
                }
        }

        2 -> {
            val adapter = target as CommunityListAdapter
                val holder = holder as CommunityListAdapter.MyActivityViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.listener.onMyActivityClick(it as CommunityListItem.MyActivity)
                    }
                }
        }

        3 -> CPArticleWriteActivity.onSubmitClicked(holder as CPArticleWriteActivity, target as ComplexFormBinding)
        4 -> h1_2.a(holder as h1_2, target as AdMuteFeedback, v)
        5 -> {
            val adapter = target as HomeListAdapter
                val holder = holder as HomeListAdapter.LinkAdapter.LinkViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let { item ->
                    val link = item as Home.Links.Link
                    CommonWebViewActivity.WebViewLauncher.start(
                        adapter.activity,
                        link.url
                    )
                    adapter.analyticsUtils.logEvent(
                        HomeEvent.HomeSchoolLinkClickEvent.HOME_SCHOOLLINK_CLICK,
                        EverytimeAnalyticsUtils.EverytimeFAParam.ContentType(link.type.toString()),
                        EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(link.name.toString()),
                        EverytimeAnalyticsUtils.EverytimeFAParam.Index(position),
                        EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(position)
                    )
                    }
                }
        }

        6 -> {
            val adapter = target as HomeListAdapter
                val holder = holder as HomeListAdapter.VerticalCardViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.also { found ->
                        val item = found as HomeListItem.CardItem
                        val card = item.card
                    val intentUrl = card.url
                    val intentCardSetId = item.cardsetId
                    // This shadows the adapter position: the impression log below gets the
                    // position stored on the card item, not where the row currently sits in the
                    // list.
                    val position = item.position
                    adapter.logListItemImpression(intentCardSetId, position)
                    val adShown = !card.adIdentifier.isNullOrEmpty()
                    if (adShown) {
                        // This logs the last path segment of the attachment URL, for example
                        // "a/b/card.png" gives "card.png". If the attachment or its fileUrl is
                        // null, it logs null.
                        adapter.logAdRequested(card.attach?.fileUrl?.split("/")?.last())
                    }
                    val activity = adapter.activity
                    // Checking intentUrl tests card.url. card.intentUrl is passed as a separate
                    // argument.
                    if (!intentUrl.isNullOrEmpty()) {
                        AppSchemeUtil.openDeepLink(
                            activity,
                            card.intentUrl,
                            card.intentPackageName,
                            intentUrl,
                            card.adIdentifier != null,
                            HomeListAdapter.VerticalCardViewHolder.CardsetCardFallbackCallback(card, intentUrl, adapter)
                        )
                        // A non-empty url always wins: the return skips the article and board
                        // fallbacks below, even when articleId or boardId is set.
                        return@also
                    }
                        when {
                            card.articleId > 0 -> {
                                ArticleDetailActivity.Launcher.start(activity, card.articleId)
                            }

                            card.boardId > 0 -> {
                                if (card.boardCategoryId > 0) {
                                    val intents = ArrayList<Intent>()
                                    intents.add(
                                        BoardArticleListActivity.Starter.createIntent(
                                            adapter.activity,
                                            card.boardId,
                                            card.boardCategoryId
                                        )
                                    )
                                    // At this point the list holds exactly one intent, so this
                                    // check passes.
                                    check(intents.isNotEmpty()) {
                                        "No intents added to TaskStackBuilder; cannot startActivities"
                                    }
                                    activity.startActivities(intents.toTypedArray(), null)
                                } else {
                                    BoardArticleListActivity.Starter.start(activity, card.boardId)
                                }
                            }
                        }
                    }
                }
        }

        7 -> ChatRoomProfileSettingDialog.onRealNameProfileClick(
            holder as ChatRoomProfileSettingDialog.ChatRoomProfileType.RealName,
            target as ChatRoomProfileSettingDialog,
            v
        )

        8 -> {
            val adapter = target as JoinConditionListAdapter
                val holder = holder as JoinConditionListAdapter.OtherDeptViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.deptListener.onDeptClick((it as JoinConditionListItem.Chip.DeptChip.SchoolDeptItemChip).dept)
                    }
                }
        }

        9 -> {
            with(holder as ChatRoomInfoActivity) {
                val info = target as ChatRoomInfo
                val intent = Intent(this, ChatRoomActivity::class.java).apply {
                    // The String? cast selects the putExtra(String, String?) overload. A bare null
                    // matches several overloads and does not compile.
                    putExtra("extraRoomId", info.id)
                    putExtra("content_type", null as String?)
                }
                startActivity(intent)
                // The info screen closes after launching the chat room, so going back does not
                // land on it again.
                finish()
            }
        }

        10 -> {
            val adapter = target as TotalChatRoomAdapter
                val holder = holder as TotalChatRoomAdapter.TotalChatRoomViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.listener.onRoomClick((it as ChatRoomListItem.TotalChatRoomListItem.RoomItem).room.id)
                    }
                }
        }

        11 -> {
            val binding = holder as RoomInfoBinding
                val holder = target as ChatDrawerListAdapter.RoomViewHolder
                val container = binding.llRoomInfoContainer
                val arrow = binding.arrowIcon
                val context = holder.context
                // Only VISIBLE counts as expanded. GONE or INVISIBLE both expand and switch the
                // arrow to point up.
                if (container.visibility == View.VISIBLE) {
                    arrow.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icn_16_arrow_down
                        )
                    )
                    container.visibility = View.GONE
                } else {
                    arrow.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icn_16_arrow_up
                        )
                    )
                    container.visibility = View.VISIBLE
                }
        }

        12 -> {
            val adapter = target as BlockedUserListActivity.BlockedUserListAdapter
                val holder = holder as BlockedUserListActivity.BlockedUserListAdapter.BlockedUserViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.onUnblockClick.invoke((it as ChatRoomProfile).id)
                    }
                }
        }

        13 -> {
            with(holder as ChatRoomSettingActivity) {
                val binding = target as ChatRoomSettingBinding
                // When approval is on, turning it off needs confirmation in a dialog. When it is
                // off, it is switched on straight away.
                if (viewModel.chatRoom.value.isApprovalRequired) {
                    AlertDialog.Builder(binding.rootLayout.context)
                        .setMessage(R.string.chat_settings_join_approval_off)
                        .setPositiveButton(R.string.ok, ActionDispatchClickListener(this, 6))
                        .setNegativeButton(R.string.cancel, ArticleDialogClickListener2(4))
                        .create().show()
                } else {
                    viewModel.toggleJoinApproval()
                }
            }
        }

        14 -> {
            with(holder as LetterBoxActivity) {
                val binding = target as ChatReplyBinding
                val content = binding.contentView.text.toString()
                // The pre-increment stores the new value back on the view model, so each send gets
                // a local id one higher than the last.
                val localId = ++viewModel.randomId
                val myMessage = MyMessage.MyMessageUpdate(
                    localId,
                    DateTime.now(),
                    1,
                    state = MyMessage.State.SENDING,
                    content = UserMessageContent.TextContent.create(content.trim()),
                    target = viewModel.reactionFlow.value
                )
                // This is null when no message is selected as the reply target.
                val targetId = viewModel.reactionFlow.value?.id
                viewModel.sendTextMessage(myMessage, targetId)
                // The field is cleared only after its text has been read and handed to
                // sendTextMessage.
                binding.contentView.setText("")
            }
        }

        15 -> {
            val adapter = target as LetterBoxDrawerListAdapter
                val holder = holder as LetterBoxDrawerListAdapter.SettingViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.listener.onSettingClick((it as LetterBoxDrawerListItem.Setting).option)
                    }
                }
        }

        16 -> {
            val adapter = target as MessageListAdapter
                val holder = holder as MessageListAdapter.MyImageMessageViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.also { found ->
                        val item = found as MyMessage.MyMessageState
                        // Only a message in FAILED state reacts to the click. Sent and sending
                        // images ignore it.
                        if (item.state == MyMessage.State.FAILED) {
                            adapter.listener.onFailedImageClick(holder.binding.cvThumbnailContainer, item)
                        }
                    }
                }
        }

        17 -> {
            val adapter = target as MessageListAdapter
                val holder = holder as MessageListAdapter.OtherMessageViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        adapter.listener.onSenderClick(
                            (it as MessageListItem.Message.UserMessage.OtherMessage.TextMessageState).sender
                        )
                    }
                }
        }

        18 -> {
            val adapter = target as MessageListAdapter
                val holder = holder as MessageListAdapter.SystemMessageListViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        val message = it as MessageListItem.Message.SystemMessage
                        // This passes the holder's bindingAdapterPosition, not the position used
                        // to look up the item.
                        adapter.listener.onSystemMessageClick(holder.bindingAdapterPosition, message.content)
                    }
                }
        }

        19 -> {
            val adapter = target as MyInfoListAdapter
                val holder = holder as MyInfoListAdapter.MenuViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        when (val menu = it as MyInfoListItem.Menu) {
                            is MyInfoListItem.Menu.Action -> adapter.listener.onActionClick(menu)
                            is MyInfoListItem.Menu.MenuLink -> adapter.listener.onLinkClick(menu)
                        }
                    }
                }
        }

        20 -> {
            val adapter = target as SubjectAdapter
                val holder = holder as SubjectAdapter.SubjectViewHolder
                // This uses bindingAdapterPosition directly and skips the click when it is
                // NO_POSITION. The listener gets the index, not the item.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.also { index ->
                    adapter.listener.onSubjectClick(index)
                    // The selection is cleared and this row is repainted unselected. Other rows
                    // keep their current look until they are rebound.
                    adapter.selectedPosition = RecyclerView.NO_POSITION
                    with(holder.binding) {
                        container.setBackgroundColor(
                            adapter.context.resources.getColor(R.color.gray0, null)
                        )
                        footer.visibility = View.GONE
                        divider.visibility = View.GONE
                    }
                }
        }

        21 -> {
            with(holder as SubjectListFragment) {
                val type = target as SubjectListFilter.FilterType
                // With no filter set, the click changes nothing and no reload happens.
                filter?.let { filter ->
                    when (type) {
                        SubjectListFilter.FilterType.GRADE -> filter.grade = null
                        SubjectListFilter.FilterType.TYPE -> filter.type = null
                        SubjectListFilter.FilterType.CREDIT -> filter.credit = null
                        // Categories are reset to an empty array, not null, unlike the other
                        // fields.
                        SubjectListFilter.FilterType.CATEGORY -> filter.categories = arrayOf()
                        SubjectListFilter.FilterType.KEYWORD -> filter.keyword = null
                        // ORDER is reset through setOrder(0) rather than by clearing a field.
                        SubjectListFilter.FilterType.ORDER -> filter.setOrder(0)
                        SubjectListFilter.FilterType.TIME -> filter.time = null
                        else -> return
                    }
                    // The reload runs only for the listed filter types. Any other type returns
                    // before reaching it.
                    appInfo.loadSubjects(year.toString(), semester, this.filter)
                    refreshFilterAndSubjects()
                }
            }
        }

        22 -> {
            val dialog = holder as BottomSheetDialog
                val fragment = target as TimetableFragment
                // The bottom sheet is dismissed first, so the confirm dialog is not shown on top
                // of it.
                dialog.dismiss()
                fragment.logItemClick("setting_image")
                AlertDialog.Builder(fragment.activity)
                    .setMessage(R.string.confirm_export_timetable)
                    .setPositiveButton(R.string.ok, DialogCallbackClickListener(fragment, 5))
                    .setNegativeButton(R.string.cancel, DismissClickListener(2))
                    .show()
        }

        23 -> {
            val adapter = target as TimetableNontimeAdapter
                val holder = holder as TimetableNontimeAdapter.NontimeViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        val nontime = it as Timetables.Timetable.Nontime
                        // With no onNontimeClick set, the click is ignored.
                        adapter.onNontimeClick?.invoke(nontime)
                    }
                }
        }

        24 -> {
            with(holder as TodoCreateActivity) {
                val finalize = target as TodoCreateBinding
                val calendar = Calendar.getInstance()
                val dateString = dateString
                if (!dateString.isNullOrEmpty()) {
                    // An unparsable date leaves the current time in place
                    val date = try {
                        dateFormat.parse(dateString)
                    } catch (e: ParseException) {
                        null
                    }
                    if (date != null) {
                        calendar.time = date
                    }
                }
                val listener =
                    ActionHandler(calendar, this, finalize)
                // roomId and type hold the hour of day (0 to 23) and the minute. The picker starts
                // at the parsed date's time, or at the current time.
                val roomId = calendar[Calendar.HOUR_OF_DAY]
                val type = calendar[Calendar.MINUTE]
                TimePickerDialog(this, listener, roomId, type, false, 1).show()
            }
        }

        else -> NextLectureWidgetSettingActivity.showTextColorDialog(
            holder as NextLectureWidgetSettingActivity,
            target as NextLectureSettingsHost
        )
    }
    }
}
