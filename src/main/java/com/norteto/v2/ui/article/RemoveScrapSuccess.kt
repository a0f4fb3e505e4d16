/*
 * Applies a scrap-removal result code to the article and shows the user a toast.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.util.ToastHelper

// 1: scrap removed, 0: removal failed, any other value is ignored
fun removeScrapSuccess(fragment: ArticleDetailFragment, item: LegacyArticle, it: Int) {
    when (it) {
        1 -> {
            // The result is only a status code, so the count is decremented locally.
            item.scrapCount = item.scrapCount - 1
            item.setIsScrapped(false)
            fragment.commentAdapter.refresh()
            ToastHelper.show(fragment.binding.root, 2131886733)
        }
        0 -> {
            // Same toast as removeScrapError.
            ToastHelper.show(fragment.binding.root, 2131886523)
        }
    }
}
