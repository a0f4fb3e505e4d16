/*
 * Shows a toast when scrapping fails; the thrown error is not inspected.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.util.ToastHelper

fun scrapError(fragment: ArticleDetailFragment, e: Throwable) {
    ToastHelper.show(fragment.binding.root, 2131886522)
}
