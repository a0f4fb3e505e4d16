/*
 * Builds a new Intent with need_to_refresh set to true on every call.
 */
package com.norteto.campuspick.ui.article

import android.content.Intent

object ArticleListUpdateIntentProvider: () -> Intent {
    override fun invoke(): Intent = Intent().putExtra("need_to_refresh", true)
}
