/*
 * Applies the first page of comments to the article detail fragment. It first refreshes the
 * article and moim state, requests storage permissions and fills the activity's title views. It
 * then rebuilds the comment adapter's entire row list, notifying the adapter once at the end. Rows
 * are (view type, item) pairs in a fixed order: article, attachments, optional question row, a
 * type-5 article row, manage row, best comment, type-8 row, optional type-10 row, then comments.
 * The type given to a comment depends on whether its userId is in getCachedCommentIds.
 */
package com.norteto.v2.ui.article

import android.util.Pair
import android.view.View
import android.widget.TextView

import com.norteto.v2.data.model.Comments
import app.keyinput.Preconditions
import app.text.TextPatterns
import util.StringChecks

import java.util.ArrayList

fun handleCommentsLoaded(fragment: ArticleDetailFragment, comments: Comments) {
    fragment.isLoadingComments = false
    val newArticle = comments.article
    if (newArticle != null) {
        fragment.article = newArticle
        fragment.commentNotification = newArticle.hasNotification
        // The activity is asserted non-null here, so the fragment must still be attached.
        // Invalidating the options menu makes it rebuild so it can reflect the new
        // commentNotification.
        fragment.activity!!.invalidateOptionsMenu()
        fragment.binding.inputLayout.setVisibility(View.VISIBLE)
        fragment.article.voteCount = newArticle.voteCount
        fragment.article.commentCount = newArticle.commentCount
    }

    val moim = comments.moim
    // moimInfo is set only once; a later load never replaces an existing value.
    if (fragment.moimInfo == null && moim != null) {
        fragment.moimInfo = moim
    }

    // The request with code 112 repeats on every call while moim info exists and the permissions
    // are missing.
    if (fragment.moimInfo != null && !Preconditions.hasPermissions(fragment.activity, ArticleDetailFragment.storagePermissions)) {
        fragment.requestPermissions(ArticleDetailFragment.storagePermissions, 112)
    }

    // Anonymous comments need both the moim (if any) and the article to allow them.
    val moimInfo = fragment.moimInfo
    // Example: if the moim allows anonymous comments and commentAnonym is 0, the result is true;
    // if commentAnonym is 1, it is false. With no moim, only commentAnonym decides.
    val canCommentAnonymously =
        if (moimInfo == null || moimInfo.isAllowingCommentAnonym) fragment.article.commentAnonym == 0 else false

    if (moimInfo != null) {
        // The input layout is hidden only when all three flags are false; any one of them keeps it
        // visible.
        fragment.binding.inputLayout.setVisibility(
            if (!moimInfo.isCommentable && !moimInfo.isNeededToAuthToComment && !moimInfo.isNeededToJoinToComment) View.GONE else View.VISIBLE
        )
        val activity = fragment.activity as ArticleDetailActivity?
        if (activity != null) {
            val name = moimInfo.name
            val communityName = moimInfo.communityName
            // Without a community name, one title view is hidden and the moim name becomes the
            // activity title. Otherwise both text views get the formatted names.
            if (communityName.isNullOrEmpty()) {
                activity.findViewById<View>(2131362944).setVisibility(View.GONE)
                activity.setTitle(name)
            } else {
                activity.findViewById<TextView>(2131362941).setText(TextPatterns.format(name))
                activity.findViewById<TextView>(2131362942).setText(TextPatterns.format(communityName))
            }
        }
    }

    fragment.binding.recyclerView.setAdapter(fragment.commentAdapter)
    val adapter = fragment.commentAdapter
    // Adapter rows are (view type, item) pairs.
    val items = ArrayList<Pair<Int, Any?>>()
    items.add(Pair(2, fragment.article))
    val attachList = fragment.article.attachList
    if (attachList != null) {
        var hasCaption = false
        for (attach in attachList) {
            if (!StringChecks.isEmpty(attach.caption)) {
                hasCaption = true
                break
            }
        }

        // Example: three attachments with no captions give one type-4 row holding the whole list.
        // A single attachment, or any caption at all, gives one type-3 row per attachment.
        if (attachList.size > 1 && !hasCaption) {
            items.add(Pair(4, attachList))
        } else {
            for (attach in attachList) {
                items.add(Pair(3, attach))
            }
        }
    }

    if (fragment.article.isQuestion) {
        items.add(Pair(9, null))
    }

    items.add(Pair(5, fragment.article))
    val manageableMoim = fragment.moimInfo
    if (manageableMoim != null && manageableMoim.isManageable) {
        items.add(Pair(13, fragment.article))
    }

    val bestComment = comments.bestComment
    // A best comment with userId 0 is always shown. One whose non-zero userId is in the cached ids
    // gets no row.
    if (bestComment != null && (bestComment.userId == 0L || !fragment.getCachedCommentIds().contains(bestComment.userId))) {
        items.add(Pair(6, bestComment))
    }

    items.add(Pair(8, null))
    val commentList = comments.comments
    if (commentList != null) {
        // The type-10 row is added when the article names a first comment that this page does not
        // contain.
        if (fragment.article.firstCommentId != 0L && !fragment.containsComment(fragment.article.firstCommentId, commentList)) {
            items.add(Pair(10, null))
        }

        // An empty page ends paging; a non-empty page leaves hasMoreComments as it was.
        if (commentList.size == 0) {
            fragment.hasMoreComments = false
        } else {
            val commentItems = ArrayList<Pair<Int, Any?>>()
            for (comment in commentList) {
                // Top-level comments always get a row: type 12 if the author is in the cached ids,
                // otherwise type 0. Replies from such authors are dropped entirely, and all other
                // replies become type 1.
                if (comment.parentId == 0L) {
                    if (comment.userId != 0L && fragment.getCachedCommentIds().contains(comment.userId)) {
                        commentItems.add(Pair(12, comment))
                    } else {
                        commentItems.add(Pair(0, comment))
                    }
                } else if (comment.userId == 0L || !fragment.getCachedCommentIds().contains(comment.userId)) {
                    commentItems.add(Pair(1, comment))
                }
            }

            items.addAll(commentItems)
        }
    }

    // The whole list is replaced, so no earlier rows survive, and the adapter does a full rebind.
    adapter.items = items
    adapter.notifyDataSetChanged()
    val loadingMenuItem = fragment.loadingMenuItem
    if (loadingMenuItem != null) {
        val menuItem = loadingMenuItem.value
        if (menuItem != null) {
            // Clearing the action view removes whatever custom view the loading menu item was
            // showing.
            menuItem.setActionView(null as View?)
        }
    }

    // This only disables the anonymous check box; nothing here enables it again.
    if (!canCommentAnonymously) {
        fragment.binding.anonymousCheckBox.setEnabled(false)
    }
}
