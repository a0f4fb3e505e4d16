/*
 * Takes a loaded article-and-comments result and copies it into the activity's state. It then
 * updates the like, scrap, anonym and comment controls, and picks the adapter's click listeners
 * from the board. Last, it submits the full detail list to the adapter. Inside activity.apply, the
 * names board and article refer to the activity's fields. Because of that, those lines read
 * whatever board the activity already holds when needBoard is false.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import com.norteto.campuspick.data.model.response.GetCommentListResult
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem

class ArticleLoadedHandler internal constructor(
    private val needBoard: Boolean,
    private val activity: CPArticleDetailActivity,
) : Function1<GetCommentListResult, Unit> {
    override fun invoke(result: GetCommentListResult) {
        with(result) {
            if (needBoard) {
                // Here board is the result's board; it replaces the activity's only when
                // requested.
                activity.board = board
            }
            activity.apply {
                article = result.article
                comments = result.comments
                // Null entries are dropped, so a missing or all-null link list gives an empty
                // list.
                articleLinks = article.links.orEmpty().filterNotNull()
                updateLikeState(article.isVoted)
                updateScrapState(article.isScrapped)
                // isRefreshing is true only when both privCommentAnonym and commentAnonym are 0.
                // It alone decides whether the anonym checkbox is shown and restored from the
                // cp_is_anonym preference, which defaults to true.
                isRefreshing = (board.privCommentAnonym == 0) && (article.commentAnonym == 0)
                binding.run {
                    if (isRefreshing) {
                        cbAnonym.isChecked = appInfo.prefs.getBoolean("cp_is_anonym", true)
                    }
                    cbAnonym.visibility = if (isRefreshing) View.VISIBLE else View.GONE
                    llLikeContainer.visibility = View.VISIBLE
                    llScrapContainer.visibility = View.VISIBLE
                    llCommentContainer.visibility =
                        if (board.isCommentable || board.isAuthToComment || board.isPickToComment) View.VISIBLE else View.GONE
                }
            }
            // When the board is not searchable, both listeners are cleared so an adapter reused
            // from an earlier board cannot keep old handlers.
            if (activity.board.isSearchable) {
                activity.articleDetailAdapter.bodyClickListener = SearchTagListener(activity)
                activity.articleDetailAdapter.textClickListener = LinkClickListener(activity)
            } else {
                activity.articleDetailAdapter.bodyClickListener = null
                activity.articleDetailAdapter.textClickListener = null
            }
            // The list order is: body, then links and a divider, then attachments, then spacer,
            // comment header, spacer, and finally the comment items. ArticleResetTask is passed as
            // the commit callback that runs after the diff.
            activity.articleDetailAdapter.submitList(
                buildList {
                    add(ArticleDetailListItem.Body(activity.article))
                    if (activity.articleLinks.isNotEmpty()) {
                        addAll(activity.articleLinks.map { link -> ArticleDetailListItem.ArticleHeaderItem(link) })
                        add(ArticleDetailListItem.DividerItem)
                    }
                    val attaches = activity.article.attaches.orEmpty().filterNotNull()
                    // Two or more attachments with no captions at all are grouped into one list
                    // item followed by a divider. A single attachment, or any set with at least
                    // one caption, is listed one by one.
                    if (attaches.size > 1 && attaches.firstOrNull { attach -> !attach.caption.isNullOrEmpty() } == null) {
                        add(ArticleDetailListItem.AttachmentListItem(attaches))
                        add(ArticleDetailListItem.DividerItem)
                    } else {
                        attaches.forEachIndexed { idx, attach ->
                            add(ArticleDetailListItem.ArticleItem(attach))
                            // A divider follows each uncaptioned attachment except the last. For
                            // example, uncaptioned, captioned, uncaptioned gives item, divider,
                            // item, item.
                            if ((idx != attaches.lastIndex) && attach.caption.isNullOrEmpty()) {
                                add(ArticleDetailListItem.DividerItem)
                            }
                        }
                    }
                    add(ArticleDetailListItem.SpacerItem)
                    add(ArticleDetailListItem.CommentHeaderItem)
                    add(ArticleDetailListItem.SpacerItem)
                    addAll(activity.buildListItems(activity.comments))
                },
                ArticleResetTask(activity, 0)
            )
            // Rebuilds the options menu now that the article is known.
            activity.invalidateOptionsMenu()
        }
    }
}
