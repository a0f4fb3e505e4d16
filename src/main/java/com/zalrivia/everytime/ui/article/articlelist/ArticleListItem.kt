/*
 * Rows of an article list: articles, a load-more row, ads and a notice. Each subtype fixes its
 * ViewType through the sealed base, so an adapter can switch on viewType. The toString overrides
 * print short labels; ArticleItem's leaves out formattedDate.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Article
import com.norteto.data.ad.model.NativeEverytimeAd
import com.norteto.data.ad.model.NaverKeywordAdResult
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

sealed class ArticleListItem(
    override val viewType: ViewType,
) : ViewTypeItem {
    enum class ViewType {
        ARTICLE,
        LOAD_MORE,
        AD,
        NOTICE,
    }

    data class ArticleItem(
        val article: Article,
        val formattedDate: String? = null,
    ) : ArticleListItem(ViewType.ARTICLE) {
        override fun toString() = "Article(data=$article)"
    }

    data class LoadMoreItem(
        val lastArticleId: Long?,
    ) : ArticleListItem(ViewType.LOAD_MORE) {
        override fun toString() = "LoadMore(lastArticleId=$lastArticleId)"
    }

    /**
     * Both ad kinds share ViewType.AD, so viewType alone can't tell them apart; the subclass has
     * to.
     */
    sealed class AdItem : ArticleListItem(ViewType.AD) {
        data class NativeAdItem(
            val adPosition: String,
            val ad: NativeEverytimeAd,
        ) : AdItem() {
            override fun toString() = "Native(adLoadedPosition=$adPosition, ad=$ad)"
        }

        data class NaverKeywordAdItem(
            val ad: NaverKeywordAdResult.Ad,
        ) : AdItem() {
            override fun toString() = "NaverKeyword(ad=$ad)"
        }
    }

    /**
     * Built with no arguments, it shows the default list notice title and message.
     */
    data class NoticeItem(
        val titleResId: Int = R.string.articlelist_notice,
        val textResId: Int = R.string.articlelist_notice_message,
    ) : ArticleListItem(ViewType.NOTICE) {
        override fun toString() = "Notice(title=$titleResId, text=$textResId)"
    }
}
