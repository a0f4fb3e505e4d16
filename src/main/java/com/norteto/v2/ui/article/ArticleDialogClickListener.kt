package com.norteto.v2.ui.article

import android.content.DialogInterface
import com.norteto.data.core.model.HtmlString
import com.zalrivia.everytime.data.model.Writer

/** The confirm button of the article menu's block dialog (kind 1): blocks the writer, whose comments then show as blocked. */
class ArticleDialogClickListener(private val fragment: ArticleDetailFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val article = fragment.article
        fragment.articleRepository.blockUser(
            article.id,
            Writer(article.userId, HtmlString.from(article.userNickname ?: ""), article.userPicture ?: "", Writer.Type.NORMAL)
        )
        fragment.reload()
    }
}
