package listener

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norteto.v2.data.model.Comments
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.ui.article.ArticleDetailFragment
import com.norteto.v2.ui.article.VoteArticleRequest
import kotlinx.coroutines.launch

/**
 * Taps in the article screen's list: the best comment (kind 1) shows the comments from it; the
 * article's like button (kind 2) votes for the article.
 */
class DetailClickListener(
    private val kind: Int,
    private val fragment: ArticleDetailFragment,
    private val item: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> fragment.loadNextComments((item as Comments.BestCommentItem).id - 1)
            else -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                VoteArticleRequest(fragment, item as LegacyArticle)()
            }
        }
    }
}
