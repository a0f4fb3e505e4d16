/*
 * Confirms a comment report with a snackbar and, on manageable boards, reloads the article and its
 * comments.
 */
package com.norteto.campuspick.ui.article

import app.res.StringRes

fun CPArticleDetailActivity.onReportCommentSucceeded() {
    showSnackbar(StringRes.cp_msg_reported)
    if (board.isManageable) {
        loadArticleAndComments(false)
    }
}
