/*
 * Builds the chat room filter list from a real-name profile and emits it once into the collector:
 * an enrollment item, then an enter-year item, then one school department item for each entry in
 * the user's dept list.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.SchoolDept
import com.norteto.v2.data.model.User
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FilterListUiState.ChatRoomFilterListModel>.flowFilter1(user: User.RealnameProfile) {
        emit(
            FilterListUiState.ChatRoomFilterListModel(
                list = listOf(
                    ChatRoomFilterListItem.Item(
                        viewType = ChatRoomFilterListItem.Item.FilterType.ENROLLMENT,
                        enrollmentType = user.enrollment,
                    ),
                    ChatRoomFilterListItem.Item(
                        viewType = ChatRoomFilterListItem.Item.FilterType.ENTER_YEAR,
                        enterYear = user.enterYear,
                    ),
                ) + user.dept.map {
                    // Each department's id and name are copied into a new SchoolDept, and an empty
                    // dept list leaves just the two fixed items.
                    ChatRoomFilterListItem.Item(
                        viewType = ChatRoomFilterListItem.Item.FilterType.SCHOOL_DEPT,
                        schoolDept = SchoolDept(
                            deptId = it.id,
                            name = it.name,
                        ),
                    )
                },
            ),
        )
    }
