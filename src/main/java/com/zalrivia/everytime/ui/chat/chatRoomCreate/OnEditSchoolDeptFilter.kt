/*
 * Builds a predicate over join-condition list items that accepts only two kinds, school department
 * item chips and condition item chips, and returns false for every other item.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem

inline fun onEditSchoolDeptFilter(): (JoinConditionListItem) -> Boolean {

    return { item: JoinConditionListItem ->
        when (item) {
            is JoinConditionListItem.Chip.DeptChip.SchoolDeptItemChip -> true
            is JoinConditionListItem.Chip.ConditionChip.ConditionItemChip -> true
            else -> false
        }
    }
}
