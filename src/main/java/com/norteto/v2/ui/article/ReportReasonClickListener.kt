package com.norteto.v2.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.norteto.v2.R
import kotlinx.coroutines.launch

/**
 * A reason picked in the article's report list (kind 0). The list was shuffled, so the reason sent
 * is the picked text's place in the reason array.
 */
class ReportReasonClickListener(
    private val kind: Int,
    private val reasons: Array<String>,
    private val fragment: ArticleDetailFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val reason = fragment.resources.getStringArray(R.array.article_list_item_long_click_menu).indexOf(reasons[which])
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.reportArticle(reason)
        }
    }
}
