package com.norteto.data.chat.model

import android.os.Parcelable
import com.norteto.data.core.EnrollmentType
import kotlinx.parcelize.Parcelize

/**
 * Conditions for joining the chat room.
 */
@Parcelize
data class RoomJoinCondition(
    val schoolDepts: List<SchoolDept>?,
    val enterYears: EnterYears?,
    val enrollments: List<EnrollmentType>?,
    val isForeigner: Boolean,
    val nationality: String?
) : Parcelable
