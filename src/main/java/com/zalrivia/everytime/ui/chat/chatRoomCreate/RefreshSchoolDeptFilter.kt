/*
 * Builds a wider predicate than the edit filter. It matches department chips of any subtype, empty
 * department chips and condition dividers, and returns false for anything else.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem

inline fun refreshSchoolDeptFilter(): (JoinConditionListItem) -> Boolean {

    // Any DeptChip subtype matches, plus EmptyDeptChip and ConditionDivider.
    return { item: JoinConditionListItem ->
        when (item) {
            is JoinConditionListItem.Chip.DeptChip -> true
            is JoinConditionListItem.Chip.ConditionChip.ConditionDivider -> true
            is JoinConditionListItem.Chip.EmptyDeptChip -> true
            else -> false
        }
    }
}
