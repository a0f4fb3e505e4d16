package com.zalrivia.everytime.ui.chat.chatroom.adapter.model

import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.RoomJoinCondition
import com.zalrivia.shared.ui.recyclerview.TypedListItem

/**
 * Rows of the chat room's side drawer, built by ChatDrawerItemBuilder and shown by
 * ChatDrawerListAdapter. Each subclass fixes its view type through this constructor argument.
 */
sealed class ChatDrawerListItem(val viewType: ViewType) : TypedListItem {

    /**
     * Final so no subclass can report a view type other than its constructor's.
     */
    final override fun getItemType(): Enum<*> = viewType

    /** Room header: profile type, image, name, description and join condition. */
    data class HeaderItem(
        val profileType: ProfileType,
        val image: String?,
        val roomName: String,
        val description: String,
        val joinCondition: RoomJoinCondition
    ) : ChatDrawerListItem(ViewType.HOME)

    /** Link, moderator settings, notification switch and join requests. */
    data class SettingsItem(
        val link: String,
        val isManageable: Boolean,
        val notificationAllowed: Boolean,
        val approvalRequired: Boolean,
        val showJoinSetting: Boolean
    ) : ChatDrawerListItem(ViewType.SETTING)

    data class MemberCountItem(
        val memberCount: Int
    ) : ChatDrawerListItem(ViewType.PARTICIPANTS)

    data class ProfileItem(
        val profile: ChatRoomProfile,
        val profileType: ProfileType,
        val isMyProfile: Boolean,
        val isModerator: Boolean,
        val isBlocked: Boolean
    ) : ChatDrawerListItem(ViewType.USER)

    /**
     * One constant per subclass; a new item type needs its own constant here.
     */
    enum class ViewType {
        HOME, SETTING, PARTICIPANTS, USER
    }
}
