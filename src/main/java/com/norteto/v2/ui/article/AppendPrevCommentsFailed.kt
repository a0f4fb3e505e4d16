package com.norteto.v2.ui.article

/**
 * 이전 페이지 댓글 로딩 실패
 */
fun ArticleDetailFragment.appendPrevCommentsFailed() {
    // On failure the nav item always replaces the loading item.
    commentAdapter.removeLoadingItem()
    commentAdapter.addCommentNavItem()
    isLoadingPrevComments = false
}
