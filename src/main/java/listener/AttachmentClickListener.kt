package listener

import android.content.Intent
import android.view.View
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.ui.article.ArticleDetailFragment
import com.zalrivia.everytime.ui.media.MediaViewActivity

/**
 * A tap on an article's picture: an attachment row (kind 2, item the attachment) or a thumbnail
 * of the attachment list (kind 4, item its holder). The media viewer opens the article's pictures
 * at that one.
 */
class AttachmentClickListener(
    private val kind: Int,
    private val fragment: ArticleDetailFragment,
    private val item: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        val index = when (kind) {
            2 -> fragment.article.attachList.indexOf(item as LegacyArticle.Attach)
            else -> (item as ArticleDetailFragment.CommentListAdapter.AttachmentAdapter.AttachmentViewHolder).adapterPosition
        }
        fragment.startActivity(
            Intent(fragment.activity, MediaViewActivity::class.java)
                .putExtra("ARTICLE_ID", fragment.articleId)
                .putExtra("INDEX", index)
        )
    }
}
