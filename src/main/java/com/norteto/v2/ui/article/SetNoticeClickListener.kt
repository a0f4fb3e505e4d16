package com.norteto.v2.ui.article

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The manage row's set-notice item (kind 0): makes the article the board's notice. */
class SetNoticeClickListener(private val fragment: ArticleDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            SetNoticeArticleRequest(fragment)()
        }
    }
}
