package com.norteto.data.chat.model.request

// 승인 필요 채팅방 가입 신청 요청 모델
public class JoinApprovalRequiredRequest(
    val roomId: Long,
    val introduction: String?,
)
