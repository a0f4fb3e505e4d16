package com.norteto.campuspick.ui.article

import android.view.View
import databinding.ActivityArticleDetailCpBinding

/**
 * kind 0 needs a CPArticleSearchActivity target; any other kind needs an
 * ActivityArticleDetailCpBinding, showing the like and scrap tabs again.
 */
class ViewUpdateRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as CPArticleSearchActivity).isLoadingMore = false
            }
            else -> {
                val binding = target as ActivityArticleDetailCpBinding
                binding.llLikeContainer.visibility = View.VISIBLE
                binding.llScrapContainer.visibility = View.VISIBLE
            }
        }
    }
}
