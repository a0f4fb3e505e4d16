package app.ui.click

import app.databinding.ArticleDetailBinding
import app.databinding.ContentSwitchBinding
import app.databinding.NextLectureSettingsHost
import app.databinding.TodoCreateBinding
import app.measurement.ListUtils
import app.res2.MenuRes
import app.res2.StringResources
import app.ui.binding.TimetableEntryBinding
import ads.MenuTarget
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.adapter.listItem.CommunityListItem
import com.norteto.data.chat.model.ChatRoomInfo
import com.google.gson.JsonArray
import com.naver.gfpsdk.internal.provider.h1_2
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailOptionsListener
import com.zalrivia.everytime.ui.board.BoardListItem
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListItem
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.adapter.model.ChatDrawerListItem
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.myinfo.MyInfoListAdapter
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem
import com.zalrivia.everytime.ui.myinfo.ProfileManageMenuAdapter
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.everytime.ui.subject.BaseSubjectCheckFilterActivity
import com.zalrivia.everytime.ui.subject.CheckFilterListItem
import com.zalrivia.everytime.ui.subject.SortTypeChoiceListener
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.subject.SubjectAdapter
import com.zalrivia.everytime.ui.subject.SubjectListFilter
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingAdapter
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.todo.TodoListItem
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.HomeEvent
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.everytime.util.SnackbarUtils
import java.util.ArrayList
import org.joda.time.LocalDate

