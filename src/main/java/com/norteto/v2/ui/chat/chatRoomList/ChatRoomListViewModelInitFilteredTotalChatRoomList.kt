/*
 * Builds a new total chat room request by toggling one filter chip and reloads the list with it.
 * The request starts from the latest totalRoomRequestFlow value and is saved to totalRoomRequest
 * only after a success, so a failed query keeps the previous request. A success updates the filter
 * chips, the stored request and the Loaded list together. An error restores the earlier list state
 * and posts an error type.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import com.norteto.shared.data.Result
import kotlinx.coroutines.flow.collectLatest

/**
 * 필터 아이템의 선택 상태를 토글한 요청으로 total 채팅방 리스트를 다시 조회하고,
 * 성공하면 필터 리스트, 요청 상태, 리스트 상태를 갱신한다.
 */
internal suspend fun ChatRoomListViewModel.initFilteredTotalChatRoomList(
    item: ChatRoomFilterListItem.Item,
    position: Int,
) {
    // Kept so an error can put back the list that was shown before Loading.
    val previousListState = totalRoomListState.value
    totalRoomListState.value = TotalChatRoomListState.Loading
    // totalRoomRequestFlow 최신값을 기반으로 새 요청 생성
    val current = totalRoomRequestFlow.value
    val isSelected = item.isSelected
    // 이미 선택된 필터면 해당 조건을 제거하고, 아니면 조건을 추가한다
    val request: GetTotalChatRoomRequest = when (item.filterType.ordinal) {
        // Each branch resets offset to 0 and limit to 50 so results restart from the first page;
        // enrollmentType is sent as its enum ordinal.
        1 -> current.copy(
            offset = 0,
            limit = 50,
            enrollmentType = if (isSelected) null else item.enrollmentType?.ordinal,
        )
        0 -> current.copy(
            offset = 0,
            limit = 50,
            category = if (isSelected) null else item.category,
        )
        2 -> {
            val schoolDept = item.schoolDept
            val schoolDeptIds = if (isSelected) {
                val remaining = if (schoolDept != null) {
                    // For example, with current [3, 7] and a selected department id 7, remaining
                    // becomes [3]; removing the last id leaves an empty list, which the next step
                    // turns into null.
                    current.schoolDept?.toMutableList()?.apply { remove(schoolDept.id) }
                } else {
                    null
                }
                // An empty list becomes null, so the condition is dropped rather than sent empty.
                if (remaining.isNullOrEmpty()) null else remaining
            } else if (schoolDept != null) {
                (current.schoolDept ?: emptyList()).plus(schoolDept.id)
            } else {
                null
            }
            current.copy(
                offset = 0,
                limit = 50,
                schoolDept = schoolDeptIds,
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }
    chatRepository.flowTotalChatRoomList(request)
        .collectLatest { result ->
            if (result is Result.Success) {
                val data = result.data
                val userRooms = data.rooms.map { ChatRoomListItem.TotalChatRoomListItem.TotalChatRoomItem(it) }
                val uiItems = mutableListOf<ChatRoomListItem>()
                uiItems.addAll(userRooms)
                addListFooter(this, uiItems, userRooms.size, false)
                // filterList 업데이트 (토글 반영), 선택된 아이템이 있으면 deleteItem 부착, 없으면 제거
                val newFilterItem = item.withSelected(!item.isSelected)
                val newFilterList = filterListFlow.value.toMutableList()
                newFilterList[position] = newFilterItem
                val anySelected = newFilterList.any { it is ChatRoomFilterListItem.Item && it.isSelected }
                if (anySelected) {
                    // The contains check keeps exactly one DeleteItem at index 0 while any Item is
                    // selected.
                    if (!newFilterList.contains(ChatRoomFilterListItem.DeleteItem)) {
                        newFilterList.add(0, ChatRoomFilterListItem.DeleteItem)
                    }
                } else {
                    newFilterList.remove(ChatRoomFilterListItem.DeleteItem)
                }
                filterList.value = newFilterList
                // 새 요청과 totalRoomListState 발행
                totalRoomRequest.value = request
                totalRoomListState.value = TotalChatRoomListState.Loaded(uiItems)
            } else if (result is Result.Error) {
                totalRoomListState.value = previousListState
                // Only the exact message "not_allowed" maps to NOT_ALLOWED; any other error
                // becomes UNKNOWN.
                if (result.exception.message == "not_allowed") {
                    errorState.value = ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.NOT_ALLOWED)
                } else {
                    errorState.value = ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.UNKNOWN)
                }
            }
        }
}
