/*
 * Builds the article detail list adapter for the activity. It wires four click listeners that read
 * the activity's state and act on it. Link clicks open an external URL, and attachment clicks open
 * the photo viewer. Comment clicks show a menu filtered by ownership and board permissions, and id
 * clicks load more comments. Each invoke creates a fresh ad scope and a fresh set of listeners.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.norteto.campuspick.R
import com.norteto.campuspick.data.model.Comment
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter
import com.google.gson.Gson
import kotlinx.coroutines.launch

class ArticleDetailAdapterProvider(val activity: CPArticleDetailActivity) : () -> ArticleDetailAdapter {
    override fun invoke(): ArticleDetailAdapter = activity.run {
        // Each adapter gets its own ad scope, built with this screen's placement key and unit ids.
        val attachScope = adManagerFactory.create("et_cp_article_detail", "YOUR_ADFIT_UNIT_ID", "YOUR_AD_UNIT_ID")
        val onLinkClickListener = object: ArticleDetailAdapter.OnLinkClickListener {
            override fun onLinkClick(linkId: Long) {
                // Links are matched by id in the activity's articleLinks, and an unknown id does
                // nothing.
                articleLinks.firstOrNull { it.id == linkId }?.let { link ->
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("everytimecampuspickweb://${link.url}")
                    })
                }
            }
        }

        val onAttachClickListener = object: ArticleDetailAdapter.OnAttachClickListener {
            override fun onAttachClick(attachId: Long) {
                // withIndex keeps the position so the viewer opens at the clicked attachment; a
                // null attachment list or an unmatched id does nothing.
                article.attaches?.withIndex()?.firstOrNull { it.value?.id == attachId }?.let {
                    // Open the photo viewer with all attachments, starting at the clicked one
                    val intent = Intent(this@run, CPPhotoViewActivity::class.java).apply {
                        putExtra("ATTACH_LIST", Gson().toJson(article.attaches))
                        putExtra("INDEX", it.index)
                    }
                    startActivity(intent)
                }
            }
        }

        val onCommentClickListener = object: ArticleDetailAdapter.OnCommentClickListener {
            override fun onCommentClick(comment: Comment) {
                // A zero id means no menu is shown at all.
                if(comment.id == 0L) return

                val menuList =
                    resources.getStringArray(R.array.cp_comment_list_item_long_click_menu)
                        .toMutableList()
                // Own comments keep remove but lose chat, report, manage and block; other comments
                // lose remove, lose block when the user is disabled, and keep manage on manageable
                // boards or report otherwise.
                if (comment.isMine) {
                    menuList.remove(resources.getString(R.string.cp_start_chat))
                    menuList.remove(resources.getString(R.string.cp_report))
                    menuList.remove(resources.getString(R.string.cp_manage_article))
                    menuList.remove(resources.getString(R.string.cp_block))
                } else {
                    menuList.remove(resources.getString(R.string.cp_remove))
                    if (comment.user.isDisabledUser) menuList.remove(resources.getString(R.string.cp_block))
                    if (board.isManageable) menuList.remove(resources.getString(R.string.cp_report))
                    else menuList.remove(resources.getString(R.string.cp_manage_article))
                }
                // Replies cannot be nested, and top-level comments need commenting rights
                if (comment.parentId > 0) menuList.remove(resources.getString(R.string.child_comment))
                else if (!board.isCommentable && !board.isAuthToComment && !board.isPickToComment) menuList.remove(
                    resources.getString(R.string.child_comment)
                )
                // The filtered array feeds both the dialog rows and ArticleDetailDialogListener,
                // so positions refer to this filtered list, not the full resource array.
                val items = menuList.toTypedArray()
                AlertDialog.Builder(this@run)
                    .setItems(items, ArticleDetailDialogListener(items, this@run, comment))
                    .show()
            }
        }

        val onIdClickListener = object : ArticleDetailAdapter.OnItemIdClickListener {
            override fun onItemIdClick(id: Long) {
                // Load the next page of comments after the given id, once at a time
                if(!isLoading) {
                    // The flag is set before launching so taps during a load are ignored; nothing
                    // in this listener clears it.
                    isLoading = true
                    lifecycleScope.launch {
                        loadComments(articleId, id, false, loadNextComments)
                    }
                }
            }
        }

        ArticleDetailAdapter(attachScope, swipeGestureDetector, onLinkClickListener, onAttachClickListener, onCommentClickListener, onIdClickListener)
    }
}
