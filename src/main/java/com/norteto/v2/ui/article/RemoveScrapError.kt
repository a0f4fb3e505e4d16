/*
 * Shows a toast when removing a scrap fails; the error is unused.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.util.ToastHelper

fun removeScrapError(fragment: ArticleDetailFragment, e: Throwable) {
    ToastHelper.show(fragment.binding.root, 2131886523)
}
