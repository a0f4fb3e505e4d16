/*
 * Supplies a new, empty Intent on every call, with no action, data or extras.
 */
package com.norteto.v2.ui.article.detail

import android.content.Intent

object ArticleUpdateIntentProvider : () -> Intent {
    override fun invoke(): Intent = Intent()
}
