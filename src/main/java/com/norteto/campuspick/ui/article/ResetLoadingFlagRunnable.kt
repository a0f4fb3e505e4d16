/*
 * Runnable that clears the detail activity's isLoading flag when run.
 */
package com.norteto.campuspick.ui.article

class ResetLoadingFlagRunnable(private val activity: CPArticleDetailActivity)
    : Runnable {
    override fun run() {
        activity.isLoading = false
    }
}
