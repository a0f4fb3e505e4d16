/*
 * Holds one page of chat rooms; each room exposes the parts of its join condition through shortcut
 * getters.
 */
package com.norteto.data.chat.model

import com.norteto.data.core.EnrollmentType

/**
 * One page of the rooms open to the user's school, as filtered by GetTotalChatRoomRequest.
 */
data class TotalChatRoomList(
    val rooms: List<TotalChatRoom>
) {
    data class TotalChatRoom(
        val id: Long,
        val name: String,
        val image: String?,
        val profileType: ProfileType,
        val joinCondition: RoomJoinCondition,
        val joinedCount: Int,
        val capacity: Int,
        val isJoinable: Boolean,
        val isKicked: Boolean,
    ) {
        /**
         * Read from joinCondition on each access: missing depts or enrollments give an empty list,
         * and missing enterYears gives null for both years.
         */
        val deptList: List<SchoolDept>
            get() = joinCondition.schoolDepts.orEmpty()

        val enrollmentList: List<EnrollmentType>
            get() = joinCondition.enrollments.orEmpty()

        val startYear: Int?
            get() = joinCondition.enterYears?.startYear

        val endYear: Int?
            get() = joinCondition.enterYears?.endYear
    }
}
