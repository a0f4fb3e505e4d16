/*
 * A predicate that matches enter-year chips and condition item chips in the join-condition list;
 * every other item kind fails it.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.ConditionChip
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem.Chip.EnterYearChip

internal val clearEnterYearStateFilter: (JoinConditionListItem) -> Boolean =
    { it is EnterYearChip || it is ConditionChip.ConditionItemChip }
