/*
 * Declares a one-method callback that hands a String result to its implementer.
 */
package com.zalrivia.everytime.ui.article.detail

interface ArticleDetailCallback {
    fun onResult(result : String)
}
