package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.chat.model.TotalChatRoomList
import com.norteto.shared.data.Result

/**
 * 내 채팅방 결과와 필터 상태의 Pair에 total 채팅방 조회 결과를 더해 Triple로 묶는다.
 */
fun tripleWithTotalRoom(
    pair: Pair<Result<MyChatRoomList>, MyChatRoomFilterState.FilterListModel>,
    total: Result<TotalChatRoomList>,
): Triple<Result<MyChatRoomList>, MyChatRoomFilterState.FilterListModel, Result<TotalChatRoomList>> =
    Triple(pair.first, pair.second, total)
