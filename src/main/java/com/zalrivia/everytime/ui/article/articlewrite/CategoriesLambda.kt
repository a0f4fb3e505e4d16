/*
 * Returns the "categories" parcelable list extra from the activity's launching intent, or null
 * when the intent carries none.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import com.zalrivia.everytime.data.model.BoardInfo

class CategoriesLambda(private val activity: ArticleWriteActivity) : Function0<ArrayList<BoardInfo.Category>?> {
    override fun invoke(): ArrayList<BoardInfo.Category>? {
        return activity.intent.getParcelableArrayListExtra("categories")
    }
}
