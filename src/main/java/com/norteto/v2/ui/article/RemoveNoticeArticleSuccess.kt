/*
 * After a successful notice removal, clears the article's notice flag, redraws the adapter and
 * posts an ArticleNoticeEvent.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.response.CompleteResponse
import events.ArticleNoticeEvent

fun removeNoticeArticleSuccess(fragment: ArticleDetailFragment, response: CompleteResponse) {
    fragment.article.setIsNotice(false)
    fragment.commentAdapter.notifyDataSetChanged()
    fragment.eventBus().post(ArticleNoticeEvent())
}
