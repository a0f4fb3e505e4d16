/*
 * Models a user as immutable data: account and school fields plus two nested profiles, a real-name
 * one and a board one, each with its own name and image. Helper methods on the real-name profile
 * compute flags from its fields on demand, and gender values map to JSON strings through the Gson
 * annotation imported as LabelText.
 */
package com.zalrivia.everytime.data.model

import android.os.Parcelable
import com.norteto.data.core.EnrollmentType
import com.norteto.data.core.model.HtmlString
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as LabelText

data class User(
    val id: Int,
    val userid: String,
    val email: String,
    val schoolId: Int,
    val campusId: Int,
    val campusFullName: String,
    val communityName: String,
    val isOrganization: Boolean = false,
    val realnameProfile: RealnameProfile,
    val boardProfile: BoardProfile,
    val isMessageOff: Boolean = false,
    val adAgreement: Boolean,
    val push: HashMap<String, String>
) {

    data class RealnameProfile(
        val name: HtmlString,
        val image: String,
        val isDefaultImage: Boolean = true,
        val enterYear: Int,
        val enrollment: EnrollmentType,
        val dept: List<Dept>,
        val gender: GenderType?,
        val isForeigner: Boolean,
        val nationality: String?
    ) {
        /**
         * Counts years as currentYear minus enterYear, so enterYear 2015 with currentYear 2022
         * gives 7: true for an enrolled female, false for an enrolled male, who needs 9, and null
         * when gender is unknown.
         */
        fun isRequiredToConvertGraduated(currentYear: Int): Boolean? {
            return when (gender) {
                GenderType.FEMALE ->
                    enrollment == EnrollmentType.ENROLLED && currentYear - enterYear >= 7
                GenderType.MALE ->
                    enrollment == EnrollmentType.ENROLLED && currentYear - enterYear >= 9
                null -> null
            }
        }

        /**
         * This and isAuthorizedForeigner are never both true, and both are false when isForeigner
         * is false.
         */
        fun isRequiredToRegisterNationality() = isForeigner && nationality == null

        fun isAuthorizedForeigner() = isForeigner && nationality != null

        enum class GenderType {
            @LabelText("f") FEMALE,
            @LabelText("m") MALE
        }

        @Parcelize
        data class Dept(val id: Int, val name: String) : Parcelable
    }

    data class BoardProfile(
        val name: HtmlString,
        val image: String,
        val isDefaultImage: Boolean = true
    )
}
