package com.norteto.v2.ui.article

import com.norteto.shared.data.handle

suspend fun appendPrevComments(fragment: ArticleDetailFragment, beforeId: Long) {
    val repository = fragment.xmlArticleRepository
    val articleId = fragment.articleId
    val articleUid = -1
    val author = false
    val bestCount = false
    val voteResult = -1L
    // beforeId goes in the sixth argument; every other argument is the same fixed value on each
    // call.
    val optInScrap = beforeId
    val result = repository.getCommentList(articleId, articleUid, author, bestCount, voteResult, optInScrap)
    handle(result,
        appendPrevCommentsOnSuccess(fragment),
        appendPrevCommentsOnFailure(fragment))
}
