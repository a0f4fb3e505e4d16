/*
 * Maps an article group to its boardId as a nullable key; a null boardId returns null.
 */
package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.data.model.Sections

internal object ArticleGroupBoardIdKey : (Sections.Section.Articlegroupset.ArticleGroup) -> Any? {
    override fun invoke(item: Sections.Section.Articlegroupset.ArticleGroup): Any? = item.boardId
}
