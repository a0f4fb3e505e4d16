/*
 * Routes a click to one of many screens by the integer clickId given at construction, casting
 * target to the type each branch expects. The id and the target must therefore be paired
 * correctly, or the cast throws ClassCastException. Branches close screens, start activities or
 * web views, forward the click to view-holder callbacks, open confirmation dialogs, or rewrite
 * view-model state. Any id without its own branch falls to the last branch, which expects a
 * SubjectTimeFilterActivity.
 */
package com.norteto.campuspick.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import events.EventDispatcher
import campuspickres.CampusPickStrings
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleLinkViewHolder
import com.norteto.campuspick.ui.article.ArticleListDialogClickListener
import com.norteto.campuspick.ui.info.CPBaseInfoActivity
import com.norteto.gateway.AuthActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.kakao.adfit.ads.media.MediaAdView
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.gfpsdk.internal.provider.h1_2
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.ArticleDialogClickListener
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleBodyViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleManageViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ChildCommentViewHolder
import com.zalrivia.everytime.ui.board.BoardSettingActivity
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog
import com.zalrivia.everytime.ui.chat.DeptSelectWebViewActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditEnterYearBottomSheetFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListAdapter.OtherEnterYearViewHolder
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheet
import com.zalrivia.everytime.ui.subject.BaseSubjectCheckFilterActivity
import com.zalrivia.everytime.ui.subject.CheckFilterListItem
import com.zalrivia.everytime.ui.subject.SubjectAddActivity
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.subject.SubjectCategoryFilterActivity
import com.zalrivia.everytime.ui.subject.SubjectCreditFilterActivity
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import com.zalrivia.everytime.ui.subject.SubjectTimeFilterActivity
import com.zalrivia.everytime.ui.timetable.TimetableWizardActivity
import com.zalrivia.shared.ui.util.KeyboardUtils
import androidx.appcompat.widget.SearchView
import app.res2.StringResources
import events.RewardVideoEvent

/**
 * target and clickId are fixed at construction, so each clickable view needs its own instance
 * whose target matches the branch chosen by clickId.
 */
