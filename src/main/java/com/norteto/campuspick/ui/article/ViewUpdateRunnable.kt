package com.norteto.campuspick.ui.article

import android.view.View
import androidx.constraintlayout.widget.Group
import app.ui.binding.ArticleDetailBinding2

/**
 * kind 0 needs a CPArticleSearchActivity target; any other kind needs an ArticleDetailBinding2,
 * hiding contentView and showing group.
 */
class ViewUpdateRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as CPArticleSearchActivity).loadingMore = false
            }
            else -> {
                val binding = target as ArticleDetailBinding2
                val top = binding.contentView
                top.visibility = View.GONE
                val group = binding.group as Group
                group.visibility = View.VISIBLE
            }
        }
    }
}
