package com.norteto.v2.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The confirm button of the article's delete dialog: deletes the article. */
class ArticleConfirmClickListener(private val fragment: ArticleDetailFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.deleteArticle()
        }
    }
}
