/*
 * Builds the filter and paging payload for listing chat rooms. The secondary constructor turns a
 * page index and domain types into wire fields, which the primary constructor holds as plain
 * values.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.core.EnrollmentType
import com.google.gson.annotations.SerializedName as LabelText

public data class GetTotalChatRoomRequest(
    val offset: Int,
    val isJoinableOnly: Boolean,
    val limit: Int,
    val enrollment: Int?,
    val enterYear: Int?,
    val schoolDept: List<Int>?,
    val isForeignerRoomOnly: Boolean,
) {

    /**
     * Offset is index times TOTAL_LIMIT, so index 2 gives offset 100 with limit 50. An empty
     * department list is sent as null, and a null enrollment type leaves enrollment null.
     */
    constructor(
        index: Int,
        isJoinableOnly: Boolean,
        enrollmentType: EnrollmentType?,
        enterYear: Int?,
        schoolDeptIds: List<Int>,
        isForeignerRoomOnly: Boolean,
    ) : this(
        offset = index * TOTAL_LIMIT,
        isJoinableOnly = isJoinableOnly,
        limit = TOTAL_LIMIT,
        enrollment = enrollmentType?.getSerializedName(),
        enterYear = enterYear,
        schoolDept = schoolDeptIds.ifEmpty { null },
        isForeignerRoomOnly = isForeignerRoomOnly,
    )

    companion object {
        const val TOTAL_LIMIT = 50

        // Reads the numeric code from the annotation on the enum constant, falling back to its string form
        private fun EnrollmentType.getSerializedName(): Int =
            EnrollmentType::class.java
                .getField(this.name)
                .getAnnotation(LabelText::class.java)
                ?.value
                ?.toString()
                ?.toInt() ?: toString().toInt()
    }
}
