/*
 * Holds one chat room's details and the caller's membership state (joined, kicked, awaiting
 * approval) as an immutable value; only the nested profile is Parcelable, so it alone can be put
 * in a Bundle.
 */
package com.norteto.data.chat.model

import android.os.Parcelable
import com.norteto.data.chat.model.ChatRoom.VisibleProfileType
import kotlinx.parcelize.Parcelize

/**
 * Nothing here checks that joinedCount stays within capacity.
 */
data class ChatRoomInfo(
    val id: Long,
    val code: String,
    val isJoinable: Boolean,
    val isJoined: Boolean,
    val isKicked: Boolean,
    val profile: Profile?,
    val name: String,
    val description: String,
    val image: String?,
    val profileType: ProfileType,
    val visibleProfiles: List<VisibleProfileType>,
    val joinCondition: RoomJoinCondition,
    val joinedCount: Int,
    val capacity: Int,
    val link: String,
    val isApprovalRequired: Boolean,
    val isWaitingApproval: Boolean,
) {
    /**
     * image and imageName may be null, but defaultImage and defaultImageName never are, so a
     * fallback image always exists.
     */
    @Parcelize
    data class Profile(
        val nickname: String,
        val image: String?,
        val defaultImage: String,
        val defaultImageName: String,
        val imageName: String?,
    ) : Parcelable
}
