package com.norteto.campuspick.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Positive button of the remove-article confirmation; action is fixed by the caller (1).
class RemoveArticleClickListener(
    private val activity: CPArticleDetailActivity,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The removal runs in lifecycleScope and closes the screen on success (see removeArticle).
        activity.lifecycleScope.launch {
            activity.removeArticle()
        }
    }
}