// Click listener shared by several screens; [id] selects the handler.
class ClickRouter2(@JvmField val id: Int, @JvmField val holder: Any?, @JvmField val owner: Any?) : View.OnClickListener {
    /**
     * Each branch casts holder and owner to the pair it expects, so a listener built with a
     * mismatched id and objects throws ClassCastException on the first click. Any id outside 0..26
     * falls through to the widget-settings branch at the end.
     */
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val holder = holder as ArticleListAdapter.ArticleViewHolder
                val adapter = owner as ArticleListAdapter
                // A null position means the holder is not bound to an adapter position, for
                // example during a layout pass, so the click is dropped.
                val position = holder.bindingPositionOrNull ?: return
                // The cast is to a nullable type, so a missing item only returns early. An item of
                // a different row type is not skipped, because a plain as throws
                // ClassCastException for it.
                val item = holder.getItem(position) as ArticleListItem.Article? ?: return
                adapter.listener.onArticleClick(item)
            }

            1 -> {
                val holder = holder as ArticleListAdapter.LinkViewHolder
                val adapter = owner as ArticleListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as ArticleListItem.LinkItem? ?: return
                adapter.listener.onLinkItemClick(item)
            }

            2 -> {
                val holder = holder as com.norteto.campuspick.ui.adapter.CommunityListAdapter.LinkViewHolder
                val adapter = owner as com.norteto.campuspick.ui.adapter.CommunityListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as CommunityListItem.LinkItem? ?: return
                adapter.listener.onLinkItemClick(item)
            }

            3 -> {
                val ad = holder as MenuTarget
                val adView = owner as h1_2
                h1_2.a(ad, adView, v)
            }

            4 -> {
                val adapter = holder as HomeListAdapter
                val subjectName = owner as String
                // This is a relative path. For a subject "abc" it becomes
                // /lecture/view/subject/abc?tab=talk.
                val url = "/lecture/view/subject/$subjectName?tab=talk"
                CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
            }

            5 -> {
                val holder = holder as HomeListAdapter.HomeTopSeeMoreViewHolder
                val adapter = owner as HomeListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as HomeListItem.SectionWithLinkItem? ?: return
                // The event is logged before navigation. The item's index is sent as both Index
                // and TargetIndex.
                adapter.analyticsUtils.logEvent(
                    HomeEvent.HomeSectionClickEvent.HOME_SECTION_CLICK,
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(item.title),
                    EverytimeAnalyticsUtils.EverytimeFAParam.Index(item.index),
                    EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(item.index)
                )
                val link = item.link
                // The trailing lambda opens the same link URL in the web view.
                AppSchemeUtil.openDeepLink(
                    adapter.activity, link.url, link.title, link.type, false
                ) { CommonWebViewActivity.WebViewLauncher.start(adapter.activity, link.url) }
            }

            6 -> {
                val holder = holder as com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter.NaverKeywordAdViewHolder
                val adapter = owner as com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item =
                    holder.getItem(position) as com.zalrivia.everytime.ui.article.articlelist.ArticleListItem.KeywordAdItem? ?: return
                // A keyword ad without a click URL does nothing. If no ad listener is set, the
                // click is also dropped.
                val url = item.ad.clickUrl ?: return
                adapter.adListener?.onAdLinkClicked(url)
            }

            7 -> {
                ArticleDetailActivity.handleClick(
                    holder as ArticleDetailActivity, owner as ArticleDetailBinding
                )
            }

            8 -> {
                val holder = holder as com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder.AttachListAdapter
                val vh = owner as com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder.AttachListAdapter.AttachViewHolder
                holder.onItemClick(vh.bindingAdapterPosition)
            }

            9 -> {
                val holder = holder as com.zalrivia.everytime.ui.board.ChannelListAdapter.ChannelViewHolder
                val adapter = owner as com.zalrivia.everytime.ui.board.ChannelListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as BoardListItem.Channel? ?: return
                adapter.listener.onChannelClick(item, position)
            }

            10 -> {
                val holder = holder as com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionChipAdapter.OtherEnrollmentViewHolder
                val adapter = owner as com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionChipAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item =
                    holder.getItem(position) as JoinConditionListItem.Chip.EnrollmentChip.Other? ?: return
                adapter.enrollmentListener.onChipClick(item.enrollment)
            }

            11 -> {
                val activity = holder as ChatRoomInfoActivity
                val chatRoomInfo = owner as ChatRoomInfo
                val isApprovalRequired = chatRoomInfo.isApprovalRequired
                val instanceType = ChatRoomProfileSettingDialog.InstanceType.Join(
                    chatRoomInfo.joinCondition, isApprovalRequired
                )
                // A room with a profile joins under a nickname. Without one it falls back to the
                // real-name profile and its visible profiles. Both cases share the same Join
                // instance type.
                val chatRoomProfileType = chatRoomInfo.profile?.let {
                    ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName(
                        instanceType, chatRoomInfo.id, it
                    )
                } ?: ChatRoomProfileSettingDialog.ChatRoomProfileType.RealName(
                    instanceType, chatRoomInfo.id, chatRoomInfo.visibleProfiles
                )
                // The dialog is shown without a tag.
                ChatRoomProfileSettingDialog.Factory.newInstance(chatRoomProfileType)
                    .show(activity.supportFragmentManager, null)
            }

            12 -> {
                val holder = holder as com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListAdapter.AffordanceViewHolder
                val adapter = owner as com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item =
                    holder.getItem(position) as ChatRoomListItem.MyChatRoomListItem.Affordance? ?: return
                adapter.listener.onAffordanceClick(item)
            }

            13 -> {
                val holder = holder as ChatDrawerListAdapter.SettingViewHolder
                val adapter = owner as ChatDrawerListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as ChatDrawerListItem.SettingsItem? ?: return
                adapter.onActionClick(item.action)
            }

            14 -> {
                val holder = holder as MessageListAdapter.MyImageMessageViewHolder
                val adapter = owner as MessageListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as MessageListItem.Message.UserMessage.MyMessage.MyMessageState?
                    ?: return
                adapter.positionProvider.onImageMessageClick(item)
            }

            15 -> {
                val holder = holder as MessageListAdapter.MyMessageViewHolder
                val adapter = owner as MessageListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item =
                    holder.getItem(position) as MessageListItem.Message.UserMessage.MyMessage.MyMessageUpdate? ?: return
                // A message update without a message is ignored.
                item.message?.let { adapter.positionProvider.onMessageClick(it) }
            }

            16 -> {
                val holder = holder as MyInfoListAdapter.ProfileAdapter.ProfileViewHolder
                val adapter = owner as MyInfoListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as MyInfoListItem.UserProfile? ?: return
                // As an expression, this when must be exhaustive. A new UserProfile subtype
                // therefore needs a ProfileType mapping here before it compiles.
                adapter.listener.onProfileClick(
                    when (item) {
                        is MyInfoListItem.UserProfile.Board -> ProfileType.BOARD
                        is MyInfoListItem.UserProfile.Realname -> ProfileType.REALNAME
                    }
                )
            }

            17 -> {
                val holder = holder as ProfileManageMenuAdapter.MenuViewHolder
                val adapter = owner as ProfileManageMenuAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as ProfileManageMenuAdapter.MenuItem? ?: return
                when (item) {
                    is ProfileManageMenuAdapter.MenuItem.Navigate -> adapter.listener.onNavigate(item.target)
                    is ProfileManageMenuAdapter.MenuItem.Action -> adapter.listener.onAction(item.action)
                }
            }

            18 -> {
                val holder = holder as com.zalrivia.everytime.ui.notification.NotificationListAdapter.AdViewHolder
                val adapter = owner as com.zalrivia.everytime.ui.notification.NotificationListAdapter
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as NotificationListItem.AdNotificationItem? ?: return
                adapter.eventListener.onAdClick(item, position)
            }

            19 -> {
                val activity = holder as BaseSubjectCheckFilterActivity
                val bind = owner as ContentSwitchBinding
                // Every entry of checkFilterItems is cast to Option before it is tested. A
                // non-Option entry therefore throws here instead of being left out.
                val checkedItems = activity.checkFilterItems.filter {
                    (it as CheckFilterListItem.Option).isChecked()
                }.map { it as CheckFilterListItem.Option }
                val gson = JsonArray()
                for (checkedItem in checkedItems) {
                    gson.add(checkedItem.getFilterValue())
                }
                // With nothing checked, no result is set and the screen stays open. Only the
                // snackbar reports the problem.
                if (checkedItems.isEmpty()) {
                    SnackbarUtils.showSnackbarWithOptions(bind.container as RecyclerView, activity.emptySelectionMessage, false)
                } else {
                    // Checking every option stores null, which clears the restriction on this
                    // field. With 4 options and 4 checked, null is stored. With 2 of them checked,
                    // a two-element JSON array string is stored.
                    val checkedItemAllSelect = checkedItems.size == activity.checkFilterItems.size
                    if (checkedItemAllSelect) {
                        activity.selectedFilterJson = null
                    } else {
                        // The != test alone decides the update, so the stored JSON changes only
                        // when the selection differs.
                        if (activity.selectedFilterJson == null || activity.selectedFilterJson != gson.toString()) {
                            activity.selectedFilterJson = gson.toString()
                        }
                    }
                    // If filterState holds no value, no field is updated, but the result below is
                    // still sent, carrying a null extra. Filter types other than the three listed
                    // leave the filter unchanged.
                    activity.filterState.value?.let { filter ->
                        val selectedValue = activity.selectedFilterJson
                        when (activity.filterType) {
                            SubjectListFilter.FilterType.GRADE -> {
                                filter.grade = selectedValue
                            }

                            SubjectListFilter.FilterType.TYPE -> {
                                filter.type = selectedValue
                            }

                            SubjectListFilter.FilterType.CREDIT -> {
                                filter.credit = selectedValue
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                    // The caller reads the filter back under this extra key, so both sides must
                    // use the same name.
                    val intent =
                        Intent().putExtra("subjectfilter", activity.filterState.value)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }

            20 -> {
                val fragment = holder as SubjectAddManuallyActivity.SubjectEditFragment
                val bind = owner as TimetableEntryBinding
                val ref = fragment
                // These are Joda-Time ISO day numbers, Monday = 1 through Sunday = 7. Dialog index
                // 0 is therefore Monday. The current date only supplies a date in each weekday,
                // and asText gives the localized name for it.
                val daysOfWeek = intArrayOf(1, 2, 3, 4, 5, 6, 7)
                val dayLabels = Array(7) {
                    LocalDate.now().withDayOfWeek(daysOfWeek[it]).dayOfWeek().asText
                }
                AlertDialog.Builder(ref.activity)
                    .setItems(
                        dayLabels,
                        ArticleDetailOptionsListener(3, bind, ref)
                    ).show()
            }

            21 -> {
                val holder = holder as SubjectAdapter.SubjectViewHolder
                val adapter = owner as SubjectAdapter
                // NO_POSITION (-1) is mapped to null so that an unbound holder never reaches the
                // listener.
                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                position?.let {
                    adapter.listener.onSubjectClick(it)
                }
            }

            22 -> {
                val fragment = holder as SubjectListFragment
                val curSortType = owner as String
                val stringArray = fragment.resources.getStringArray(MenuRes.subject_order_type)
                // Competition labels are removed by exact string match, so they must equal the
                // array entries. After removal, dialog indices refer to this shorter list and no
                // longer to the resource array.
                val entries = ArrayList(ListUtils.listOf(*stringArray) as Collection<String>)
                    .also {
                        if (!fragment.showCompetitionSort) {
                            it.remove(fragment.getString(StringResources.subject_filter_sortby_competition_asc))
                            it.remove(fragment.getString(StringResources.subject_filter_sortby_competition_desc))
                        }
                    }
                // indexOf returns -1 when the current label is not listed, for example a
                // competition sort while those entries are hidden. The dialog then opens with
                // nothing checked.
                val checkedItem = entries.indexOf(fragment.getSortLabel(curSortType))
                AlertDialog.Builder(fragment.context)
                    .setTitle(StringResources.subject_filter_sortby)
                    .setSingleChoiceItems(
                        entries.toTypedArray<CharSequence>(),
                        checkedItem,
                        SortTypeChoiceListener(checkedItem, fragment)
                    )
                    .create().show()
            }

            23 -> {
                val holder = holder as TimetableThemeSettingAdapter.OptionViewHolder
                val adapter = owner as TimetableThemeSettingAdapter
                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                // The option state is changed first and the row is notified afterwards. The rebind
                // then shows the new state.
                position?.let {
                    adapter.onOptionClicked(it)
                    adapter.notifyItemChanged(it)
                }
            }

            24 -> {
                val activity = holder as TodoCreateActivity
                val bind = owner as TodoCreateBinding
                // The date options are cleared before the "no date" option is selected, so only
                // that option appears selected. The time row is hidden and dueDate is cleared to
                // match.
                activity.resetDateOptions()
                activity.selectDateOption(bind.tvTodoDateNull)
                bind.layoutTodoTime.visibility = View.GONE
                activity.dueDate = null
            }

            25 -> {
                val holder = holder as com.zalrivia.everytime.ui.todo.TodoListAdapter.TodoViewHolder
                val adapter = owner as com.zalrivia.everytime.ui.todo.TodoListAdapter
                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                val item =
                    position?.let { adapter.currentList[it] } as? TodoListItem.Todo ?: return
                adapter.onItemClick(item.todo)
            }

            26 -> {
                val view = holder as TimetableView
                val subject = owner as Timetables.Timetable.Subject
                // With no subject listener set, the click is ignored. The listener receives the
                // timetable narrowed to this one subject.
                view.onSubjectClickListener?.let {
                    it.invoke(view.timetable.toOneSubject(subject))
                }
            }

            else -> {
                NextLectureWidgetSettingActivity.handleClick(
                    holder as NextLectureWidgetSettingActivity,
                    owner as NextLectureSettingsHost
                )
            }
        }
    }
}
