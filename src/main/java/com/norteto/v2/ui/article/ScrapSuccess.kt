/*
 * Applies a scrap result: a positive count marks the article scrapped, and other values only show
 * a toast.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.util.ToastHelper

// A positive result is the new scrap count; -2 and -3 are specific refusals
fun scrapSuccess(fragment: ArticleDetailFragment, item: LegacyArticle, it: Int) {
    if (it > 0) {
        // Overwrites the count with the returned value, e.g. 5 sets scrapCount to 5.
        item.scrapCount = it
        item.setIsScrapped(true)
        fragment.commentAdapter.refresh()
        ToastHelper.show(fragment.binding.root, 2131886741)
    } else {
        // 0 and other unlisted values share scrapError's toast.
        when (it) {
            -2   -> ToastHelper.show(fragment.binding.root, 2131886478)
            -3   -> ToastHelper.show(fragment.binding.root, 2131886494)
            else -> ToastHelper.show(fragment.binding.root, 2131886522)
        }
    }
}
