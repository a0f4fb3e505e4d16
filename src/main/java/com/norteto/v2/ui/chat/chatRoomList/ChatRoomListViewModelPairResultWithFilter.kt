package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.shared.data.Result

/**
 * 내 채팅방 조회 결과와 필터 상태를 combine 할 때 하나의 Pair로 묶는다.
 */
fun pairResultWithFilter(
    result: Result<MyChatRoomList>,
    filter: MyChatRoomFilterState.FilterListModel,
): Pair<Result<MyChatRoomList>, MyChatRoomFilterState.FilterListModel> = result to filter
