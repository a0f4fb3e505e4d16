package com.norteto.v2.ui.adapter

import com.norteto.v2.data.model.Sections

/**
 * Stable identifier for grouped article RecyclerView rows.
 */
internal object ArticleGroupIdSelector : (Sections.Section.Articlegroupset.ArticleGroup) -> Any? {
    /**
     * Two groups with the same boardId count as one item.
     */
    override fun invoke(it: Sections.Section.Articlegroupset.ArticleGroup) = it.boardId
}
