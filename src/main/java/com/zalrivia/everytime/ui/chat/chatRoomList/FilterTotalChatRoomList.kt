/*
 * Applies one filter-chip tap to the total chat room list. It derives a new
 * TotalChatRoomUpdateState from filterStateFlow, fetches rooms with it, and commits that state
 * only if the fetch succeeds. On success it rebuilds the room items and rewrites the chip list.
 * Reads come from filterStateFlow and searchResultStateFlow, while writes go to filterState,
 * searchResultState and totalRoomListState.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomFilterListItem.Filter
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomFilterListItem.DeleteItem as ResetFilter
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListItem.TotalChatRoomListItem.RoomItem

/**
 * Toggles one filter chip. isSelected is the state before the tap: a selected filter is cleared
 * or removed, an unselected one is set or added.
 */
internal suspend fun ChatRoomListViewModel.initFilteredTotalChatRoomList(filter: ChatRoomFilterListItem.Filter) {
    // The list is set back to its previous state if the fetch fails.
    val previousListState = totalRoomListState.value
    // Empty is shown while the fetch runs, so the old rooms are not visible under the new filter.
    totalRoomListState.value = TotalChatRoomListState.Empty
    val currentState = filterStateFlow.value

    val newUpdateState = when (filter) {
        // The foreigner filter builds a new state; the other conditions fall back to their defaults
        is ChatRoomFilterListItem.Filter.ForeignerFilter -> TotalChatRoomUpdateState(
            index = 0, isJoinableOnly = currentState.isJoinableOnly, enrollment = null, enterYear = null,
            selectedDeptIds = listOf(), isForeignerRoomOnly = !filter.isSelected,
        )
        is ChatRoomFilterListItem.Filter.EnrollmentFilter -> currentState.copy(enrollment = if (filter.isSelected) null else filter.enrollment)
        is ChatRoomFilterListItem.Filter.EnterYearFilter -> currentState.copy(enterYear = if (filter.isSelected) null else filter.enterYear)
        is ChatRoomFilterListItem.Filter.DepartmentFilter -> {
            // A selected department is removed by its first matching index; if the id is absent,
            // the copy is left unchanged. Adding does not check whether the id is already in the
            // list.
            val updatedDepartments = if (filter.isSelected) {
                val index = currentState.selectedDeptIds.indexOf(filter.deptId)
                currentState.selectedDeptIds.toMutableList().apply {
                    if (index >= 0) removeAt(index)
                }
            } else {
                currentState.selectedDeptIds.toMutableList().apply { add(filter.deptId) }
            }
            currentState.copy(selectedDeptIds = updatedDepartments)
        }
    }

    // filterState is written only inside onSuccess, so a failed fetch keeps the old conditions and
    // the chips as they were.
    fetchTotalChatRoomList(newUpdateState).handle(
        onSuccess = { totalChatRoomList ->
            filterState.value = newUpdateState

            val newItems = mutableListOf<ChatRoomListItem.TotalChatRoomListItem>()
            totalChatRoomList.rooms.map { RoomItem(it) }
                .also { newItems.addAll(it) }
                .also { addTotalItem(newItems, it.count()) }


            val newFilter = filter.withState(isSelected = !filter.isSelected, isEnabled = filter.isEnabled)
            val filters = this@initFilteredTotalChatRoomList.searchResultStateFlow.value.toMutableList()
            // Department filters are matched by department id, all others by filter id
            val targetIndex = filters.indexOfFirst {
                if (filter is Filter.DepartmentFilter) {
                    it is Filter.DepartmentFilter && it.deptId == filter.deptId
                } else {
                    it is ChatRoomFilterListItem.Filter && it.id == filter.id
                }
            }
            if (targetIndex >= 0) filters[targetIndex] = newFilter
            val anySelected = filters.any {
                // This runs after the tapped chip is replaced, so it reflects the selection after
                // the tap.
                it is ChatRoomFilterListItem.Filter && it.isSelected
            }
            val isForeignerSelected = filters.any {
                // The foreigner check reads isForeigner rather than isSelected.
                it is Filter.ForeignerFilter && it.isForeigner
            }

            if (anySelected) {
                // The contains check keeps a single reset chip, always at index 0.
                if (!filters.contains(ResetFilter)) filters.add(0, ResetFilter)
                searchResultState.value = filters.map {
                    if (it is ChatRoomFilterListItem.Filter) {
                        // While any chip is selected, the enrollment, enter-year and department
                        // chips are enabled only when the foreigner chip is on, and the foreigner
                        // chip is then disabled. For example, after turning foreigner on, the
                        // foreigner chip has isEnabled false and the other three have isEnabled
                        // true.
                        when (it) {
                            is Filter.EnrollmentFilter -> it.copy(isEnabled = isForeignerSelected)
                            is Filter.EnterYearFilter -> it.copy(isEnabled = isForeignerSelected)
                            is ChatRoomFilterListItem.Filter.DepartmentFilter -> it.copy(isEnabled = isForeignerSelected)
                            is Filter.ForeignerFilter -> Filter.ForeignerFilter(isForeigner = it.isForeigner, isEnabled = !isForeignerSelected)
                        }
                    } else it
                }
            } else {
                // With no chip selected, the reset chip is dropped and every filter chip keeps its
                // isSelected value but gets isEnabled false.
                filters.remove(ResetFilter)
                searchResultState.value = filters.map {
                    if (it is ChatRoomFilterListItem.Filter) {
                        it.withState(isSelected = it.isSelected, isEnabled = false)
                    } else it
                }
            }
            totalRoomListState.value = TotalChatRoomListState.Success(items = newItems)
        },
        onError = {
            totalRoomListState.value = previousListState
            emitError(it)
        }
    )
}
