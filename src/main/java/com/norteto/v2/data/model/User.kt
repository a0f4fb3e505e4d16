/*
 * Models a user account: numeric and string ids, email, school and campus placement, two separate
 * profiles, and message, ad and push settings. The board profile and the real-name profile both
 * carry a name, an image and a default-image flag. Only the real-name profile adds entry year,
 * enrollment, departments and gender.
 */
package com.norteto.v2.data.model

import android.os.Parcelable
import com.norteto.shared.data.EnrollmentType
import com.norteto.v2.data.model.common.HtmlString
import java.util.HashMap
import kotlinx.parcelize.Parcelize
import y5.b_2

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

    val isMessageOff: Boolean,
    val adAgreement: Boolean,

    val push: HashMap<String, String>
) {

    /**
     * When isDefaultImage is not passed, it is true.
     */
    data class BoardProfile(
        val name: HtmlString,
        val image: String, 
        val isDefaultImage: Boolean = true
    )

    /**
     * A person can be in several departments, so dept is a list; it may also be empty.
     */
    data class RealnameProfile(
        val name: HtmlString,
        val image: String, 
        val isDefaultImage: Boolean = true, 
        val enterYear: Int, 
        val enrollment: EnrollmentType, 
        val dept: List<Dept>,
        val gender: GenderType
    ){
        enum class GenderType {
            @b_2("f") FEMALE,
            @b_2("m") MALE,
        }
        /**
         * Dept is the only Parcelable type in this file, so it can be passed in an Intent or
         * Bundle without the rest of User.
         */
        @Parcelize
        data class Dept(
            val id: Int,
            val name: String
        ) : Parcelable
    }
}
