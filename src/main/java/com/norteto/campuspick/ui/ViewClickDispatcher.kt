/*
 * Routes a single View click to a handler picked by the integer kind. Each branch casts target to
 * the type that kind expects, so one listener class serves activities, fragments, view holders,
 * adapters and ad views. Every instance is fixed to one target and kind when it is built. A
 * mismatched pair throws ClassCastException on click. Kinds 0 to 25 each have their own branch,
 * and any other value falls through to the ad-popcorn branch. The view-holder branches read the
 * item at the holder's bound position and skip the action when either the position or the item is
 * null.
 */
package com.norteto.campuspick.ui

import events.EventDispatcher
import events.RewardVideoEvent
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleLinkViewHolder
import com.norteto.campuspick.ui.community.CPCommunityListActivity
import com.norteto.data.chat.model.ChatRoom
import com.norteto.gateway.AuthActivity
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.kakao.adfit.ads.media.MediaAdView
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.gfpsdk.internal.provider.fullscreen.d_2
import com.naver.gfpsdk.internal.provider.l_2
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailHeaderViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleManageViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.CommentViewHolder
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListAdapter
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListFragment
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.chat.chatroom.setting.EditChatRoomSettingActivity
import com.zalrivia.everytime.ui.chat.chatroom.setting.SettingType
import com.zalrivia.everytime.ui.loginresult.LoginResultActivity
import com.zalrivia.everytime.ui.memo.MemoCreateActivity
import com.zalrivia.everytime.ui.subject.BaseSubjectCheckFilterActivity
import com.zalrivia.everytime.ui.subject.CheckFilterListItem
import com.zalrivia.everytime.ui.subject.SubjectKeywordAdapter
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableListActivity
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.widget.NativeAdView
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.WidgetAndLabelUtil
import com.zalrivia.shared.ui.util.KeyboardUtils

