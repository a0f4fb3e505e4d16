/*
 * Converts a string to a SpannableString by delegating wholly to the adapter's
 * buildTextToSpannableString.
 */
package com.zalrivia.everytime.ui.article.detail

import android.text.SpannableString

internal class SpannableTextCallback(private val adapter: ArticleDetailCommentAdapter) :
    (String) -> SpannableString {
    override fun invoke(text: String): SpannableString = adapter.buildTextToSpannableString(text)
}
