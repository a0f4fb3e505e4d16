package com.norteto.data.chat.model.request

// 채팅방 가입 요청 모델
data class JoinChatRoomRequest(
    val roomId: Long,
    val nickname: String? = null,
    val imageName: String? = null,
)
