/*
 * Sends a View click to an object held as target, and the action code given at construction picks
 * which branch runs. Each branch casts target to the type it needs, so a wrong target and code
 * pair throws ClassCastException when the click happens, not when the listener is built. The
 * branches open screens, finish activities, hand the click to a method on the target's class, or
 * save timetable settings. Any code without its own branch, such as 1, 3, 6 or anything above 22,
 * goes to the last branch, which expects a WeekWidgetSettingActivity.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.norteto.campuspick.ui.adapter.HomeAdapter
import com.norteto.campuspick.ui.info.CPStudyInfoActivity
import com.norteto.campuspick.utils.CampusPickAdManager
import com.norteto.data.chat.model.ProfileType
import com.norteto.gateway.AuthActivity
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.gfpsdk.internal.provider.q1_2
import com.naver.gfpsdk.internal.provider.fullscreen.c_2
import com.zalrivia.everytime.model.SubjectTimePlace
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleManageViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ChildCommentViewHolder
import com.zalrivia.everytime.ui.board.BoardSearchActivity
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.ChatTabFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListFragment
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.ui.loginresult.LoginResultActivity
import com.zalrivia.everytime.ui.memo.MoimCreateActivity
import com.zalrivia.everytime.ui.myinfo.MyInfoActivity
import com.zalrivia.everytime.ui.subject.SubjectAddActivity
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.subject.SubjectKeywordFilterActivity
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import com.zalrivia.everytime.ui.timetable.OptionType
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingFragment
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem
import com.zalrivia.everytime.ui.widgetsetting.WeekWidgetSettingActivity
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.SubjectListEvent
import com.zalrivia.everytime.util.WidgetAndLabelUtil
import event.TimetableRedrawEvent

/**
 * target is typed Any so one listener class can serve many owners. Nothing here checks that target
 * and action belong together; the caller must pair them.
 */
