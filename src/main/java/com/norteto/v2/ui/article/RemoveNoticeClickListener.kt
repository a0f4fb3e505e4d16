package com.norteto.v2.ui.article

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The manage row's remove-notice item: the article stops being the board's notice. */
class RemoveNoticeClickListener(private val fragment: ArticleDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            removeNoticeArticle(fragment)
        }
    }
}
