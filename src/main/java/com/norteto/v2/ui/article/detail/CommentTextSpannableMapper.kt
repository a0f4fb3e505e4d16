/*
 * Renders comment text as a SpannableString by delegating to the adapter's span builder.
 */
package com.norteto.v2.ui.article.detail

import android.text.SpannableString

internal class CommentTextSpannableMapper(private val adapter: ArticleDetailCommentAdapter) : (String) -> SpannableString {
    override fun invoke(text: String) = adapter.buildTextToSpannableString(text)
}