class ScreenClickListener(
    val target : Any,
    val action: Int
) : View.OnClickListener{
    override fun onClick(v: View) {
        when (action){
            0 -> {
                // The bare cast checks the type and then smart-casts target for the rest of the
                // block. Every branch below uses the same pattern.
                target as HomeAdapter
                target.context.startActivity(
                    Intent(
                        target.context,
                        CPStudyInfoActivity::class.java
                    )
                )
            }

            2 -> {
                target as AuthActivity
                // The activity itself is the context for the privacy page launch.
                CommonWebViewActivity.WebViewLauncher.start(target, "https://student-board.example/page/privacy")
            }

            4 -> {
                target as MediaAdView
                // The target and the clicked view are both passed to a method called on the
                // target's own class, so that class decides what the click does. Branches 5, 7 and
                // 8 have the same shape.
                MediaAdView.l(target, v)
            }

            5 -> {
                target as IABNavigationBar
                IABNavigationBar.l(target, v)
            }

            7 -> {
                target as c_2
                c_2.c(target, v)
            }

            8 -> {
                target as q1_2
                q1_2.a(target, v)
            }

            9 -> {
                target as ChildCommentViewHolder
                // A holder with no position, or no item there, ignores the click. The item found
                // must be a ChildComment, or the cast throws.
                target.getValidPosition()?.let {
                    target.getItem(it)
                }?.let {
                    target.onCommentClick(it as ArticleDetailCommentListItem.ChildComment)
                }
            }

            10 -> {
                target as ArticleManageViewHolder
                // This works like branch 9, but the item must be a ManageItem, and onDeleteClick
                // gets only its articleId. A missing position or item skips the call.
                target.getValidPosition()?.let {
                    target.getItem(it)
                }?.let {
                    target.onDeleteClick((it as ArticleDetailBodyListItem.ManageItem).articleId)
                }
            }

            11 -> {
                target as BoardSearchActivity
                target.startActivity(
                    Intent(
                        target,
                        MoimCreateActivity::class.java
                    )
                )
            }

            12 -> {
                target as ChatTabFragment
                // A click while group chat is already showing asks the view model to handle a
                // reselect of that tab. A click from any other tab switches to GROUP_CHAT.
                if (target.currentTab == ChatTab.GROUP_CHAT) {
                    target.viewModel.reselectTab(target.currentTab)
                } else {
                    target.selectTab(ChatTab.GROUP_CHAT)
                }
            }

            13 -> {
                target as ChatRoomCreateBottomSheetDialog
                // The launch uses the clicked view's context, and runs before the dialog is
                // dismissed.
                v.context.startActivity(ChatRoomCreateActivity.Launcher.createIntent(v.context, ProfileType.REAL_NAME, false, null))
                target.dismiss()
            }

            14 -> {
                target as ChatRoomListFragment
                // The redirect intent to "/auth" is built from the clicked view's context. It is
                // launched through the fragment's chatRoomProfileLauncher, so the result goes to
                // whatever callback that launcher registered.
                target.chatRoomProfileLauncher.launch(CommonWebViewActivity.WebViewLauncher.createRedirectIntent(v.context, "/auth"))
            }

            15 -> {
                target as ChatRoomActivity
                target.viewModel.goToBottomMessage()
            }

            16 ->{
                // Here target is itself a View, and its context starts MyInfoActivity; v is not
                // used.
                target as View
                target.context.startActivity(Intent(target.context, MyInfoActivity::class.java))
            }

            17 ->{
                target as LoginResultActivity
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, not just this screen.
                target.finishAffinity()
            }

            18 ->{
                target as MoimCreateActivity
                target.finish()
            }

            19 ->{
                target as SubjectAddActivity
                target.finish()
            }

            20 ->{
                target as SubjectAddManuallyActivity.SubjectEditFragment

                // Each click adds one new row built from fixed values, with both text fields
                // empty. No earlier row is checked for duplicates.
                target.addTimePlaceRow(
                    SubjectTimePlace(
                        "",
                        108,
                        120,
                        1,
                        ""
                    )
                )
            }

            21 ->{
                target as SubjectListFragment

                val intent = Intent(
                    target.context,
                    SubjectKeywordFilterActivity::class.java
                )
                // The fragment's current filter goes into the intent under "subjectfilter", so the
                // filter screen starts from the current filter.
                intent.putExtra(
                    "subjectfilter",
                    target.filter
                )

                // The result returns to this fragment's onActivityResult with request code 1501,
                // so the handler there has to match that number.
                target.startActivityForResult(
                    intent,
                    1501
                )
            }

            22 ->{
                target as TimetableThemeSettingFragment
                // All four settings are stored as indexes from the fragment's selection; the
                // labels are only sent to analytics below. Writing them before the redraw event is
                // posted means any subscriber that reads these keys while handling it sees the new
                // values.
                target.appInfo.preferences.putInt("timetableTheme1", target.selectedThemeIndex)

                target.appInfo.preferences.putInt(
                    "timetableTextSizeType",
                    target.getOptionIndex(OptionType.TEXT_SIZE)
                )

                target.appInfo.preferences.putInt(
                    "timetableCustomContentType",
                    target.getOptionIndex(OptionType.CONTENTS)
                )

                target.appInfo.preferences.putInt(
                    "timetableStartHour",
                    target.getOptionIndex(OptionType.START_HOUR)
                )
                target.bus.post(TimetableRedrawEvent())

                target.firebaseAnalyticsUtils.logEvent(SubjectListEvent.TimetableStyleSetEvent.TIMETABLE_STYLE_SET,
                    EverytimeAnalyticsUtils.EverytimeFAParam.TimetableTheme(
                        target.resources.getString((target.themes[target.selectedThemeIndex] as TimetableThemeSettingListItem.Theme).titleRes)
                    ),
                    EverytimeAnalyticsUtils.EverytimeFAParam.TimetableTextSize(
                        target.getOptionLabel(OptionType.TEXT_SIZE)
                    ),
                    EverytimeAnalyticsUtils.EverytimeFAParam.TimetableContents(
                        target.getOptionLabel(OptionType.CONTENTS)
                    ),
                    EverytimeAnalyticsUtils.EverytimeFAParam.TimetableStartHour(
                        target.getOptionLabel(OptionType.START_HOUR)
                    ))

                // The host activity is finished first. The widgets are then updated through
                // appInfo.context, which does not depend on the closing activity.
                target.requireActivity().finish()
                WidgetAndLabelUtil.updateAllWidgets(target.appInfo.context)
            }

            else ->{
                // Any code not matched above lands here, including unknown ones, so a non-matching
                // target fails at this cast.
                target as WeekWidgetSettingActivity
                target.finish()
            }
        }
    }
}
