/*
 * Routes clicks for unrelated screens through one View.OnClickListener: the integer id chosen at
 * construction selects a branch, and holder and owner are cast to whatever types that branch
 * expects. A mismatched pair throws ClassCastException only when the view is clicked, not when the
 * listener is built. Branches open web pages or deep links, show dialogs, pass item clicks on to
 * adapters or listeners, and write filter or sort choices back into the screen that owns them. The
 * router keeps no state of its own between clicks; each branch reads its inputs from holder and
 * owner at click time.
 */
package app.ui.click

import app.databinding.NextLectureSettingsHost
import app.ui.binding.TimetableEntryBinding
import ads.MenuTarget
import app.res2.MenuRes
import app.res2.StringResources
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.norteto.data.chat.model.ChatRoomInfo
import com.naver.gfpsdk.internal.provider.h1_2
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.adapter.HomeListItemLinkCallback
import com.zalrivia.everytime.ui.article.detail.ArticleDetailOptionsListener
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.everytime.ui.subject.BaseSubjectCheckFilterActivity
import com.zalrivia.everytime.ui.subject.CheckFilterListItem
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.subject.SubjectListFilter
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.HomeEvent
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.everytime.util.SnackbarUtils
import org.joda.time.LocalDate

// Click listener shared by several screens; [id] selects the handler.
class ClickRouter2(@JvmField val id: Int, @JvmField val holder: Any?, @JvmField val owner: Any?) : View.OnClickListener {
    /**
     * The casts happen on every click, so the same instance always runs the same branch with the
     * same two objects.
     */
    override fun onClick(v: View) {
        when (id) {
            3 -> {
                val ad = holder as MenuTarget
                val adView = owner as h1_2
                h1_2.a(ad, adView, v)
            }

            4 -> {
                val adapter = holder as HomeListAdapter
                val subjectName = owner as String
                // The subject name is placed into the path as it stands; for example, a subject
                // named abc gives /lecture/view/subject/abc?tab=talk, opened in the adapter's
                // activity.
                val url = "/lecture/view/subject/$subjectName?tab=talk"
                CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
            }

            5 -> {
                val holder = holder as HomeListAdapter.TopSeeMoreViewHolder
                val adapter = owner as HomeListAdapter
                // A null position or a null item ends the click with nothing logged. An item of
                // another non-null type would throw at the nullable cast instead of returning.
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as HomeListItem.SectionWithLinkItem? ?: return
                // The section's position is sent as both Index and TargetIndex.
                adapter.analyticsUtils.logEvent(
                    HomeEvent.HomeSectionClickEvent.HOME_SECTION_CLICK,
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(item.title),
                    EverytimeAnalyticsUtils.EverytimeFAParam.Index(item.position),
                    EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(item.position)
                )
                val link = item.link
                // Without an app to take the link, the callback opens the link URL in the web
                // view.
                AppSchemeUtil.openDeepLink(
                    adapter.activity, link.androidUrl, link.intentPackageName, link.url, false,
                    HomeListItemLinkCallback(link, adapter)
                )
            }

            8 -> {
                val holder = holder as com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder.AttachListAdapter
                val vh = owner as com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder.AttachListAdapter.AttachViewHolder
                // The position is read when the click happens, not captured at bind time. It is
                // RecyclerView.NO_POSITION when the holder is not bound, and it is passed on
                // without a check.
                holder.onItemClick(vh.bindingAdapterPosition)
            }

            11 -> {
                val activity = holder as ChatRoomInfoActivity
                val chatRoomInfo = owner as ChatRoomInfo
                val isApprovalRequired = chatRoomInfo.isApprovalRequired
                // The Join instance type carries the room's join condition and approval flag into
                // whichever profile type is chosen below.
                val instanceType = ChatRoomProfileSettingDialog.InstanceType.Join(
                    chatRoomInfo.joinCondition, isApprovalRequired
                )
                // A non-null profile selects NickName with that profile; a null profile falls back
                // to RealName with the room's visible profiles.
                val chatRoomProfileType = chatRoomInfo.profile?.let {
                    ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName(
                        instanceType, chatRoomInfo.id, it
                    )
                } ?: ChatRoomProfileSettingDialog.ChatRoomProfileType.RealName(
                    instanceType, chatRoomInfo.id, chatRoomInfo.visibleProfiles
                )
                // The dialog is shown on the activity's support fragment manager without a tag.
                ChatRoomProfileSettingDialog.newInstance(chatRoomProfileType)
                    .show(activity.supportFragmentManager, null)
            }

            18 -> {
                val holder = holder as com.zalrivia.everytime.ui.notification.NotificationListAdapter.AdViewHolder
                val adapter = owner as com.zalrivia.everytime.ui.notification.NotificationListAdapter
                // As in branch 5, a null position or null item ends the click; otherwise the ad
                // item and its position go to the adapter's event listener.
                val position = holder.bindingPositionOrNull ?: return
                val item = holder.getItem(position) as NotificationListItem.AdNotificationItem? ?: return
                adapter.onItemEventListener.onLinkClick(item, position)
            }

            19 -> {
                val activity = holder as BaseSubjectCheckFilterActivity
                val list = owner as RecyclerView
                // Every entry of checkFilterItems is cast to CheckItem before it is tested. A
                // non-CheckItem entry therefore throws here instead of being left out.
                val checkedItems = activity.checkFilterItems.filter {
                    (it as CheckFilterListItem.CheckItem).isChecked
                }.map { it as CheckFilterListItem.CheckItem }
                // Collects the value of each checked item into a JSON array in list order, so two
                // checked items give a two-element array.
                val gson = JsonArray()
                for (checkedItem in checkedItems) {
                    gson.add(checkedItem.value)
                }
                // With nothing checked, a snackbar on the list shows the activity's
                // empty-selection message, and the screen stays open with no result set.
                if (checkedItems.isEmpty()) {
                    SnackbarUtils.showSnackbarWithOptions(list, activity.emptySelectionMessage, false)
                } else {
                    // When every item is checked, the stored filter becomes null. For example, 4
                    // of 4 checked clears it, while 2 of 4 stores the array's JSON text.
                    val checkedItemAllSelect = checkedItems.size == activity.checkFilterItems.size
                    if (checkedItemAllSelect) {
                        activity.selectedFilterJson = null
                    } else {
                        if (activity.selectedFilterJson == null || activity.selectedFilterJson != gson.toString()) {
                            activity.selectedFilterJson = gson.toString()
                        }
                    }
                    // Only the grade, type and credit filter types copy the selection into the
                    // current filter. Other types leave it unchanged, and a null filterState value
                    // skips the copy but still finishes the activity.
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
                    // The filter, updated or not, is returned under the subjectfilter extra with
                    // RESULT_OK, and then the activity finishes.
                    val intent =
                        Intent().putExtra("subjectfilter", activity.filterState.value)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }

            20 -> {
                val fragment = holder as SubjectAddManuallyActivity.SubjectEditFragment
                val bind = owner as TimetableEntryBinding
                // Day numbers 1 to 7 follow Joda-Time's ISO week, Monday first. Each label is the
                // current week's date moved to that day and named in the default locale.
                val daysOfWeek = intArrayOf(1, 2, 3, 4, 5, 6, 7)
                val dayLabels = Array(7) {
                    LocalDate.now().withDayOfWeek(daysOfWeek[it]).dayOfWeek().asText
                }
                // ArticleDetailOptionsListener with id 3 receives the chosen index together with
                // the binding and the fragment.
                AlertDialog.Builder(fragment.activity)
                    .setItems(
                        dayLabels,
                        ArticleDetailOptionsListener(3, bind, fragment)
                    ).show()
            }

            22 -> {
                val fragment = holder as SubjectListFragment
                val curSortType = owner as String?
                val stringArray = fragment.resources.getStringArray(MenuRes.subject_order_type)
                // Competition labels are removed by exact string match, so they must equal the
                // array entries. They are the array's last two, so the other dialog indices stay
                // those of the resource array (setSortOrder's).
                val entries = stringArray.toMutableList()
                    .also {
                        if (!fragment.showCompetitionSort) {
                            it.remove(fragment.getString(StringResources.subject_filter_sortby_competition_asc))
                            it.remove(fragment.getString(StringResources.subject_filter_sortby_competition_desc))
                        }
                    }
                // The index of the current sort label in the trimmed list marks the checked row.
                // If the label is not in the list, indexOf gives -1 and no row is checked.
                val checkedItem = entries.indexOf(fragment.getSortLabel(curSortType))
                AlertDialog.Builder(fragment.context)
                    .setTitle(StringResources.subject_filter_sortby)
                    .setSingleChoiceItems(
                        entries.toTypedArray<CharSequence>(),
                        checkedItem
                    ) { dialog, which ->
                        dialog.dismiss()
                        // Without an existing filter, a new one scoped to the fragment's campus is
                        // created, so a first choice still has a filter to hold it.
                        val filter = fragment.filter ?: SubjectListFilter().apply { campusId = fragment.campusId }
                        // which is the row index in the shown list, and setSortOrder turns it into
                        // the sort order.
                        filter.setSortOrder(which)
                        fragment.filter = filter
                        // Saves the filter keyed by the year as text and the semester, then
                        // refreshes the fragment's filters.
                        fragment.appInfo.saveSubjectListFilter(fragment.year.toString(), fragment.semester, filter)
                        fragment.refreshSubjectFilters()
                    }
                    .create().show()
            }

            26 -> {
                val view = holder as TimetableView
                val subject = owner as Timetables.Timetable.Subject
                // Without a listener the click does nothing; with one, the listener receives what
                // toOneSubject returns for the clicked subject.
                view.onSubjectClickListener?.let {
                    it.invoke(view.timetable.toOneSubject(subject))
                }
            }

            else -> {
                // Every id not matched above lands here, so a wrong id paired with other objects
                // throws on these casts.
                NextLectureWidgetSettingActivity.showBackgroundColorDialog(
                    holder as NextLectureWidgetSettingActivity,
                    owner as NextLectureSettingsHost
                )
            }
        }
    }
}
