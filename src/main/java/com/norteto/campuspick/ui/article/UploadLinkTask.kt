/*
 * Sends a link through the community repository and routes the outcome: success goes to
 * handleUploadLinkResult, and failure shows an error snackbar.
 */
package com.norteto.campuspick.ui.article

import android.graphics.Color
import app.res.StringRes
import com.norteto.data.core.handle
import com.google.android.material.snackbar.Snackbar

/**
 * Saves the article link; on failure shows an error snackbar and notifies the callback.
 */
internal suspend fun CPArticleWriteActivity.uploadLinkTask(
    link: String,
    callback: CPArticleWriteActivity.DoneCallback
) {
    communityRepository.saveArticleLink(link)
        .handle(
            {
                // This branch does not call onDone itself; the callback is passed on to
                // handleUploadLinkResult.
                handleUploadLinkResult(it, callback)
            },
            {
                // With no bottomLayout there is no snackbar, but onDone below still runs.
                binding.bottomLayout?.let { anchor ->
                    val snackbar = Snackbar.make(
                        anchor,
                        anchor.context.getString(StringRes.cp_err_unknown),
                        Snackbar.LENGTH_SHORT
                    )
                    snackbar.setTextColor(Color.WHITE)
                    // Anchoring to the same bottom layout places the snackbar just above it.
                    snackbar.setAnchorView(anchor)
                    snackbar.show()
                }
                callback.onDone()
            }
        )
}
