/*
 * When run, this hides the comment group and shows the comment input. As a Runnable it can be
 * posted to run later on the UI thread.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import campuspickbinding.ArticleDetailBinding

class ShowCommentInputRunnable(private val binding: ArticleDetailBinding) : Runnable {
    override fun run() {
        binding.commentGroup.visibility = View.GONE
        binding.commentInput.visibility = View.VISIBLE
    }
}
