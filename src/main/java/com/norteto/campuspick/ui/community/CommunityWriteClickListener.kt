/*
 * Handles the write button on the community screen. It finds the current board, either from the
 * pager's current page or, when the pager has no adapter, from the fragment tagged tag_menu. The
 * board's permissions then pick one path: open CPArticleWriteActivity through the activity's
 * result launcher, send the user to CPAppInstallActivity, or ask for authentication in a dialog. A
 * board that passes none of the three checks does nothing.
 */
package com.norteto.campuspick.ui.community

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.res.StringRes
import com.norteto.campuspick.ui.CPAppInstallActivity
import com.norteto.campuspick.ui.article.ArticleListDialogClickListener
import com.norteto.campuspick.ui.article.CPArticleWriteActivity

internal class CommunityWriteClickListener(private val activity: CPCommunityActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Without a pager adapter there is no paged fragment to look up, so the value is null.
        val communityFragment = if (activity.binding.viewPager.adapter != null) {
            activity.supportFragmentManager.findFragmentByTag("android:switcher:${activity.binding.viewPager.id}:${activity.binding.viewPager.currentItem}") as? CPCommunityMenuBoardFragment
        } else {
            null
        }
        // Stops when there is no community and the board fragment is either missing or not
        // resumed.
        if (activity.community == null && (communityFragment?.isResumed != true)) {
            return
        }
        val currentBoard = if (activity.binding.viewPager.adapter != null) {
            communityFragment?.board
        } else {
            (activity.supportFragmentManager.findFragmentByTag("tag_menu") as? CPCommunityMenuBoardFragment)?.board
        }
        currentBoard?.let { board ->
            if (board.isWritable()) {
                // Example: hashtags [a, b] give "#a #b "; a null list leaves hashtag null.
                val hashtag = board.hashtags?.joinToString(
                        separator = " #",
                        prefix = "#",
                        postfix = " "
                )
                val boardId = board.id
                // A privAnonym of 0 is passed on as allowing anonymous posts.
                val isAllowingAnonym = board.privAnonym == 0
                val intent = Intent(activity, CPArticleWriteActivity::class.java)
                intent.putExtra("board_id", boardId)
                intent.putExtra("is_allowing_anonym", isAllowingAnonym)
                intent.putExtra("recommend_hashtag", hashtag)
                activity.startActivityLauncher.launch(intent)
            } else if (board.isPickToWrite()) {
                val defaultMessageTitle = activity.getString(StringRes.cp_app_install_desc_title_3)
                // The pick count from the community is filled into the body text.
                val defaultMessageBody = activity.getString(StringRes.cp_app_install_desc_body_4,
                        activity.community.pickCount.toString()
                )
                val intent = Intent(activity, CPAppInstallActivity::class.java)
                intent.putExtra("title", defaultMessageTitle)
                defaultMessageBody?.let { message -> intent.putExtra("body", message) }
                intent.putExtra("lid", "v2_articlelist_write")
                activity.startActivity(intent)
            } else if (board.isAuthToWrite()) {
                AlertDialog.Builder(activity)
                        .setMessage(StringRes.cp_confirm_needauth_to_write)
                        .setPositiveButton(
                                StringRes.cp_ok,
                                CommunityDialogClickListener(activity, 0)
                        )
                        .setNegativeButton(
                                StringRes.cp_cancel,
                                ArticleListDialogClickListener(1)
                        )
                        .show()
            }
        }
    }
}
