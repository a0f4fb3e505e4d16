/*
 * Handles the server's reply to a write. A positive value means success. The activity then sets
 * RESULT_OK when articleExtra holds a value, or posts ArticleWrittenEvent otherwise, and finishes
 * either way. Zero or negative values map to specific messages shown in a snackbar, and the screen
 * stays open.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.app.Activity
import android.app.ProgressDialog
import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.util.ContentEvent as AnalyticsEvents
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import com.zalrivia.everytime.util.SnackbarUtils
import event.ArticleWrittenEvent
import app.res2.StringResources

fun ArticleWriteActivity.writeArticleResponse(
    response: ValueResponse,
    articleId: Long,
    isAnonym: Boolean,
    progress: ProgressDialog
) {
    // Analytics are logged only when articleId is 0. This happens before the reply value is
    // checked, so it is logged even if the server then rejects the post.
    if (articleId == 0L) {
        analytics.log(
            AnalyticsEvents.WriteArticleEvent.WRITE_ARTICLE,
            EverytimeFAParam.BoardChannel(boardChannel.value),
            EverytimeFAParam.BoardId(board.id.toString()),
            EverytimeFAParam.BoardProfileType(isAnonym)
        )
    }
    progress.dismiss()
    if (response.value > 0) {
        if (articleExtra.value != null) {
            setResult(Activity.RESULT_OK)
        } else {
            eventBus.post(ArticleWrittenEvent())
        }
        finish()
    } else {
        // For example, -3 shows the same-content error, while 0 and unlisted codes such as -6 fall
        // through to the unknown error.
        val message = when(response.value) {
            -1L -> StringResources.err_cannot_write_too_frequently
            -2L -> StringResources.err_empty_content
            -3L -> StringResources.err_cannot_write_the_same_content
            -4L -> StringResources.err_empty_title
            -5L -> StringResources.err_cannot_write_anonymously
            -10L -> StringResources.err_cannot_modify_article_not_in_board
            -11L -> StringResources.err_cannot_modify_article
            -12L -> StringResources.err_cannot_modify_article_not_in_written_device
            -13L -> StringResources.err_cannot_modify_question_article
            -14L -> StringResources.err_cannot_switch_off_question
            else -> StringResources.err_unknown
        }
        SnackbarUtils.showSnackbarWithOptions(
            binding.root,
            message,
            false
        )
    }
}