class ClickListener(
	val target: Any,
	val clickId: Int
) : View.OnClickListener {
	override fun onClick(v: View?) {
		// Ids outside 0..28, including negative ones, reach the else branch.
		when (clickId) {
			0 -> {
				target as CPBaseActivity
				target.finish()
			}
			1 -> {
				target as CPHomeFragment
				val activity = target.activity
				// The fragment has no activity when detached, and then the click does nothing.
				if (activity != null) {
					// ユーザーをアプリのインストール案内へ誘導する
					CPAppInstallActivity.Starter.start(
						activity,
						target.getString(CampusPickStrings.cp_app_install_desc_title_2),
						target.getString(CampusPickStrings.cp_app_install_desc_body_2),
						"v2_main_message"
					)
				}
			}
			2 -> {
				target as ArticleListAdapter.CampusPickInstallDescViewHolder
				CPCommonWebViewActivity.WebViewIntents.start(
					target.binding.root.context,
					"https://www.school-portal.example/download?source=mainapp&lid=v2_articlelist_bottom",
					false
				)
			}
			3 -> {
				target as ArticleLinkViewHolder
				// The position is null when the holder is not bound, and then the chain stops. A
				// bound item that is not an ArticleHeaderItem makes the cast throw.
				target.getBindingPositionOrNull()?.toInt()?.let { position -> target.getItem(position) }?.let { item ->
					(item as ArticleDetailListItem.ArticleHeaderItem).link.id
				}?.let { linkId ->
					target.attachLinkClickListener.onLinkClick(linkId)
				}
			}
			4 -> {
				target as CPBaseInfoActivity
				// If getPagePath() returned "abc", the loaded url would end in "/abc/mypage".
				val path = "${target.getPagePath()}/mypage"
				val url = "https://www.school-portal.example/$path"
				val intent = Intent(target, CPCommonWebViewActivity::class.java)
					.putExtra("url", url)
					.putExtra("exportable", false)
				target.startActivity(intent)
			}
			5 -> {
				target as AuthActivity
				CommonWebViewActivity.WebViewLauncher.start(
					target,
					"https://www.student-board.example/page/serviceagreement"
				)
			}
			6 -> {
				target as StyledPlayerControlView
				// ExoPlayer's own control-view button: the library handles this click inside the view.
			}
			7 -> {
				// ExoPlayer's "auto" text-track row of its settings window: the library's settings
				// adapter clears the text-track overrides and dismisses the window itself.
				val player = (target as StyledPlayerControlView).player
				// The check skips the change on players that do not allow setting track-selection
				// parameters, instead of calling a setter they would reject.
				if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
					// Only text-track overrides are dropped from the rebuilt parameters; overrides
					// for audio and video stay as they were.
					player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).build()
				}
			}
			8 -> {
				target as MediaAdView
				MediaAdView.o(target, v)
			}
			9 -> {
				target as DefaultResolvedAdViewGroup
				// target is passed as the event source together with the Clicked event.
				EventDispatcher.dispatch(target, RewardVideoEvent.Clicked)
			}
			10 -> {
				target as h1_2
				h1_2.a(target, v)
			}
			11 -> {
				target as ArticleBodyViewHolder
				// The item cast only checks the row type, because onPhotoClick takes no argument.
				target.getBindingPositionOrNull()?.toInt()?.let { position -> target.getItem(position) }?.let { item ->
					item as ArticleDetailBodyListItem.BodyItem
					target.onPhotoClick.invoke()
				}
			}
			12 -> {
				target as ChildCommentViewHolder
				// The callback receives the bound child comment, so it acts on the row that was
				// tapped.
				target.getBindingPositionOrNull()?.toInt()?.let { position -> target.getItem(position) }?.let { item -> item as ArticleDetailCommentListItem.ChildComment }?.let { item ->
					target.onCommentClick(item)
				}
			}
			13 -> {
				target as ArticleManageViewHolder
				target.getBindingPositionOrNull()?.toInt()?.let { position -> target.getItem(position) }?.let { item ->
					target.onSetNoticeClick.invoke((item as ArticleDetailBodyListItem.ManageItem).articleId)
				}
			}
			14 -> {
				target as BoardSettingActivity
				target.boardDeleteDialog.value.show()
			}
			15 -> {
				target as ChatRoomProfileSettingDialog
				target.dismiss()
			}
			16 -> {
				target as DeptSelectWebViewActivity
				target.finish()
			}
			17 -> {
				target as ChatRoomCreateActivity
				target.onBackPressed()
			}
			18 -> {
				target as ChatRoomCreateBottomSheetDialog
				// A relative path is passed. The launcher's registered callback handles whatever
				// the web view returns.
				val intent = CommonWebViewActivity.WebViewLauncher.createIntent(target.binding.root.context, "/my/nationality")
				target.nationalityLauncher.launch(intent)
			}
			19 -> {
				target as EditEnterYearBottomSheetFragment
				// Each picker value is kept only on its own side of the user's year. With
				// userEnterYear 20, start 18 and end 22 give min 18 and max 22. A start of 21
				// gives a null min, which means no lower bound.
				val min = target.binding.npStart.value.takeIf { it <= target.userEnterYear }
				val max = target.binding.npEnd.value.takeIf { it >= target.userEnterYear }
				val vm = target.viewModel
				// Only when both bounds are null is the enter-year condition cleared.
				if (min != null || max != null) {
					// min and max can only be equal when both are non-null and both equal
					// userEnterYear. In that case the chip takes the year from the profile, not
					// from the pickers.
					val enterYearChip = if (min == max) {
						// Without a profile year the sheet closes and the join conditions are left
						// unchanged.
						val year = vm.realnameProfile.value?.enterYear ?: run {
							(target as EditEnterYearBottomSheetFragment).dismiss()
							return
						}
						JoinConditionListItem.Chip.EnterYearChip.Year(true, year)
					} else {
						JoinConditionListItem.Chip.EnterYearChip.Range(min, max)
					}
					val newItems = vm.joinConditionHolder.value.toMutableList()
					// Only the first existing enter-year chip is replaced. If none exists, the
					// list is reassigned without any change.
					newItems.indexOfFirst { it is JoinConditionListItem.Chip.EnterYearChip.Year || it is JoinConditionListItem.Chip.EnterYearChip.Range }
						.takeIf { it >= 0 }
						?.let {
							newItems[it] = enterYearChip
						}
					// Assigning a new list, rather than mutating the old one, lets observers of
					// the holder see the change.
					vm.mutableJoinConditionHolder.value = newItems
				} else {
					// 両方無制限
					vm.clearEnterYearState()
				}
				// The sheet closes after both the update path and the clear path.
				target.dismiss()
			}
			20 -> {
				target as SearchView
				// Throws if the click arrives with a null view.
				KeyboardUtils.hideKeyboard(v!!)
				target.clearFocus()
			}
			21 -> {
				target as OtherEnterYearViewHolder
				// Delegates to the delete icon's own click handling, so removal follows the same
				// code as tapping the icon.
				target.binding.deleteIcon.performClick()
			}
			22 -> {
				target as ChatRoomSettingActivity
				// Confirming runs ActivityActionClickListener with action 4 on this activity.
				// Cancelling is handled by DialogClickListener(12).
				AlertDialog.Builder(target)
					.setMessage(StringResources.confirm_delete_chatroom)
					.setPositiveButton(StringResources.delete, ActivityActionClickListener(target, 4))
					.setNegativeButton(StringResources.cancel, DialogClickListener(12))
					.create()
					.show()
			}
			23 -> {
				target as JoinLetterBoxBottomSheet
				target.onJoinClick()
			}
			24 -> {
				target as BaseSubjectCheckFilterActivity
				// The unchecked copies are built before items is cleared, because clearing first
				// would leave nothing to map. Rows that are not CheckItem are kept as they are.
				val checkStateList = target.items
					.map { item ->
						if (item is CheckFilterListItem.CheckItem) item.copyItem(isChecked = false) else item
					}
				target.adapter.submitList(checkStateList)
				target.items.clear()
				// items is refilled in place, so it matches the list that was just submitted to
				// the adapter.
				target.items.addAll(checkStateList)
			}
			25 -> {
				target as SubjectAddActivity
				val year = target.timetableModel.timetableListItem.year
				val semester = target.timetableModel.timetableListItem.semester
				// The wizard opens for the year and semester of the timetable being edited.
				val intent = Intent(target, TimetableWizardActivity::class.java)
					.putExtra("year", year)
					.putExtra("semester", semester)
				target.startActivity(intent)
				// Finishing removes this screen from the back stack, so going back from the wizard
				// skips it.
				target.finish()
			}
			26 -> {
				target as SubjectAddManuallyActivity.SubjectEditFragment
				AlertDialog.Builder(target.activity)
					.setMessage(target.resources.getString(StringResources.confirm_remove_time))
					.setPositiveButton(StringResources.remove, ArticleDialogClickListener(2, target, v!!))
					.setNegativeButton(StringResources.cancel, ArticleListDialogClickListener(8))
					.show()
			}
			27 -> {
				target as SubjectCategoryFilterActivity
				target.finish()
			}
			28 -> {
				target as SubjectListFragment
				val intent = Intent(target.context, SubjectCreditFilterActivity::class.java).apply {
					putExtra("subjectfilter", target.filter)
				}
				// The current filter goes out with the intent. The result comes back to this
				// fragment under request code 1501.
				target.startActivityForResult(intent, 1501)
			}
			else -> {
				target as SubjectTimeFilterActivity
				target.finish()
			}
		}
	}
}
