/*
 * Four enrollment states that Gson reads and writes as the strings "0" to "3"; the companion lists
 * every state except UNVERIFIED.
 */
package com.norteto.data.core

import com.google.gson.annotations.SerializedName as LabelText

enum class EnrollmentType {
    @LabelText("0")
    UNVERIFIED,
    @LabelText("1")
    ADMITTED,
    @LabelText("2")
    ENROLLED,
    @LabelText("3")
    GRADUATED;

    companion object {
        val verifiedEnrollmentList get() = EnrollmentType.values()
                .filter { it != UNVERIFIED }
    }
}
