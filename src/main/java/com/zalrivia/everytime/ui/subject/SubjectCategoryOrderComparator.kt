/*
 * Orders category items so that those whose id is in the activity's quickCategoryIds come before
 * all others. Within each group, items sort by ascending order.
 */
package com.zalrivia.everytime.ui.subject

import java.util.Comparator

/**
 * 정렬 1. 빠른선택 카테고리 순서 , 2. order 값
 */
class SubjectCategoryOrderComparator(private val activity: SubjectCategoryFilterActivity) :
    Comparator<SubjectCategoryListItem.CategoryListItem> {

    override fun compare(
        o1: SubjectCategoryListItem.CategoryListItem,
        o2: SubjectCategoryListItem.CategoryListItem
    ): Int {
        // The quick ids are read on every comparison, so they must not change while a sort is
        // running.
        val quickIds = activity.quickCategoryIds
        val curr = o1.category
        val next = o2.category

        // Returns 1 when o1 belongs after o2. For example, curr.order 5 and next.order 3 give 3 -
        // 5 = -2, which is below 0, so the result is 1.
        fun update(swap: Boolean) = when (swap) {
            true -> 1
            else -> -1
        }

        return when {
            quickIds.contains(curr.id) && quickIds.contains(next.id) ->
                if (curr.order == next.order) 0 else update(swap = (next.order - curr.order) < 0)
            // Only o1 is quick, so it goes first whatever the order values are.
            quickIds.contains(curr.id) -> -1
            quickIds.contains(next.id) -> 1
            (curr.order == next.order) -> 0
            else -> update(swap = (next.order - curr.order) < 0)
        }
    }
}
