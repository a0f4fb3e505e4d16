/*
 * Converts plain text to a SpannableString through the adapter's builder, exactly as
 * CommentTextSpannableMapper does.
 */
package com.norteto.v2.ui.article.detail

import android.text.SpannableString

internal class TextSpannableMapper(private val adapter: ArticleDetailCommentAdapter) : (String) -> SpannableString {
    override fun invoke(text: String) = adapter.buildTextToSpannableString(text)
}
