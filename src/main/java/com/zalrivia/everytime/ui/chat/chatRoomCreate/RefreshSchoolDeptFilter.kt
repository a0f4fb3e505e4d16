package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem

inline fun refreshSchoolDeptFilter(): (JoinConditionListItem) -> Boolean {

    // Unlike the edit filter, any DeptChip subtype matches, plus ConditionItemChip and DeptChip2.
    return { item: JoinConditionListItem ->
        when (item) {
            is JoinConditionListItem.Chip.DeptChip -> true
            is JoinConditionListItem.Chip.ConditionChip.ConditionItemChip -> true
            is JoinConditionListItem.Chip.DeptChip2 -> true
            else -> false
        }
    }
}
