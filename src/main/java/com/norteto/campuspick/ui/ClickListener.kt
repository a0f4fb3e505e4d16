package com.norteto.campuspick.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.NumberPicker
import adevent.AdEventDispatcher
import campuspickres.CampusPickStrings
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleLinkViewHolder
import com.norteto.campuspick.ui.article.ArticleListDialogClickListener
import com.norteto.campuspick.ui.info.CPBaseInfoActivity
import com.norteto.gateway.AuthActivity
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
import com.zalrivia.everytime.ui.article.detail.viewholder.CommentViewHolder
import com.zalrivia.everytime.ui.board.BoardSettingActivity
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog
import com.zalrivia.everytime.ui.chat.DeptSelectWebViewActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditEnterYearBottomSheetFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.OtherEnterYearViewHolder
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
import androidx.appcompat.widget.C_2
import app.res2.StringResources
import videoevent.RewardVideoEvent

class ClickListener(
	val target: Any,
	val clickId: Int
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (clickId) {
			0 -> {
				target as CPBaseActivity
				target.finish()
			}
			1 -> {
				target as CPHomeFragment
				val activity = target.activity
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
				target.getPositionOrNull()?.toInt()?.let { position -> target.getItemOrNull(position) }?.let { item ->
					(item as ArticleDetailListItem.ArticleHeaderItem).article.id
				}?.let { articleId ->
					target.listener.onArticleClick(articleId)
				}
			}
			4 -> {
				target as CPBaseInfoActivity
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
				StyledPlayerControlView.a(target)
			}
			7 -> {
				val controlView = (target as StyledPlayerControlView.i_2).`this$0$`
				val player = controlView.U0
				if (player != null && player.D(29)) {
					val parameters = controlView.U0.M()
					controlView.U0.y(parameters.a().b(3).e().a())
					controlView.a0.dismiss()
				}
			}
			8 -> {
				target as MediaAdView
				MediaAdView.o(target, v)
			}
			9 -> {
				target as DefaultResolvedAdViewGroup
				AdEventDispatcher.dispatch(target, RewardVideoEvent.Clicked)
			}
			10 -> {
				target as h1_2
				h1_2.a(target, v)
			}
			11 -> {
				target as ArticleBodyViewHolder
				target.getPositionOrNull()?.toInt()?.let { position -> target.getItemOrNull(position) }?.let { item ->
					target.onArticleClick.invoke((item as ArticleDetailBodyListItem.BodyItem).article.id)
				}
			}
			12 -> {
				target as CommentViewHolder
				target.getPositionOrNull()?.toInt()?.let { position -> target.getItemOrNull(position) }?.let { item -> item as ArticleDetailCommentListItem.CommentItem }?.let { item ->
					target.onCommentClick(item)
				}
			}
			13 -> {
				target as ArticleManageViewHolder
				target.getPositionOrNull()?.toInt()?.let { position -> target.getItemOrNull(position) }?.let { item ->
					target.onSetNoticeClick.invoke((item as ArticleDetailBodyListItem.ManageItem).articleId)
				}
			}
			14 -> {
				target as BoardSettingActivity
				target.boardDeleteDialog.value.show()
			}
			15 -> {
				target as ChatRoomProfileSettingDialog
				target.f(false, false)
			}
			16 -> {
				target as DeptSelectWebViewActivity
				target.finish()
			}
			17 -> {
				target as ChatRoomCreateActivity
				target.confirmDialog.value.show()
			}
			18 -> {
				target as ChatRoomCreateBottomSheetDialog
				val intent = CommonWebViewActivity.WebViewLauncher.createIntent(target.binding.root.context, "/my/nationality")
				target.nationalityLauncher.a(intent)
			}
			19 -> {
				target as EditEnterYearBottomSheetFragment
				val min = (target.binding.infoBlock as NumberPicker).value.takeIf { it <= target.getBaseYear() }
				val max = (target.binding.primaryView as NumberPicker).value.takeIf { it >= target.getBaseYear() }
				val vm = target.viewModel.value
				if (min != null || max != null) {
					val enterYearChip = if (min == max) {
						val year = vm.realnameProfile.value?.enterYear ?: run {
							target.m()
							return
						}
						JoinConditionListItem.Chip.EnterYearChip.Single(true, year)
					} else {
						JoinConditionListItem.Chip.EnterYearChip.Range(min, max)
					}
					val newItems = vm.joinConditionHolder.source.value.toMutableList()
					newItems.indexOfFirst { it is JoinConditionListItem.Chip.EnterYearChip.Single || it is JoinConditionListItem.Chip.EnterYearChip.Range }
						.takeIf { it >= 0 }
						?.let {
							newItems[it] = enterYearChip
						}
					vm.joinConditionItems.value = newItems
				} else {
					// 両方無制限
					vm.clearEnterYearState()
				}
				target.m()
			}
			20 -> {
				target as C_2
				KeyboardUtils.hideKeyboard(v!!)
				target.a()
			}
			21 -> {
				target as OtherEnterYearViewHolder
				target.actionListener.onClick()
			}
			22 -> {
				target as ChatRoomSettingActivity
				AlertDialog.Builder(target)
					.setMessage(StringResources.confirm_delete_chatroom)
					.setPositiveButton(StringResources.delete, ActivityActionClickListener(target, 4))
					.setNegativeButton(StringResources.cancel, DialogClickListener(12))
					.create()
					.show()
			}
			23 -> {
				target as JoinLetterBoxBottomSheet
				JoinLetterBoxBottomSheet.onJoinClick(target)
			}
			24 -> {
				target as BaseSubjectCheckFilterActivity
				val checkStateList = target.items
					.map { item ->
						CheckFilterListItem.CheckItem.copyWithChecked(item, false)
					}
				target.adapter.submitList(checkStateList)
				target.items.clear()
				target.items.addAll(checkStateList)
			}
			25 -> {
				target as SubjectAddActivity
				val year = target.viewModel.timetable.year
				val semester = target.viewModel.timetable.semester
				val intent = Intent(target, TimetableWizardActivity::class.java)
					.putExtra("year", year)
					.putExtra("semester", semester)
				target.startActivity(intent)
				target.finish()
			}
			26 -> {
				target as SubjectAddManuallyActivity.SubjectEditFragment
				AlertDialog.Builder(target.activity)
					.setMessage(target.resources.getString(StringResources.confirm_remove_time))
					.setPositiveButton(StringResources.remove, ArticleDialogClickListener(2, target, v))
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
				target.startActivityForResult(intent, 1501)
			}
			else -> {
				target as SubjectTimeFilterActivity
				target.finish()
			}
		}
	}
}