// kind 값에 따라 target 객체에 맞는 클릭 처리를 수행하는 공용 클릭 리스너
class ViewClickDispatcher(val target: Any, val kind: Int):
    View.OnClickListener {

    /**
     * Each click runs exactly one branch, and no state is kept between clicks. The clicked view is
     * passed on only where a handler takes it.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as CPCommonWebViewActivity).onBackPressed()
            1 -> {
                // A fragment that is no longer attached has a null context, so the click is
                // ignored instead of building an Intent without one.
                val fragment = target as CPHomeFragment
                val context = fragment.context
                if (context != null) {
                    fragment.startActivity(Intent(context, CPCommunityListActivity::class.java))
                }
            }
            2 -> {
                val holder = target as ArticleLinkViewHolder
                // A null position means the holder is not bound to an adapter item right now, so
                // the click is dropped.
                val position = holder.getBindingPositionOrNull()
                if (position != null) {
                    val item = holder.getItem(position)
                    if (item != null) {
                        // Only the link id is passed on. The cast assumes this holder only ever
                        // shows an ArticleHeaderItem.
                        holder.attachLinkClickListener.onLinkClick(((item as ArticleDetailListItem.ArticleHeaderItem).link.id))
                    }
                }
            }
            3 -> AuthActivity.onNavTapped(target as AuthActivity)
            // ExoPlayer's own control-view button: the library handles this click inside the view.
            4 -> target as StyledPlayerControlView
            5 -> MediaAdView.m(target as MediaAdView, view)
            6 -> {
                val group = target as DefaultResolvedAdViewGroup
                EventDispatcher.dispatch(group, RewardVideoEvent.Clicked)
            }
            7 -> d_2.a(target as d_2, view)
            8 -> l_2.a(target as l_2, view)
            9 -> {
                // Opens the relative path "/page/rules" from the write screen through the shared
                // web-view redirect.
                CommonWebViewActivity.startRedirect(target as ArticleWriteActivity, "/page/rules")
            }
            10 -> {
                val holder = target as ArticleDetailHeaderViewHolder
                val pos = holder.getBindingPositionOrNull()
                if (pos != null) {
                    val item = holder.getItem(pos)
                    if (item != null) {
                        val body = item as ArticleDetailBodyListItem.ArticleBodyItem
                        val parentId = body.parentId
                        // The parent id wins when it is present. A body with parentId 42 and id 7
                        // reports 42, while a body with a null parentId reports 7.
                        val value = parentId ?: body.id
                        holder.onUserClick(value)
                    }
                }
            }
            11 -> {
                val holder = target as CommentViewHolder
                val pos = holder.getBindingPositionOrNull()
                if (pos != null) {
                    val item = holder.getItem(pos)
                    if (item != null) {
                        // The clicked view goes along with the comment, so the menu can be tied to
                        // that view.
                        holder.onCommentMenuClick(view, item as ArticleDetailCommentListItem.CommentItem)
                    }
                }
            }
            12 -> {
                val holder = target as ArticleManageViewHolder
                val pos = holder.getBindingPositionOrNull()
                if (pos != null) {
                    val item = holder.getItem(pos)
                    if (item != null) {
                        // Only the article id of the ManageItem is forwarded.
                        holder.onRemoveNoticeClick((item as ArticleDetailBodyListItem.ManageItem).articleId)
                    }
                }
            }
            13 -> (target as PopupMenu).show()
            14 -> {
                val adapter = target as JoinConditionListAdapter
                adapter.conditionListener.onAllDeptClicked()
            }
            15 -> (target as ChatRoomListFragment).chatRoomListViewModel.handleCreateClick()
            16 -> {
                val adapter = target as ChatDrawerListAdapter
                adapter.onHeaderClick()
            }
            17 -> {
                val activity = target as ChatRoomSettingActivity
                val roomId = activity.roomId
                // The cast throws unless the flow's current value is a non-null ChatRoom, so the
                // room must be loaded before this button is usable.
                val room = activity.viewModel.roomFlow.value as ChatRoom
                val type = SettingType.ROOM_PROFILE
                val intent = Intent(activity, EditChatRoomSettingActivity::class.java)
                    .putExtra("extraRoomId", roomId)
                    .putExtra("extraRoom", room)
                    .putExtra("extraSettingType", type)
                // Launching through the activity's result launcher sends the edit screen's result
                // back to ChatRoomSettingActivity.
                activity.resultLauncher.launch(intent)
            }
            18 -> {
                val activity = target as LoginResultActivity
                // Closes this activity and every activity below it in the same task.
                activity.finishAffinity()
            }
            19 -> {
                val activity = target as MemoCreateActivity
                val binding = activity.binding
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideKeyboard(binding.root)
                activity.finish()
            }
            20 -> {
                val activity = target as BaseSubjectCheckFilterActivity
                val list = activity.items
                val count = list.size
                // The list is pre-sized to the current count, because every item is copied into it
                // exactly once.
                val updated = ArrayList<CheckFilterListItem>(count)
                val iterator = list.iterator()

                // 모든 항목을 선택된 상태로 바꿔 목록을 갱신한다
                while(true) {
                    if (iterator.hasNext()) {
                        val item = iterator.next()
                        // Only CheckItem entries are copied with isChecked = true. Every other
                        // kind of item is carried over unchanged, in the same order.
                        updated.add(if (item is CheckFilterListItem.CheckItem) item.copyItem(isChecked = true) else item)
                        continue
                    }
                    // A new list goes to the adapter, and then activity.items is refilled from it,
                    // so the displayed list and the activity's copy end up with the same checked
                    // states.
                    activity.adapter.submitList(updated)
                    list.clear()
                    list.addAll(updated)
                    break
                }

            }
            21 -> {
                val adapter = target as SubjectKeywordAdapter
                adapter.listener.onResetClick()
            }
            22 -> {
                val fragment = target as TimetableFragment
                // The "list" click is logged before the timetable list screen opens.
                fragment.logItemClick("list")
                val intent = Intent(fragment.getActivity(), TimetableListActivity::class.java)
                // Going through the fragment's launcher means the list screen's result comes back
                // to TimetableFragment.
                fragment.timetableListLauncher.launch(intent)
            }
            23 -> {
                val activity = target as TodoCreateActivity
                val binding = activity.binding
                // Same close sequence as the memo screen: hide the keyboard, then finish.
                KeyboardUtils.hideKeyboard(binding.root)
                activity.finish()
            }
            24 -> {
                val adView = target as NativeAdView
                val binding = adView.binding
                val nativeAd = binding.layoutEverytimeNativeAd
                val urlText = nativeAd.tvUrl
                // Passes the click on to the URL text view's own listener, so the whole ad behaves
                // like its link. If that view has no listener, nothing happens.
                urlText.callOnClick()
            }
            25 -> {
                val activity = target as NextLectureWidgetSettingActivity
                val info = activity.appInfo
                val binding = activity.binding
                // SeekBar 값(0~100)을 알파 값(0~255)으로 변환
                val opacity = binding.sbBgOpacity.progress * 255 / 100
                val prefs = info.preferences
                prefs.putInt("next_lecture_widget_bgn_opacity", opacity)
                // The color and alignment choices are stored as enum ordinals. Reordering those
                // enum constants would change what values that are already saved mean.
                prefs.putInt("next_lecture_widget_bgn_color", activity.backgroundColorType.ordinal)
                prefs.putInt("next_lecture_widget_text_color", activity.textColorType.ordinal)
                prefs.putInt("next_lecture_widget_text_align", activity.textAlignType.ordinal)
                val context = activity.applicationContext
                // Every widget is refreshed before the screen closes, so the new settings show up
                // right away.
                WidgetAndLabelUtil.updateAllWidgets(context)
                activity.finish()
            }
            else -> {
                // Every kind outside 0 to 25 lands here, and the cast throws if target is not an
                // AdPopcorn.
                val popcorn = target as EverytimeAdManager.AdPopcorn
                popcorn.binding.adpopcornAd.manualClickEvent()
            }
        }
    }
}
