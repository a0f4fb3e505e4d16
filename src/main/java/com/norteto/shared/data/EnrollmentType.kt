/*
 * Enrollment states serialized as the strings "0" to "3".
 */
package com.norteto.shared.data

import serialization.SerialValue

enum class EnrollmentType {
    @SerialValue("0")
    UNVERIFIED,

    @SerialValue("1")
    ADMITTED,

    @SerialValue("2")
    ENROLLED,

    @SerialValue("3")
    GRADUATED;

    companion object {
        /**
         * Keeps declaration order, giving ADMITTED, ENROLLED, GRADUATED.
         */
        fun getVerifiedEnrollmentList(): List<EnrollmentType> =
            EnrollmentType.values().filter { it != UNVERIFIED }
    }
}
