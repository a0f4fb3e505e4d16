/*
 * Reads an intent flag, false when absent, marking a start from the scrap list.
 */
package com.norteto.campuspick.ui.article

internal val CPArticleDetailActivity.isFromMyScrapActivity: Boolean
    get() = intent.getBooleanExtra("started_from_my_scrap", false)
