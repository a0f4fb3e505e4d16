package com.norteto.campuspick.ui

import adevent.AdEventDispatcher
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.graphics.colorspace.o_2
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.adapter.HomeAdapter
import com.norteto.campuspick.ui.adapter.listItem.HomeListItem
import com.norteto.campuspick.ui.adapter.viewHolder.HomeAdClickHandler
import com.norteto.campuspick.ui.adapter.viewHolder.HomeAdViewHolder
import com.norteto.campuspick.ui.info.CPJobInfoActivity
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.ProfileType
import com.norteto.gateway.AuthActivity
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.x_2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.common.inappbrowser.widget.IABLayout
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleManageViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.CommentViewHolder2
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.ChatTabFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomFilterAdapter
import com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist.BlockedUserListActivity
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.chat.letterbox.UpdateBoxNameActivity
import com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheet
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.subject.SubjectAddActivity
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableWizardActivity
import com.zalrivia.everytime.ui.timetable.TimetableWizardAdapter
import com.zalrivia.everytime.ui.widgetsetting.WeekWidgetSettingActivity
import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity
import com.zalrivia.shared.ui.util.KeyboardUtils
import app.databinding.DrawerListBinding
import mraid.MraidView
import videoevent.RewardVideoEvent

/** Shared click listener; [actionId] selects what a click on [target] does. */
class MultiActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts target to the one type it expects, so an actionId paired with the
        // wrong target throws ClassCastException. Any actionId outside 0 to 24, negative ones
        // included, falls to the else branch.
        when (actionId) {
            0 -> {
                val activity = target as CPAppInstallActivity

                val url = "https://www.campuslife.example/download?source=studentapp&lid=" + activity.lid.value
                val intent = Intent(activity, CPCommonWebViewActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("exportable", false)
                activity.startActivity(intent)
                return
            }
            1 -> {
                val adapter = target as HomeAdapter
                adapter.context.run {
                    startActivity(Intent(this, CPJobInfoActivity::class.java))
                }
                return
            }
            2 -> {
                val holder = target as HomeAdViewHolder
                // A holder with no bound position, or no item at it, ignores the click. A bound
                // item that is not an AdCardListItem throws.
                holder.bindingAdapterPositionOrNull?.let { pos ->
                    holder.getItem(pos)?.let {
                        val action: HomeCardsResult.HomeAdCard.Action =
                            (it as HomeListItem.AdCardListItem).adCard.action
                        val url = action.url
                        // A null or empty url makes the click do nothing. The intent fields may
                        // still be null when passed on.
                        if (!url.isNullOrEmpty()) {
                            val context = holder.binding.rootView.context
                            val intentPackageName = action.intentPackageName
                            val intentUrl = action.intentUrl
                            holder.viewModel.checkRedirect(
                                context,
                                intentUrl,
                                intentPackageName,
                                url,
                                HomeAdClickHandler(action, url, context)
                            )
                        }
                    }
                }
                return
            }
            3 -> {
                val activity = target as AuthActivity
                CommonWebViewActivity.WebViewLauncher.start(activity, "https://studentapp.example/page/faq")
                return
            }
            4 -> {
                val holder = target as StyledPlayerControlView.f_2
                val adapterPosition = holder.adapterPosition
                val playerControlView = holder.`this$0`
                val anchor = playerControlView.p0
                // Positions 0 and 1 pass different fields of the control view with the same
                // anchor. Any other position, including the unbound -1, dismisses a0.
                if (adapterPosition == 0) {
                    anchor.javaClass
                    playerControlView.e(playerControlView.T, anchor)
                } else if (adapterPosition == 1) {
                    anchor.javaClass
                    playerControlView.e(playerControlView.V, anchor)
                } else {
                    playerControlView.a0.dismiss()
                }
                return
            }
            // Branches 5 to 8 and 11 pass the click straight to a static handler on the target
            // with the clicked view.
            5 -> { x_2.a(target as x_2, v); return }
            6 -> MediaAdView.n(target as MediaAdView, v)
            7 -> IABLayout.b(target as IABLayout, v)
            8 -> IABNavigationBar.i(target as IABNavigationBar, v)
            // Closes only when P is non-null. Its O must be a MraidView or the cast throws.
            9 -> {
                (target as com.naver.ads.internal.webview.c_2).P?.let { listener -> ((listener as o_2).O as MraidView).close() }; return
            }
            10 -> {
                val group = target as DefaultResolvedAdViewGroup
                // This is read before the flip, so it holds the view's new selection state. If it
                // is unselected now, the click selects it and ToggledOn is dispatched.
                val selected = !v.isSelected
                v.isSelected = !v.isSelected
                AdEventDispatcher.dispatch(
                    group,
                    if (selected) RewardVideoEvent.ToggledOn else RewardVideoEvent.ToggledOff
                )
                // Runs after the toggle event is dispatched, in that order.
                group.b()
                return
            }
            11 -> com.naver.gfpsdk.internal.provider.fullscreen.c_2.d(
                target as com.naver.gfpsdk.internal.provider.fullscreen.c_2,
                v
            )
            12 -> {
                val holder = target as CommentViewHolder2
                holder.bindingAdapterPositionOrNull?.let { pos ->
                    holder.getItem(pos)?.let {
                        holder.onLikeClick.invoke((it as ArticleDetailCommentListItem.CommentItem).id)
                    }
                }
                return
            }
            13 -> {
                val holder = target as ArticleManageViewHolder
                holder.bindingAdapterPositionOrNull?.let { pos ->
                    holder.getItem(pos)?.let {
                        val man = it as ArticleDetailBodyListItem.ManageItem
                        holder.onBlockClick.invoke(man.id)
                    }
                }
                return
            }
            14 -> {
                val fragment = target as ChatTabFragment
                // A tap on the tab already showing re-selects it through the navigator instead of
                // showing it again.
                if (fragment.currentTab === ChatTab.LETTER_BOX) {
                    fragment.navigator().select(fragment.currentTab)
                } else {
                    fragment.showTab(ChatTab.LETTER_BOX)
                }
                return
            }
            15 -> {
                val fragment: BottomSheetDialogFragment = target as ChatRoomCreateBottomSheetDialog
                // The activity is started from the clicked view's context, not the fragment's. It
                // opens with a nickname profile.
                val context = v.context
                val roomType = ProfileType.NICKNAME
                context.startActivity(
                    ChatRoomCreateActivity.Launcher.createIntent(
                        context,
                        roomType,
                        false,
                        null
                    )
                )
                // Called only after the activity has been started.
                fragment.m()
                return
            }
            16 -> {
                val adapter = target as ChatRoomFilterAdapter
                adapter.callback.onItemClick()
                return
            }
            17 -> {
                val activity = target as ChatRoomSettingActivity
                // Both LiveData values must already be set. A null room id or room fails these
                // casts.
                val longValue = (activity.roomId.value as Number).toLong()
                val profileType = (activity.room.value as ChatRoom).profileType
                val intent = Intent(activity, BlockedUserListActivity::class.java)
                intent.putExtra("roomIdExtra", longValue)
                intent.putExtra("profileTypeExtra", profileType)
                activity.startActivity(intent)
                return
            }
            18 -> { with (target as DrawerListBinding) {
            // The keyboard is hidden from the clicked view before the drawer call.
            KeyboardUtils.hideKeyboard(v)
            drawerLayout.o()
            return
        } }
            19 -> {
                UpdateBoxNameActivity.handleClick(target as UpdateBoxNameActivity)
                return
            }
            20 -> {
                val fragment: BottomSheetDialogFragment = target as JoinLetterBoxBottomSheet
                fragment.m()
                return
            }
            21 -> {
                val holder = target as MessageListAdapter.OtherMessageViewHolder
                holder.onLongTextClick()
                return
            }
            22 -> {
                val fragment = target as TimetableFragment
                val currentTimetable: Timetables.Timetable? = fragment.currentTimetable
                // Nothing happens, not even the "add" log, unless both the current timetable and
                // its model are loaded.
                if (currentTimetable != null) {
                    val timetableModel: TimetableModel? = fragment.timetableModel
                    if (timetableModel != null) {
                        fragment.logItemClick("add")
                        val semester = fragment.getAppInfo().findSemester(currentTimetable.year, currentTimetable.semester)
                        val intent: Intent
                        // The search-based add screen opens only for a known, supported semester.
                        // A semester not found, or an unsupported one, opens manual entry.
                        if (semester != null && semester.isSupported) {
                            val context = fragment.requireContext()
                            intent =
                                SubjectAddActivity.Companion.newIntent(context, timetableModel)
                        } else {
                            val context = fragment.requireContext()
                            intent = SubjectAddManuallyActivity.Companion.newIntent(
                                context,
                                timetableModel,
                                null
                            )
                        }
                        // The intent goes through this launcher, not startActivity.
                        fragment.themeSettingLauncher.a(intent)
                    }
                }
                return
            }
            23 -> {
                val activity = target as TimetableWizardActivity
                val d = "/timetable/wizard/result/" + activity.getYear() + "/" + activity.getSemester()
                // Uri.encode also escapes '/', so "/a/b" becomes "%2Fa%2Fb". The whole path
                // reaches startRedirect as one encoded segment.
                val encoded = Uri.encode(d)
                CommonWebViewActivity.WebViewLauncher.startRedirect(activity, encoded)
                // Set only after the redirect has been started.
                activity.hasPendingEvent = true
                return
            }
            24 -> {
                val adapter = target as TimetableWizardAdapter
                adapter.listener.onAddClick()
            }
            else -> { with(target as WidgetSettingActivity) {
            val intent = Intent(this, WeekWidgetSettingActivity::class.java)
            startActivity(intent)
        } }

        }

    }
}
