/*
 * Turns each merged emission into screen state. When both room results succeed, it builds the
 * my-rooms section, chooses the filter list and builds the total room list, then publishes them to
 * their state flows and a SuccessState. When a result fails, its error message is mapped to an
 * error state. lastMessageTime formats each room's last message time relative to now.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.chat.model.TotalChatRoomList
import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import com.norteto.shared.data.EnrollmentType
import com.norteto.shared.data.Result
import com.norteto.v2.R
import com.norteto.v2.data.model.User
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.joda.time.Years

internal suspend fun ChatRoomListViewModel.handleChatRoomListResult(
    triple: Triple<Result<MyChatRoomList>, FilterListModel, Result<TotalChatRoomList>>,
    needFilterInit: Boolean,
    totalChatRoomRequest: GetTotalChatRoomRequest,
    currentProfile: User.RealnameProfile,
) {
    val (myChatRoomListResult, filterListModel, totalChatRoomListResult) = triple
    // If neither result is Success and neither is Error, no branch matches and the previous view
    // state stays.
    if (myChatRoomListResult is Result.Success && totalChatRoomListResult is Result.Success) {
        // The order is fixed: the ad item, the user's rooms in repository order, at most one
        // affordance item, the title row and the filter row.
        val myChatRoomList = mutableListOf<ChatRoomListItem.MyChatRoomListItem>(
            ChatRoomListItem.MyChatRoomListItem.CommunityBoardAdItem
        ).apply {
            addAll(myChatRoomListResult.data.rooms.map {
                ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem(
                    roomId = it.id,
                    chatRoom = it,
                    lastMessageTime = it.lastMessage?.createdAt?.let { timeStr ->
                        lastMessageTime(timeStr)
                    }
                )
            })

            // An empty dept takes precedence, so such users never see the graduated prompt.
            if (currentProfile.dept.isEmpty()) {
                add(ChatRoomListItem.MyChatRoomListItem.AffordanceDeptItem)
            } else if ((currentProfile.gender == User.RealnameProfile.GenderType.FEMALE && currentProfile.enrollment == EnrollmentType.ENROLLED && currentYear.value - currentProfile.enterYear >= 7) || (currentProfile.gender == User.RealnameProfile.GenderType.MALE && currentProfile.enrollment == EnrollmentType.ENROLLED && currentYear.value - currentProfile.enterYear >= 9)) {
                add(ChatRoomListItem.MyChatRoomListItem.AffordanceGraduatedItem)
            }
            add(ChatRoomListItem.MyChatRoomListItem.TotalChatRoomTitleItem)
            add(
                ChatRoomListItem.MyChatRoomListItem.TotalChatRoomFilterItem(
                    isJoinableOnly = totalChatRoomRequest.isJoinableOnly
                )
            )
        }
        _myChatRoomListStateFlow.value = MyChatRoomListModel(items = myChatRoomList)
        // Without a filter reset, the filter list already on screen is kept and the newly emitted
        // one is ignored.
        val chatRoomList = if (needFilterInit) {
            filterListModel.list
        } else {
            filterListStateFlow.value
        }
        _filterListStateFlow.value = chatRoomList
        // The request is stored so that later calls can reuse its filter fields.
        _totalChatRoomRequestFlow.value = totalChatRoomRequest
        val totalChatRoomList = mutableListOf<ChatRoomListItem.TotalChatRoomListItem>().apply {
            val newItemList =
                totalChatRoomListResult.data.rooms.map { ChatRoomListItem.TotalChatRoomListItem.TotalChatRoomItem(it) }
            addAll(newItemList)
            // The list is marked last only when this page returned no rooms.
            addListFooter(
                sourceList = this,
                newListSize = newItemList.size,
                isTotalListLast = newItemList.isEmpty()
            )
        }
        _totalChatRoomListStateFlow.value = ChatRoomListLoaded(items = totalChatRoomList)
        _viewState.value = ChatRoomListUiState.SuccessState(
            myChatRoomListModel = MyChatRoomListModel(items = myChatRoomList),
            filterListModel = FilterListModel(chatRoomList),
            totalChatRoomListLoaded = ChatRoomListLoaded(totalChatRoomList),
        )
    } else if (myChatRoomListResult is Result.Error) {
        // Only the message "not_allowed" maps to NOT_ALLOWED, and every other message maps to
        // UNKNOWN. The my-rooms error is checked first, so it decides the error type when both
        // results failed.
        val errorType = when (myChatRoomListResult.exception.message) {
            "not_allowed" -> ChatRoomListUiState.ErrorType.NOT_ALLOWED
            else -> ChatRoomListUiState.ErrorType.UNKNOWN
        }
        _viewState.value = ChatRoomListUiState.ErrorState(errorType)
    } else if (totalChatRoomListResult is Result.Error) {
        val errorType = when (totalChatRoomListResult.exception.message) {
            "not_allowed" -> ChatRoomListUiState.ErrorType.NOT_ALLOWED
            else -> ChatRoomListUiState.ErrorType.UNKNOWN
        }
        _viewState.value = ChatRoomListUiState.ErrorState(errorType)
    }
}

// Falls back to the raw timestamp when it can't be parsed or formatted.
private fun ChatRoomListViewModel.lastMessageTime(ciSource: String): String {
    // The first matching case wins: under a minute gives "just now", under an hour gives minutes
    // ago (a message 25 minutes old gives 25), the same calendar day gives the time of day, within
    // the past year gives a date, and anything older gives whole years.
    return runCatching {
        // If parse returns null, the raw string is passed on and DateTime tries to read it itself.
        // Any exception inside this block returns ciSource.
        val ciParsed: Any = dateFormatter.serverDateFormat.parse(ciSource) ?: ciSource
        val now = DateTime()
        val ci = DateTime(ciParsed)
        when {
            ci.isAfter(now.minusMinutes(1)) -> dateFormatter.context.getString(R.string.just_now)
            ci.isAfter(now.minusHours(1)) -> dateFormatter.context.getString(
                R.string.date_format_min_ago,
                Minutes.minutesBetween(ci, now).minutes
            )

            ci.toLocalDate().isEqual(now.toLocalDate()) -> dateFormatter.timeFormat.format(ciParsed)
            ci.toLocalDate().isAfter(now.minusYears(1).toLocalDate()) -> dateFormatter.dateFormat.format(
                ciParsed
            )

            else -> dateFormatter.context.getString(
                R.string.date_format_year_ago,
                Years.yearsBetween(ci, now).years
            )
        }
    }.getOrElse { ciSource }
}
