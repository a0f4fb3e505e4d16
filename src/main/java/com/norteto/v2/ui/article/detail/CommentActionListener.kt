/*
 * Handles actions from the article detail comment list and sends each one to the activity or its
 * view model. Delete asks for confirmation only while the input field holds text, and vote always
 * asks first. Loading earlier comments edits the shared commentListState behind the view model's
 * isLoadingMore flag. The overflow menu is built for each comment from its type, ownership, the
 * user's anonymity and the board's permissions, and its clicks go back to the activity.
 */
package com.norteto.v2.ui.article.detail

import android.app.AlertDialog
import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import com.norteto.v2.R
import com.norteto.v2.ui.article.detail.ArticleDetailCommentListItem.Comment2
import com.norteto.v2.ui.article.detail.ArticleDetailCommentListItem.LoadingPrevComment
import com.norteto.v2.ui.article.detail.ArticleDetailCommentListItem.PrevCommentPanel
import kotlinx.coroutines.launch

class CommentActionListener(
    private val activity: ArticleDetailActivity
) : CheckedChangeListener.Callback {

    override fun onDeleteClick(id: Long) {
        // The click is logged before any dialog, so deletes the user later declines are counted
        // too.
        activity.logCommentListClick(id, "comment_write")

        with(activity.binding.etText) {
            // When the input field holds text, the user is asked first, and the delete dialog
            // opens only on yes; when the field is empty, it opens at once.
            if (text.isNotEmpty()) {
                AlertDialog.Builder(activity)
                    .setMessage(R.string.message_delete_comment_check)
                    .setPositiveButton(R.string.text_yes) { _, _ ->
                        activity.showCommentDeleteDialog(id)
                    }
                    .setNegativeButton(R.string.text_no) { _, _ : Int ->
                    }
                    .show()
            } else {
                activity.showCommentDeleteDialog(id)
            }
        }
    }

    /**
     * Logging happens first, then a confirmation always comes before the vote dialog.
     */
    override fun onVoteClick(id: Long) {
        activity.logCommentListClick(id, "comment_vote")

        AlertDialog.Builder(activity)
            .setMessage(R.string.message_coin_vote)
            .setPositiveButton(R.string.text_yes) { _, _ -> activity.showCommentVoteDialog(id) }
            .setNegativeButton(R.string.text_no) { _, _ -> }
            .show()
    }

    override fun onLoadPrevComments(position: Int) {
        // The anchor's offset is its top minus its top decoration, passed on so loadPrevComments
        // can keep the view in place; when the view is not laid out, the offset is 0.
        val firstLastCommentView = activity.linearLayoutManager.value.findViewByPosition(position)
        val viewTop = firstLastCommentView?.let {
            it.top - activity.linearLayoutManager.value.getTopDecorationHeight(it)
        } ?: 0

        with(activity.viewModel) {
            // This returns early while a previous load is flagged, so repeated taps do not start a
            // second load.
            if (isLoadingMore) return

            isLoadingMore = true

            with(commentListState) {
                val preCommentList = value.toMutableList()
                // The PrevCommentPanel at the top is dropped, and a loading row is placed there
                // instead.
                if (preCommentList.firstOrNull() is PrevCommentPanel) {
                    preCommentList.removeFirst()
                }
                // Example: [PrevCommentPanel, C1, C2] becomes [LoadingPrevComment, C1, C2], and
                // [C1, C2] with no panel also becomes [LoadingPrevComment, C1, C2].
                preCommentList.add(0, LoadingPrevComment.instance)

                value = preCommentList

                // The first Comment2 is used, which skips the loading row; the id is null when the
                // list holds no Comment2.
                val firstCommentId = value.filterIsInstance<Comment2>().firstOrNull()?.id

                // Loads the comments before the first shown one and keeps the anchor view at its offset
                viewModelScope.launch {
                    loadPrevComments(firstCommentId, position, viewTop)
                }
            }
        }
    }

    override fun onLoadMore() {
        activity.viewModel.loadNextComments(null)
    }

    override fun onMoreClick(view: View, comment: CommentComponent) {
        val popup = PopupMenu(view.context, view, Gravity.END, 0, R.style.ArticlePopupMenuStyle)
        val menu = popup.menu
        // Board info may be null, and then board is null too.
        val boardInfo = activity.viewModel.boardInfoFlow.value
        val board = boardInfo?.board

        // Only Comment2 items get a notification entry, and it offers to stop or to start
        // depending on hasNotification.
        if (comment is Comment2) {
            if (comment.hasNotification) menu.add(Menu.NONE, R.id.menu_stop_notification_comment, Menu.NONE, R.string.text_stop_comment_notification)
            else menu.add(Menu.NONE, R.id.menu_notification_comment, Menu.NONE, R.string.text_notification_comment)
        }

        // Own comments get only modify, besides any notification entry. Other comments get report,
        // a profile entry when the user is not anonymous, and either manage or block.
        if (comment.isMine()) {
            menu.add(Menu.NONE, R.id.menu_modify_comment, Menu.NONE, R.string.text_modify_comment)
        }
        else {
            menu.add(Menu.NONE, R.id.menu_report, Menu.NONE, R.string.text_report)
            if (!comment.user.isAnonym()) {
                menu.add(Menu.NONE, R.id.menu_profile, Menu.NONE, R.string.text_check_profile)
            }

            // A null board is treated like a manageable one and gets the manage submenu; only a
            // known board that is not manageable gets the block entry.
            if (board == null || board.isManageable) {
                val manage = menu.addSubMenu(Menu.NONE, R.id.menu_manage, Menu.NONE, R.string.text_manage_board)
                manage.clearHeader()
                manage.add(Menu.NONE, R.id.menu_delete_article, Menu.NONE, R.string.text_delete_comment)
                manage.add(Menu.NONE, R.id.menu_delete_article_without_notification, Menu.NONE, R.string.text_delete_comment_without_notification)
            } else {
                menu.addSubMenu(Menu.NONE, R.id.menu_suspension, Menu.NONE, R.string.text_block)
            }
        }

        // The Boolean returned by onCommentMenuItemClick tells PopupMenu whether the click was
        // handled.
        popup.setOnMenuItemClickListener { item ->
            activity.onCommentMenuItemClick(item, comment)
        }
        popup.show()
    }
}
