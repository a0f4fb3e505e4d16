package com.zalrivia.everytime.ui.chat.chatroom.adapter.mapper

import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.ui.chat.chatroom.adapter.model.ChatDrawerListItem
import com.zalrivia.shared.ui.ResourceStringResolver
import app.res2.StringResources

/**
 * Builds drawer list items from chat room state.
 *
 * Display order:
 * 1. [ChatDrawerListItem.HeaderItem] — room profile type, image, name, description, join condition
 * 2. [ChatDrawerListItem.SettingsItem] — link, manageable, notifications, approval status
 * 3. [ChatDrawerListItem.MemberCountItem] — total member count
 * 4. [ChatDrawerListItem.ProfileItem] × N — member profiles (current user first, then moderator, then by name)
 */
object ChatDrawerItemBuilder {

    /**
     * @param room Current chat room state
     * @param showJoinSetting Passed through to the settings item
     * @param resourcesProvider For resolving string resource IDs
     * @return List of drawer list items
     */
    @JvmStatic
    fun buildDrawerItems(
        room: ChatRoom,
        showJoinSetting: Boolean,
        resourcesProvider: ResourceStringResolver
    ): ArrayList<ChatDrawerListItem> {

        // Join condition labels are collected here but not used by the items below
        val joinConditionStrings = ArrayList<String?>()
        val joinCondition = room.joinCondition
        // Either list may be null, in which case it adds nothing.
        joinCondition.schoolDepts?.forEach { dept ->
            joinConditionStrings.add(dept.name)
        }
        // The when is an expression, so it must cover every EnrollmentType; a new constant needs a
        // label here.
        joinCondition.enrollments?.forEach { type ->
            val resId = when (type) {
                EnrollmentType.UNVERIFIED -> StringResources.unverified
                EnrollmentType.ADMITTED -> StringResources.admitted
                EnrollmentType.ENROLLED -> StringResources.enrolled
                EnrollmentType.GRADUATED -> StringResources.graduated
            }
            joinConditionStrings.add(resourcesProvider.getString(resId))
        }

        // The first three items are always present in this order, so profile items start at index
        // 3. The member count covers all of room.profiles, blocked ones included.
        return arrayListOf<ChatDrawerListItem>(
                ChatDrawerListItem.HeaderItem(
                    profileType = room.profileType,
                    image = room.image,
                    roomName = room.name,
                    description = room.description,
                    joinCondition = room.joinCondition
                ),
                ChatDrawerListItem.SettingsItem(
                    link = room.link,
                    isManageable = room.isManagable(),
                    notificationAllowed = room.isNotificationAllowed,
                    approvalRequired = room.isApprovalRequired,
                    showJoinSetting = showJoinSetting
                ),
                ChatDrawerListItem.MemberCountItem(
                    memberCount = room.profiles.size
                )
            ).apply {
            // Two stable sorts and then a reversal. Names are sorted descending, then non-mine
            // profiles go before mine and non-moderators before the moderator. Reversing gives me,
            // then the moderator, then names ascending. E.g. Cy (me), Bo, Ann (moderator) ends as
            // Cy, Ann, Bo.
            addAll(room.profiles
                .sortedWith(ProfileNameComparator())
                // display current user's profile first, then the moderator's
                .sortedWith(compareBy(MyProfileIdMatcher(room), ModeratorProfileIdMatcher(room)))
                .reversed()
                .map { profile ->
                    ChatDrawerListItem.ProfileItem(
                        profile = profile,
                        profileType = room.profileType,
                        isMyProfile = profile.id == room.myProfileId,
                        isModerator = profile.id == room.moderatorProfileId,
                        isBlocked = profile.id in room.blockedProfileIds
                    )
                }
            )
        }

    }
}
