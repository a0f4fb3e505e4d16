/*
 * Carries a room's join filter; every field is nullable, so each criterion may be omitted.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.EnterYears

data class RoomJoinConditionRequest(
    val schoolDepts: List<Int>?,
    val enterYears: EnterYears?,
    val enrollments: List<Int>?,
)
