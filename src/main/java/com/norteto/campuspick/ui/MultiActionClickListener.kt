/*
 * Routes clicks from many unrelated screens, adapters, view holders and ad views through one
 * View.OnClickListener. Each instance pairs a target object with an integer actionId. When
 * clicked, it casts the target to the type that actionId expects and then acts on it. The actions
 * include launching activities or web pages, passing the clicked view to a handler on the target,
 * and calling a callback the target holds. Instances share no state; each reads only its own
 * target, the clicked view and values the target exposes.
 */
package com.norteto.campuspick.ui

import events.EventDispatcher
import android.content.Intent
import android.net.Uri
import android.view.View
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.adapter.HomeAdapter
import com.norteto.campuspick.ui.adapter.listItem.HomeListItem
import com.norteto.campuspick.ui.adapter.viewHolder.HomeAdViewHolder
import com.norteto.campuspick.ui.info.CPJobInfoActivity
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.ProfileType
import com.norteto.gateway.AuthActivity
import com.google.android.exoplayer2.ui.StyledPlayerControlView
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
import com.zalrivia.everytime.ui.article.detail.viewholder.CommentViewHolder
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
import com.naver.ads.internal.webview.CloseableView
import events.RewardVideoEvent

/** Shared click listener; [actionId] selects what a click on [target] does. */
class MultiActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * Dispatches on actionId alone, and every branch casts target with a hard cast. A target whose
     * type does not match its actionId throws ClassCastException before anything else happens. Any
     * actionId outside 0 to 24 falls through to the else branch.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val activity = target as CPAppInstallActivity

                // The lid value read from the activity is appended as-is to the end of the query
                // string, with no encoding.
                val url = "https://www.campuslife.example/download?source=studentapp&lid=" + activity.lid
                // Opens the URL in CPCommonWebViewActivity. The exportable extra is passed as
                // false alongside the url extra.
                val intent = Intent(activity, CPCommonWebViewActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("exportable", false)
                activity.startActivity(intent)
                return
            }
            1 -> {
                val adapter = target as HomeAdapter
                // Uses the adapter's context to start the job info screen, with no extras.
                adapter.context.run {
                    startActivity(Intent(this, CPJobInfoActivity::class.java))
                }
                return
            }
            2 -> {
                val holder = target as HomeAdViewHolder
                // A holder without a bound position, or a position with no item, makes the click a
                // no-op. The item is then assumed to be an AdCardListItem, and any other item type
                // fails at the cast.
                holder.bindingPositionOrNull?.let { pos ->
                    holder.getItem(pos)?.let {
                        val action: HomeCardsResult.HomeAdCard.Action =
                            (it as HomeListItem.AdCardListItem).adCard.action
                        val url = action.url
                        // Nothing opens when the action has a null or empty url.
                        if (!url.isNullOrEmpty()) {
                            val context = holder.binding.rootView.context
                            val intentPackageName = action.intentPackageName
                            val intentUrl = action.intentUrl
                            // A null intentUrl or intentPackageName is passed as an empty string.
                            // The AdClickHandler receives the same action, url and context.
                            holder.navigator.openDeepLink(
                                context,
                                intentUrl.orEmpty(),
                                intentPackageName.orEmpty(),
                                url,
                                HomeAdViewHolder.AdClickHandler(action, url, context)
                            )
                        }
                    }
                }
                return
            }
            3 -> {
                val activity = target as AuthActivity
                // Opens the fixed FAQ page through the shared web view launcher, with the auth
                // activity as the caller.
                CommonWebViewActivity.WebViewLauncher.start(activity, "https://studentapp.example/page/faq")
                return
            }
            4 -> {
                // A row of ExoPlayer's settings window (speed / track entries): the library's own
                // settings adapter handles this click inside StyledPlayerControlView.
                target as StyledPlayerControlView
                return
            }
            // Branches 5 to 8 and 11 pass the click straight to a static handler on the target
            // with the clicked view.
            // ExoPlayer's own view listener; the library handles it.
            5 -> { target as StyledPlayerControlView; return }
            // Hands the clicked view to a static handler on MediaAdView, together with the target.
            6 -> MediaAdView.n(target as MediaAdView, v)
            7 -> IABLayout.b(target as IABLayout, v)
            8 -> IABNavigationBar.i(target as IABNavigationBar, v)
            // The target is cast to the naver type c_2, and its P field is read. If P is non-null,
            // it is cast to CloseableView.OnCloseListener and onClose is called. If P is null, the
            // click does nothing.
            9 -> {
                (target as com.naver.ads.internal.webview.c_2).P?.let { listener -> (listener as CloseableView.OnCloseListener).onClose() }; return
            }
            10 -> {
                val group = target as DefaultResolvedAdViewGroup
                // The new state is computed before the view is toggled, so selected always equals
                // the view's state after the toggle. For example, a view that was not selected
                // becomes selected, and ToggledOn is dispatched.
                val selected = !v.isSelected
                v.isSelected = !v.isSelected
                EventDispatcher.dispatch(
                    group,
                    if (selected) RewardVideoEvent.ToggledOn else RewardVideoEvent.ToggledOff
                )
                // The group updates its own mute button from the dispatched event.
                return
            }
            11 -> com.naver.gfpsdk.internal.provider.fullscreen.c_2.d(
                target as com.naver.gfpsdk.internal.provider.fullscreen.c_2,
                v
            )
            12 -> {
                // Follows the same position-then-item lookup as the ad card branch. A missing
                // position or item does nothing, and the item must be a CommentItem, whose id is
                // passed to onLikeClick.
                val holder = target as CommentViewHolder
                holder.bindingPositionOrNull?.let { pos ->
                    holder.getItem(pos)?.let {
                        holder.onLikeClick.invoke((it as ArticleDetailCommentListItem.CommentItem).id)
                    }
                }
                return
            }
            13 -> {
                // The item at the bound position must be a ManageItem. Its articleId is passed to
                // onBlockClick, and no other field is used.
                val holder = target as ArticleManageViewHolder
                holder.bindingPositionOrNull?.let { pos ->
                    holder.getItem(pos)?.let {
                        val manageItem = it as ArticleDetailBodyListItem.ManageItem
                        holder.onBlockClick.invoke(manageItem.articleId)
                    }
                }
                return
            }
            14 -> {
                val fragment = target as ChatTabFragment
                // Both paths call selectTab. When the letter box tab is already current, it is
                // selected again rather than left alone.
                if (fragment.currentTab === ChatTab.LETTER_BOX) {
                    fragment.selectTab(fragment.currentTab)
                } else {
                    fragment.selectTab(ChatTab.LETTER_BOX)
                }
                return
            }
            15 -> {
                val fragment: BottomSheetDialogFragment = target as ChatRoomCreateBottomSheetDialog
                // The context comes from the clicked view, not the sheet, and it is used before
                // the sheet is dismissed.
                val context = v.context
                val roomType = ProfileType.NICKNAME
                // Always opens room creation with ProfileType.NICKNAME, false and null as its
                // arguments.
                context.startActivity(
                    ChatRoomCreateActivity.Launcher.createIntent(
                        context,
                        roomType,
                        false,
                        null
                    )
                )
                fragment.dismiss()
                return
            }
            16 -> {
                val adapter = target as ChatRoomFilterAdapter
                // Only notifies the adapter's callback that the filter was cleared. Any resulting
                // list change is left to that callback.
                adapter.callback.onFilterCleared()
                return
            }
            17 -> {
                // Passes the room id and the room's profile type to the blocked user list under
                // the roomIdExtra and profileTypeExtra keys.
                val activity = target as ChatRoomSettingActivity
                val longValue = activity.roomId
                val profileType = activity.room.profileType
                val intent = Intent(activity, BlockedUserListActivity::class.java)
                intent.putExtra("roomIdExtra", longValue)
                intent.putExtra("profileTypeExtra", profileType)
                activity.startActivity(intent)
                return
            }
            18 -> { with (target as DrawerListBinding) {
            // Hides the keyboard for the clicked view first and then closes every drawer in the
            // bound layout.
            KeyboardUtils.hideKeyboard(v)
            drawerLayout.closeDrawers()
            return
        } }
            19 -> {
                (target as UpdateBoxNameActivity).viewModel.confirmToUpdate()
                return
            }
            20 -> {
                val fragment: BottomSheetDialogFragment = target as JoinLetterBoxBottomSheet
                // Only dismisses the join sheet, with no other action taken.
                fragment.dismiss()
                return
            }
            21 -> {
                val holder = target as MessageListAdapter.OtherMessageViewHolder
                // Delegates to the holder, which decides what a tap on another user's message
                // background does.
                holder.onTextBackgroundClick()
                return
            }
            22 -> {
                val fragment = target as TimetableFragment
                val currentTimetable: Timetables.Timetable? = fragment.currentTimetable
                // The click is silently ignored unless both the current timetable and its model
                // are present. The "add" item click is logged only once both checks pass.
                if (currentTimetable != null) {
                    val timetableModel: TimetableModel? = fragment.timetableModel
                    if (timetableModel != null) {
                        fragment.logItemClick("add")
                        // Looks up the semester matching the timetable's year and semester. A null
                        // result is handled the same as an unsupported semester.
                        val semester = fragment.appInfo.findSemester(currentTimetable.year, currentTimetable.semester)
                        val intent: Intent
                        // A supported semester opens SubjectAddActivity. A missing or unsupported
                        // semester opens SubjectAddManuallyActivity with null as its third
                        // argument.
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
                        // The chosen intent is launched through the fragment's
                        // themeSettingLauncher rather than startActivity, so its result returns to
                        // that launcher.
                        fragment.themeSettingLauncher.launch(intent)
                    }
                }
                return
            }
            23 -> {
                val activity = target as TimetableWizardActivity
                val path = "/timetable/wizard/result/" + activity.year + "/" + activity.semesterString
                // Uri.encode escapes the slashes as well, so the whole path, built from year and
                // semesterString, reaches startRedirect as one encoded string.
                val encoded = Uri.encode(path)
                CommonWebViewActivity.WebViewLauncher.startRedirect(activity, encoded)
                // The flag is set only after the redirect has been started.
                activity.hasPendingEvent = true
                return
            }
            24 -> {
                val adapter = target as TimetableWizardAdapter
                // Forwards to the adapter's listener. As the last branch before else, it needs no
                // explicit return.
                adapter.listener.onAddGroupClick()
            }
            else -> { with(target as WidgetSettingActivity) {
            val intent = Intent(this, WeekWidgetSettingActivity::class.java)
            startActivity(intent)
        } }

        }

    }
}
