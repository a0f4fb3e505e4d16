/*
 * Describes the parameters for loading a paged list of articles. Each subtype fixes a mode string
 * and its own filter fields, while all share a nullable beforeId cursor.
 */
package com.zalrivia.everytime.data.request

import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleType
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleType

import com.google.gson.annotations.JsonAdapter as AlertDialogBuilder
import com.google.gson.annotations.SerializedName as LabelText

/**
 * Gson serialization for every subtype goes through ArticleListRequestSerializer, named on this
 * annotation.
 */
@AlertDialogBuilder(ArticleListRequestSerializer::class)
sealed class GetArticleListRequest(
    val mode: String
) {
    /**
     * Being var, the cursor can be advanced on an existing request without rebuilding it.
     */
    abstract var beforeId: Long?

    data class Best(
        val season: Int,
        override var beforeId: Long?
    ) : GetArticleListRequest("bestarticle")

    data class Board(
        val boardId: Long,
        val categoryId: Long? = null,
        override var beforeId: Long?,
        val isBoardInfoRequired: Boolean?
    ) : GetArticleListRequest("board")

    /**
     * Sends the same board mode as Board, so keyword is what distinguishes the two.
     */
    data class BoardSearch(
        val keyword: String,
        val boardId: Long,
        override var beforeId: Long?
    ) : GetArticleListRequest("board")

    /**
     * The mode is taken from type at construction, while the type field itself is transient. The
     * cursor is given the serialized name beforeHotArticleId.
     */
    data class Hot(
        @Transient
        val type: HotArticleType,
        @LabelText("beforeHotArticleId")
        override var beforeId: Long?
    ) : GetArticleListRequest(type.mode)

    data class Search(
        val keyword: String,
        override var beforeId: Long?
    ) : GetArticleListRequest("search")

    /**
     * As with Hot, the base mode comes from type, and the type field itself is transient.
     */
    data class My(
        @Transient
        val type: MyArticleType,
        override var beforeId: Long?
    ) : GetArticleListRequest(type.mode)
}
