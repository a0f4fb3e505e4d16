package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.EnterYears
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomEditViewModel.ChatRoomOption.CreateOption
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam

/*
채팅방 생성 성공시 로직
EverytimeAnalyticsUtils.EverytimeFAParam List를 구성
이후 채팅방 생성 이벤트를 ChatRoomProfileType과 함께 analyticsUtils를 통해 logEvent
마지막으로 SuccessState를 내보냄
 */

internal suspend fun ChatRoomEditViewModel.onCreateChatRoomSuccess(
    data: CreateOption,
    enrollmentList: List<EnrollmentType>,
    enterYear: EnterYears?,
    schoolDeptList: List<Int>
) {
    // option을 이용해 analytics parameter 를 구성
    val option = option as CreateOption

    val params = mutableListOf(
        EverytimeFAParam.ChatRoomProfileType(data.type),
        EverytimeFAParam.RequirementEnrollment(
            if (option.isForeignerOnly) {
                EnrollmentType.verifiedEnrollmentList
            } else {
                enrollmentList
            }
        ),
        EverytimeFAParam.RequirementEnterYear(!option.isForeignerOnly && (enterYear != EnterYears(null, null))),
        EverytimeFAParam.RequirementDepartment(schoolDeptList.isNotEmpty())
    ).apply {
        // 외국인 전용 방이면 국적 조건 추가
        if (option.isForeignerOnly) {
            add(EverytimeFAParam.RequirementNationality(option.nationality))
        }
    }

    firebaseAnalyticsUtils.logEvent(
        ChatEvent.CreateChatroomEvent.CREATE_CHATROOM, *params.toTypedArray()
    )

    // SAVE_ROOM is emitted only after the event has been logged.
    uiStateEvents.emit(UiState.SuccessState(UiState.SuccessType.SAVE_ROOM))
}
