package com.norteto.v2.ui.article.articlelist

import com.norteto.v2.R
import com.norteto.v2.data.model.Article
import com.norteto.v2.data.model.EverytimeAd
import com.norteto.v2.data.model.NativeAdContent
import com.norteto.v2.data.model.NaverKeywordAdResult
import com.zalrivia.shared.ui.recyclerview.MultiTypeItem

/**
 * Rows of the article list; each subtype fixes its view type, which picks the view holder.
 */
sealed class ArticleListItem(
    override val viewType: Enum<ViewType>,
) : MultiTypeItem {
    enum class ViewType {
        ARTICLE,
        LOAD_MORE,
        AD,
        NOTICE,
    }

    data class ArticleItem(
        val article: Article,
    ) : ArticleListItem(ViewType.ARTICLE) {
        override fun toString() = "Article(data=$article)"
    }

    /**
     * lastArticleId may be null and is also this row's list key.
     */
    data class LoadMoreItem(
        val lastArticleId: Long?,
    ) : ArticleListItem(ViewType.LOAD_MORE) {
        override fun toString() = "LoadMore(lastArticleId=$lastArticleId)"
    }

    /**
     * Both ad kinds share the AD view type and one view holder.
     */
    sealed class AdItem : ArticleListItem(ViewType.AD) {
        data class NativeAdItem(
            val adPosition: String,
            val ad: EverytimeAd<NativeAdContent>,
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
     * Two notices with the same title resource share a list key.
     */
    data class NoticeItem(
        val titleResId: Int = R.string.articlelist_notice,
        val textResId: Int = R.string.articlelist_notice_message,
    ) : ArticleListItem(ViewType.NOTICE) {
        override fun toString() = "Notice(title=$titleResId, text=$textResId)"
    }
}
