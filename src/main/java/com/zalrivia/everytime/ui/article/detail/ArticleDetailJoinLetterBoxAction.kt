/*
 * Shows the given Int message as a snackbar on the activity's root view through SnackbarUtils,
 * passing false as the option.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.util.SnackbarUtils

class ArticleDetailJoinLetterBoxAction(
    private val activity: ArticleDetailActivity
) : (Int) -> Unit {
    override fun invoke(message: Int) {
        SnackbarUtils.showSnackbarWithOptions(
            activity.binding.root,
            message,
            false
        )
    }
}
