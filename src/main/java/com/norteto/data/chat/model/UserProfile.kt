/*
 * Carries one user's profile; department list, enrollment and enter year may be null, and
 * Parcelize lets it travel in Android Bundles.
 */
package com.norteto.data.chat.model

import android.os.Parcelable
import com.norteto.data.core.EnrollmentType
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserProfile(
    val id: Long,
    val image: String,
    val name: String,
    val schoolDept: List<SchoolDept>?,
    val enrollment: EnrollmentType?,
    val enterYear: Int?
) : Parcelable
