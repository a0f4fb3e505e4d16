package com.norteto.campuspick.ui.article

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class VoteClickListener(
    private val activity: CPArticleDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Taps are ignored while isVoting is set or until article and board are loaded. The
        // !! below relies on this check.
        if (activity.isVoting || activity.article == null || activity.board == null) return
        if (activity.isLiked) {
            activity.updateLikeState(false)
            // This is set before launching, so further taps are ignored while it stays set.
            activity.isVoting = true

            // The count updates before the request. With posvote 5, it shows 4.
            activity.updateVoteCount(activity.article!!.posvote - 1)
            activity.lifecycleScope.launch {
                activity.removeArticleVoteAndNotify()
            }
        } else {
            activity.updateLikeState(true)
            activity.isVoting = true

            activity.updateVoteCount(activity.article!!.posvote + 1)
            activity.lifecycleScope.launch {
                activity.saveArticleVote()
            }
        }
    }
}
