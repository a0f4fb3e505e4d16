/*
 * Looks up the community's anonym info and then submits the text with the anonym flag true, either
 * in the success lambda or, when the lookup fails, through ArticleWriteInitViewErrorHandler.
 */
package com.norteto.campuspick.ui.article

import android.app.ProgressDialog

import com.norteto.data.core.handle

internal suspend fun CPArticleWriteActivity.ArticleWriteInitViewCheck(
    text: String,
    progressDialog: ProgressDialog
) {
    communityRepository.findCommunityAnonymInfo()
        .handle(
            {
                // The lookup result is not read here; the flag passed is a fixed true.
                this@ArticleWriteInitViewCheck.sendToServer(text, true, progressDialog)
            },
            { e ->
                this@ArticleWriteInitViewCheck.ArticleWriteInitViewErrorHandler(
                    text,
                    progressDialog,
                    e
                )
            }
        )
}
