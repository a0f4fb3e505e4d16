/*
 * Reads the recommend_hashtag intent extra; null when the intent lacks it.
 */
package com.norteto.campuspick.ui.article

internal fun CPArticleWriteActivity.recommendHashTagProvider(): String? =
    intent.getStringExtra("recommend_hashtag")
