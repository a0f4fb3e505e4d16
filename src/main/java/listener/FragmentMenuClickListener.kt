package listener

import android.view.View
import com.norteto.v2.R
import com.norteto.v2.ui.article.ArticleDetailFragment

/** The manage row's delete item (kind 3): asks before deleting the article. */
class FragmentMenuClickListener(private val fragment: ArticleDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showAlertDialog(R.string.article_detail_delete_article)
    }
}
