/*
 * Reports the article with the abuse type's reason index, or null, and hands a successful result
 * plus the abuse type to onReportArticleResult.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.core.type.AbuseType
import com.norteto.shared.data.handle

private suspend fun ArticleDetailViewModel.reportArticle(abuseType: AbuseType?) {
    xmlRepository.reportArticle(
        articleId = articleId,
        abuseType = abuseType?.reasonIndex
    ).handle(success = { result -> onReportArticleResult(result, abuseType) })
}
