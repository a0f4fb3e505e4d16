/*
 * Holds a chat room member's profile as a Parcelable value that implements Profile.
 */
package com.norteto.data.chat.model

import android.os.Parcelable
import com.norteto.data.core.EnrollmentType
import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl
import kotlinx.parcelize.Parcelize

/**
 * School, enrollment and enterYear are all nullable.
 */
@Parcelize
data class ChatRoomProfile(
    override val id: Long,
    override val image: SignedUrl,
    override val name: HtmlString,
    val schoolDept: List<SchoolDept>?,
    val enrollment: EnrollmentType?,
    val enterYear: Int?,
) : Profile, Parcelable
