/*
 * Wraps ArticleService calls for article lists, comments, attachments and board notices. Each list
 * loader builds a GetArticleListRequest subtype, calls getArticleList and passes the page through
 * filterBlockedUser, which drops articles by users in appInfo.blockedUserIds and stores the next
 * paging cursor in hotArticleId. My lists skip that filter but set the same cursor. Attachment,
 * comment and notice calls are wrapped in setResult, while list loaders return the service result
 * directly.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.setResult
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.ArticleList
import com.norteto.v2.data.request.GetArticleListRequest
import com.norteto.v2.data.request.GetAttachListRequest
import com.norteto.v2.data.request.GetCommentListRequest
import com.norteto.v2.data.request.UpdateBoardNoticeRequest
import com.norteto.v2.data.service.ArticleService
import com.norteto.v2.ui.article.articlelist.hot.HotArticleType
import com.norteto.v2.ui.article.articlelist.my.MyArticleType

class ArticleRepository(
    val articleService: ArticleService,
    private val appInfo: EverytimeAppInfo,
) {

    private suspend fun ArticleList.filterBlockedUser(request: GetArticleListRequest): ArticleList {
        // The cursor comes from the last article before filtering, so paging moves past blocked
        // articles too; Hot pages use its hotArticleId, others its id, and an empty page gives
        // null.
        val hotArticleId = if (request is GetArticleListRequest.Hot) {
            articles.lastOrNull()?.hotArticleId
        }
        else {
            articles.lastOrNull()?.id
        }

        val filteredArticleList = articles.filterNot {
            val userId = it.user.id
            // A user id of 0 is never treated as blocked.
            userId != 0L && userId in appInfo.blockedUserIds
        }

        // When every article of a non-empty page was filtered out, fetch the next page instead
        return if (articles.isNotEmpty() && filteredArticleList.isEmpty()) {
            // apply changes the caller's request object, so newRequest is that same object with
            // beforeId moved; e.g. a 20-article page that is all blocked with last id 500 is
            // fetched again with beforeId 500, repeating until a page keeps an article or comes
            // back empty.
            val newRequest = request.apply { beforeId = hotArticleId }

            articleService.getArticleList(newRequest).result
                .filterBlockedUser(newRequest)
        }
        else {
            // The cursor is kept even when some articles were removed, so the next page starts
            // after the unfiltered last article.
            copy(articles = filteredArticleList, hotArticleId = hotArticleId)
        }
    }

    suspend fun getAttachList(articleId: Long) = setResult {
        articleService.getAttachList(GetAttachListRequest(articleId)).result.attaches
    }

    suspend fun getBestArticleList(season: Int, beforeId: Long? = null) =
        GetArticleListRequest.Best(season, beforeId).let {
            articleService.getArticleList(it).result
                .filterBlockedUser(it)
        }

    suspend fun getBoardArticleList(boardId: Long, categoryId: Long?, isBoardInfoRequired: Boolean, beforeId: Long? = null) =
        GetArticleListRequest.Board(boardId, categoryId, beforeId, isBoardInfoRequired).let {
            articleService.getArticleList(it).result
                .filterBlockedUser(it)
        }

    suspend fun getCommentList(
        id: Long,
        isBoardInfoRequired: Boolean?,
        isArticleInfoRequired: Boolean?,
        beforeId: Long?,
        afterId: Long?
    ) = setResult {
        val request = GetCommentListRequest(
            articleId = id,
            isBoardInfoRequired = isBoardInfoRequired,
            isArticleInfoRequired = isArticleInfoRequired,
            beforeId = beforeId,
            afterId = afterId,
        )
        articleService.getCommentList(request).result
    }

    suspend fun getHotArticleList(type: HotArticleType, beforeId: Long? = null) =
        GetArticleListRequest.Hot(type, beforeId).let {
            articleService.getArticleList(it).result
                .filterBlockedUser(it)
        }

    suspend fun getMyArticleList(type: MyArticleType, beforeId: Long? = null) =
        GetArticleListRequest.My(type, beforeId).let {
            // Unlike other lists, blocked users are not filtered out here; the cursor is the last
            // article's id.
            articleService.getArticleList(it).result.let { articleList ->
                articleList.copy(hotArticleId = articleList.articles.lastOrNull()?.id)
            }
        }

    suspend fun getSearchArticleList(keyword: String, boardId: Long? = null, beforeId: Long? = null) =
        if (boardId == null) {
            GetArticleListRequest.Search(keyword, beforeId)
        }
        else {
            GetArticleListRequest.BoardSearch(keyword, boardId, beforeId)
        }.let {
            articleService.getArticleList(it).result
                .filterBlockedUser(it)
        }

    /**
     * Removing and saving send the same request type and differ only in the service call.
     */
    suspend fun removeBoardNotice(articleId: Long) = setResult {
        articleService.removeBoardNotice(UpdateBoardNoticeRequest(articleId))
    }

    suspend fun saveBoardNotice(articleId: Long) = setResult {
        articleService.saveBoardNotice(UpdateBoardNoticeRequest(articleId))
    }
}
