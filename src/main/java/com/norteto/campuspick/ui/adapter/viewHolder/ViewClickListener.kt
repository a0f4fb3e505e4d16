/*
 * Handles clicks from many screens with one listener class: the integer kind picks a branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException
 * at click time. Branches for row holders first resolve the bound position and item, and they do
 * nothing when either is null. Other branches close activities, show a menu, toggle player or
 * control state, open web or deep links, or reset the subject category filter. Any kind above 27
 * falls into that category-filter reset.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.gateway.AuthActivity
import com.google.android.exoplayer2.Player
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.naver.gfpsdk.internal.provider.h1_2
import com.naver.gfpsdk.internal.provider.l_2
import com.naver.gfpsdk.internal.provider.fullscreen.c_2
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleBodyViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailHeaderViewHolder
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.ui.board.BoardSettingActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditNicknameProfileFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRealNameProfileFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomJoinConditionFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerAdapter
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerListItem
import com.zalrivia.everytime.ui.home.HomeEditSettingAdapter
import com.zalrivia.everytime.ui.loginresult.LoginResultActivity
import com.zalrivia.everytime.ui.media.MediaVideoViewFragment
import com.zalrivia.everytime.ui.media.MediaViewActivity
import com.zalrivia.everytime.ui.media.MediaViewModel
import com.zalrivia.everytime.ui.subject.BaseSubjectCheckFilterActivity
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.subject.SubjectCategoryFilterActivity
import com.zalrivia.everytime.ui.subject.SubjectCategoryListItem
import com.zalrivia.everytime.util.DeepLinkRouter
import com.zalrivia.shared.ui.util.KeyboardUtils

/** Shared click listener; [kind] selects the handler and [target] is the object it acts on. */
class ViewClickListener(
    val target: Any?,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Each branch acts only on target; the clicked view is passed on only in kinds 2 to 6, to
     * static methods of the cast classes.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Attached to AttachmentViewHolder's image; it forwards the id of the attachment
                // in the bound ArticleItem.
                val owner = target as AttachmentViewHolder
                owner.bindingPositionOrNull?.let { position ->
                    owner.getItem(position)?.let { item ->
                        owner.attachClickListener.onAttachClick((item as ArticleDetailListItem.ArticleItem).attach.id)
                    }
                }
            }
            1 -> {
                val owner = target as AuthActivity
                // Opens the fixed registration URL in the in-app web view, started from the auth
                // activity.
                CommonWebViewActivity.WebViewLauncher.start(owner, "https://account.service.example/register")
            }
            2 -> MediaAdView.j(target as MediaAdView, view)
            3 -> IABNavigationBar.k(target as IABNavigationBar, view)
            4 -> c_2.a(target as c_2, view)
            5 -> h1_2.b(target as h1_2, view)
            6 -> l_2.b(target as l_2, view)
            7 -> {
                val owner = target as HomeListAdapter
                // adLoadState is an optional callback; when it is null the click has no effect.
                owner.adLoadState?.invoke()
            }
            8 -> {
                val adPlayer = target as Player
                // The player receives the negation of its current isPlaying value, so each click
                // flips that state.
                val isPlaying = adPlayer.isPlaying
                adPlayer.playWhenReady = !isPlaying
            }
            9 -> {
                val owner = target as ArticleWriteActivity
                // The keyboard is hidden before either branch runs; this step is skipped when no
                // view has focus.
                owner.currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
                // Without the CAMERA permission the image picker opens directly; with it,
                // handlePermissionResult(true) takes the granted path.
                if (owner.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    owner.openImagePicker()
                } else {
                    owner.handlePermissionResult(true)
                }
            }
            10 -> {
                val owner = target as ArticleDetailHeaderViewHolder
                owner.bindingPositionOrNull?.let { position ->
                    owner.getItem(position)?.let { item ->
                        val body = item as ArticleDetailBodyListItem.ArticleBodyItem
                        // The user id passed on is parentId when that is set, else the body's own
                        // id; for example, a parentId of 42 yields 42L whatever the id is.
                        owner.onUserClick.invoke(body.parentId?.toLong() ?: body.id)
                    }
                }
            }
            11 -> {
                val owner = target as ArticleBodyViewHolder
                owner.bindingPositionOrNull?.let { position ->
                    owner.getItem(position)?.let { item ->
                        item as ArticleDetailBodyListItem.BodyItem
                        owner.onPhotoClick.invoke()
                    }
                }
            }
            12 -> {
                val owner = target as BaseActivity
                // Kinds 12, 13, 26 and 27 just close the target activity.
                owner.finish()
            }
            13 -> {
                val owner = target as BoardSettingActivity
                owner.finish()
            }
            14 -> {
                val popupMenu = target as PopupMenu
                popupMenu.show()
            }
            15 -> {
                val owner = target as EditNicknameProfileFragment
                owner.selectImage()
            }
            16 -> {
                val owner = target as EditRealNameProfileFragment
                owner.viewModel.moveToPreviousPage()
            }
            17 -> {
                // The join-condition rows handle their own clicks in the fragment.
                target as EditRoomJoinConditionFragment
            }
            18 -> (target as EditRoomProfileFragment).viewModel.checkRoomName()
            19 -> {
                val owner = target as ChatRoomListAdapter
                owner.listener.onRoomCreateClick()
            }
            20 -> {
                val owner = target as ChatDrawerListAdapter
                owner.onActionClick.invoke()
            }
            21 -> {
                val owner = target as LetterBoxDrawerAdapter.SourceViewHolder
                owner.bindingPositionOrNull?.let { position ->
                    owner.getItem(position)?.let { item ->
                        (item as LetterBoxDrawerListItem.SourceItem).linkUrl?.let {
                            // A null linkUrl leaves the click without effect; otherwise the router
                            // resolves the URL and opens it with the row's context.
                            DeepLinkRouter.resolve(it).open(owner.itemView.context)
                        }
                    }
                }
            }
            22 -> {
                val owner = target as HomeEditSettingAdapter.SectionViewHolder
                owner.toggle()
            }
            23 -> LoginResultActivity.confirmAppAuthLogin(target as LoginResultActivity)
            24 -> {
                val owner = target as MediaVideoViewFragment
                MediaViewModel.toggleControls(owner.viewModelLazy.value as MediaViewModel)
            }
            25 -> {
                val owner = target as MediaViewActivity
                // Below API 30 (R), showCurrentImage requires the storage write permission; from R
                // on, the image is shown without asking.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (owner.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        owner.showCurrentImage()
                    } else {
                        // 112314 is the request code that the permission result carries back to
                        // the activity.
                        owner.requestPermissions(MediaViewActivity.STORAGE_PERMISSIONS, 112314)
                    }
                } else {
                    owner.showCurrentImage()
                }
            }
            26 -> {
                val owner = target as BaseSubjectCheckFilterActivity
                owner.finish()
            }
            27 -> {
                val owner = target as SubjectAddManuallyActivity
                owner.finish()
            }
            else -> {
                val owner = target as SubjectCategoryFilterActivity
                // Clearing the stack returns the filter to the top level, which is why only
                // categories whose parentId is 0 are submitted again.
                owner.categoryStack.clear()
                owner.adapter.submitCategories(
                    owner.buildDisplayList(
                        owner.listItems
                            .filterTo(ArrayList()) { (it as SubjectCategoryListItem.CategoryListItem).category.parentId == 0 },
                    ),
                )
                // After refreshCategoryTabs, removeViews starts at categoryStack.size + 1, which
                // is 1 after the clear, and removes childCount - 1 views; for example, with 4
                // children it removes indexes 1 to 3 and keeps only the first.
                owner.refreshCategoryTabs()
                (owner.binding.containerCategory as LinearLayout).removeViews(
                    owner.categoryStack.size + 1,
                    (owner.binding.containerCategory as LinearLayout).childCount - 1,
                )
            }
        }
    }
}
