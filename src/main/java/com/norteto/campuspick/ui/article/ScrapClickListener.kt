/*
 * Toggles the scrap on the loaded article. The scrap state and count change on screen at once, and
 * then a coroutine saves or removes the scrap.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ScrapClickListener(
    private val activity: CPArticleDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // This check also guards the !! calls below.
        if (activity.isSubmitting || activity.article == null || activity.board == null) return
        if (activity.isScrapped) {
            activity.updateScrapState(false)
            // The shown count comes from article.scrapCount, so 5 displays as 4 after an unscrap
            // and as 6 after a scrap.
            activity.updateScrapCount(activity.article!!.scrapCount - 1)
            activity.lifecycleScope.launch {
                activity.removeArticleScrap()
            }
        } else {
            activity.updateScrapState(true)
            activity.updateScrapCount(activity.article!!.scrapCount + 1)
            activity.lifecycleScope.launch {
                activity.saveArticleScrap()
            }
        }
    }
}
