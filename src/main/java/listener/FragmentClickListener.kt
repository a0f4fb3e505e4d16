package listener

import android.view.View
import com.norteto.v2.ui.article.ArticleDetailFragment

/** The comment list's first-comment button (kind 3): the comments from the article's first one take the list's place. */
class FragmentClickListener(private val fragment: ArticleDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.loadNextComments(fragment.article.firstCommentId - 1)
    }
}
