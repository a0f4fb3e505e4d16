/*
 * Loads article lists, comments and attachments through ArticleService, and keeps the user's block
 * lists in local preferences. Board, best, hot and search lists all go through filterBlockedUser.
 * It drops articles by blocked writers or blocked articles and sets the next-page cursor. When a
 * whole page is blocked, it fetches further pages until something remains or the server runs out.
 * The block methods only write preferences, so their effect shows on the next filtered load.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.core.PreferencesProvider
import com.norteto.data.core.setResult
import com.google.gson.reflect.TypeToken
import com.zalrivia.everytime.data.model.ArticleList
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.everytime.data.request.GetArticleListRequest
import com.zalrivia.everytime.data.request.GetAttachListRequest
import com.zalrivia.everytime.data.request.GetCommentListRequest
import com.zalrivia.everytime.data.request.UpdateBoardNoticeRequest
import com.zalrivia.everytime.data.service.ArticleService
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleType
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleType

class ArticleRepository(private val articleService: ArticleService, private val preferencesProvider: PreferencesProvider) {
    /**
     * The same request is built a second time for filterBlockedUser, so a follow-up fetch for a
     * fully blocked page repeats this exact board, category and info query.
     */
    suspend fun getBoardArticleList(boardId: Long, categoryId: Long?, isBoardInfoRequired: Boolean, beforeId: Long? = null) =
            articleService.getArticleList(GetArticleListRequest.Board(boardId, categoryId, beforeId, isBoardInfoRequired))
                    .result.let { articleList ->
                        filterBlockedUser(articleList, GetArticleListRequest.Board(boardId, categoryId, beforeId, isBoardInfoRequired))
                    }

    /**
     * Best lists page by article id like board lists, starting from beforeId.
     */
    suspend fun getBestArticleList(season: Int, beforeId: Long? = null) =
            articleService.getArticleList(GetArticleListRequest.Best(season, beforeId))
                    .result.let { articleList ->
                        filterBlockedUser(articleList, GetArticleListRequest.Best(season, beforeId))
                    }

    suspend fun getMyArticleList(type: MyArticleType, beforeId: Long? = null): ArticleList {
        val articleResult = articleService.getArticleList(GetArticleListRequest.My(type, beforeId)).result

        // My articles skip block filtering. The cursor is still the last (oldest) article's id, and
        // null on an empty page.
        return articleResult.copy(lastArticleId = articleResult.articles.lastOrNull()?.id)
    }

    /**
     * Hot lists are the one kind whose cursor is hotArticleId rather than id. filterBlockedUser
     * recognises them by the Hot request type.
     */
    suspend fun getHotArticleList(type: HotArticleType, beforeId: Long? = null) =
            articleService.getArticleList(GetArticleListRequest.Hot(type, beforeId))
                    .result.let { articleList ->
                        filterBlockedUser(articleList, GetArticleListRequest.Hot(type, beforeId))
                    }

    /**
     * A non-null boardId narrows the search to one board. The same choice is repeated for the
     * filter, so any follow-up fetch keeps the same scope.
     */
    suspend fun getSearchArticleList(keyword: String, boardId: Long? = null, beforeId: Long? = null) =
            articleService.getArticleList(
                    if (boardId != null) {
                        GetArticleListRequest.BoardSearch(keyword, boardId, beforeId)
                    } else {
                        GetArticleListRequest.Search(keyword, beforeId)
                    }
            ).result.let { articleList ->
                filterBlockedUser(
                        articleList, if (boardId != null) {
                    GetArticleListRequest.BoardSearch(keyword, boardId, beforeId)
                } else {
                    GetArticleListRequest.Search(keyword, beforeId)
                }
                )
            }

    /**
     * Unlike the article list methods, these calls are wrapped in setResult rather than returning
     * the raw service result.
     */
    suspend fun getCommentList(id: Long, isBoardInfoRequired: Boolean?, isArticleInfoRequired: Boolean?, beforeId: Long?, afterId: Long?) = setResult {
        articleService.getCommentList(
                GetCommentListRequest(id, isBoardInfoRequired = isBoardInfoRequired, isArticleInfoRequired = isArticleInfoRequired, beforeId = beforeId, afterId = afterId)
        ).result
    }

    suspend fun getAttachList(articleId: Long) = setResult {
        articleService.getAttachList(
                GetAttachListRequest(articleId)
        ).result.attaches
    }

    suspend fun saveBoardNotice(articleId: Long) = setResult {
        articleService.saveBoardNotice(UpdateBoardNoticeRequest(articleId))
    }

    suspend fun removeBoardNotice(articleId: Long) = setResult {
        articleService.removeBoardNotice(UpdateBoardNoticeRequest(articleId))
    }

    /**
     * Each call reads a new set from preferences, so changes to it are not saved unless written
     * back with putHashSet.
     */
    fun getBlockedUserSet(): HashSet<Long> = preferencesProvider.getHashSet(PREF_KEY_BLOCKED_USER)

    private fun getBlockedArticleSet(): HashSet<Long> = preferencesProvider.getHashSet(PREF_KEY_BLOCKED_ARTICLE)

    /**
     * Anonymous blocks are stored as JSON mapping an article id to blocked nicknames. The
     * TypeToken keeps the generic types for Gson. A missing preference gives an empty map.
     */
    fun getBlockedAnonymMap(): HashMap<Long, HashSet<String>> = (preferencesProvider.preferences.getString(PREF_KEY_BLOCKED_ANONYM, null)?.let {
        val type = object : TypeToken<HashMap<Long, HashSet<String>>>() {}.type
        val map: HashMap<Long, HashSet<String>> = preferencesProvider.gson.fromJson(it, type)
        map
    } ?: hashMapOf())

    /**
     * Read, add, write back. Adding an id that is already blocked leaves the set unchanged.
     */
    private fun blockIdentifiedUser(userId: Long) {
        val set = getBlockedUserSet()
        set.add(userId)

        preferencesProvider.putHashSet(PREF_KEY_BLOCKED_USER, set)
    }

    /**
     * Nicknames are kept per article, so blocking "A" on article 5 does not block "A" on article
     * 6.
     */
    private fun blockAnonym(articleId: Long, nickname: String) {
        val map = getBlockedAnonymMap()

        val blockedUserList = map[articleId] ?: hashSetOf()
        blockedUserList.add(nickname)

        map[articleId] = blockedUserList

        preferencesProvider.putHashMap(PREF_KEY_BLOCKED_ANONYM, map)
    }

    /**
     * Article-level blocks are checked by id in filterBlockedUser, whoever the writer is.
     */
    fun blockAnonymArticle(articleId: Long) {
        val set = getBlockedArticleSet()
        set.add(articleId)

        preferencesProvider.putHashSet(PREF_KEY_BLOCKED_ARTICLE, set)
    }

    /**
     * A writer without an id is blocked by nickname within this article only. Otherwise the id is
     * blocked for every list.
     */
    fun blockUser(articleId: Long, user: Writer) {
        if (user.id == null) {
            blockAnonym(articleId, user.nickname.value)
        } else {
            blockIdentifiedUser(user.id)
        }
    }

    /**
     * This method sets request.beforeId when it recurses, so the request object passed in is
     * changed. Example: a page of 20 all from blocked users, oldest id 480, refetches with
     * beforeId 480.
     */
    private suspend fun filterBlockedUser(
            result: ArticleList,
            request: GetArticleListRequest
    ): ArticleList {
        // The next-page cursor comes from the last (oldest) article of the unfiltered page, so blocked
        // articles still move paging forward. Hot lists page by hotArticleId instead of id.
        val nextHotBeforeId = if (request is GetArticleListRequest.Hot) result.articles.lastOrNull()?.hotArticleId
        else result.articles.lastOrNull()?.id

        val blockedUserSet = getBlockedUserSet()
        val blockedArticleSet = getBlockedArticleSet()

        val filteredList = result.articles.filter { article ->
            val blockedUser = article.user.id != null && article.user.id != 0L && blockedUserSet.contains(article.user.id)
            val blockedArticle = blockedArticleSet.contains(article.id)

            !blockedUser && !blockedArticle
        }

        // An empty server page ends the recursion and returns with a null cursor. A page with at
        // least one kept article returns only the kept ones.
        return if (result.articles.isEmpty() || filteredList.isNotEmpty()) {
            result.copy(articles = filteredList, lastArticleId = nextHotBeforeId)
        } else {
            // Every article on this page is blocked, so load the next page instead
            request.beforeId = nextHotBeforeId
            filterBlockedUser(
                    articleService.getArticleList(request).result, request
            )
        }
    }

    companion object {
        /**
         * Preference keys for the three stores. Users and articles are saved as sets; anonymous
         * blocks are saved as a JSON map.
         */
        private const val PREF_KEY_BLOCKED_USER = "blocked_user"
        private const val PREF_KEY_BLOCKED_ANONYM = "blocked_anonym"
        private const val PREF_KEY_BLOCKED_ARTICLE = "blocked_article"
    }
}
