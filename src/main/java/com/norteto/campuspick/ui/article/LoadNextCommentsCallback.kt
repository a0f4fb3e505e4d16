package com.norteto.campuspick.ui.article

import com.norteto.campuspick.data.model.response.GetCommentListResult
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem

/**
 * [CPArticleDetailActivity]의 다음 댓글 불러오기 콜백 함수 클래스
 */
internal class LoadNextCommentsCallback(
    private val activity: CPArticleDetailActivity
) : (GetCommentListResult) -> Unit {

    /**
     * The 'more comments' item is always removed first, so it disappears both after a new page
     * arrives and when no further comments exist.
     */
    override fun invoke(response: GetCommentListResult) {
        // '이전 댓글 더 보기' 제거한 아이템 리스트 생성
        val listItems = activity.articleDetailAdapter.currentList
            .filter { it !is ArticleDetailListItem.CommentMoreItem }
            .toMutableList()

        val newComments = response.comments

        // A null and an empty page are treated the same, as the end of the comments.
        if (!newComments.isNullOrEmpty()) {
            // 현재 보여지는 댓글 리스트에 새로 불러온 댓글 리스트 추가
            activity.comments = activity.comments
                .toMutableList()
                .apply { addAll(newComments) }
                .toList()

            // 새로 불러온 댓글 아이템 추가
            listItems += activity.buildListItems(newComments)

            // activity.comments and the list items grow by the same page in the same order.
            activity.articleDetailAdapter.submitList(listItems, ResetLoadingFlagRunnable(activity))
        } else {
            // 새로 불러올 댓글이 더 이상 없을 때
            activity.articleDetailAdapter.submitList(listItems, ArticleResetTask(activity, 1))
        }
    }

}
