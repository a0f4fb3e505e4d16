/*
 * Same delegation as SpannableTextCallback: the adapter's buildTextToSpannableString produces the
 * SpannableString for the given text.
 */
package com.zalrivia.everytime.ui.article.detail

import android.text.SpannableString

internal class SpannableTextCallback2(private val adapter: ArticleDetailCommentAdapter) :
    (String) -> SpannableString {
    override fun invoke(text: String): SpannableString = adapter.buildTextToSpannableString(text)
}
