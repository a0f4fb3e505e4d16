package com.zalrivia.everytime.ui.chat.chatroom.adapter.model

import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.RoomJoinCondition
import com.norteto.data.chat.model.UserProfile
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * Each subclass fixes its view type through this constructor argument.
 */
sealed class ChatDrawerListItem(val viewType: ViewType) : ViewTypeItem {

    /**
     * Final so no subclass can report a view type other than its constructor's.
     */
    final override fun itemViewType(): Enum<*> = viewType

    data class HomeItem(
        val profileType: ProfileType,
        val profileImage: String?,
        val name: String,
        val description: String,
        val joinCondition: RoomJoinCondition
    ) : ChatDrawerListItem(ViewType.HOME) {
        /**
         * Prints Home rather than the generated HomeItem name; keep fields in sync when adding
         * properties.
         */
        override fun toString() =
            "Home(profileType=$profileType, profileImage=$profileImage, name=$name, description=$description, joinCondition=$joinCondition)"
    }

    data class SettingItem(
        val isModerator: Boolean,
        val link: String,
        val isNotificationAllowed: Boolean
    ) : ChatDrawerListItem(ViewType.SETTING) {
        override fun toString() =
            "Setting(isModerator=$isModerator, link=$link, isNotificationAllowed=$isNotificationAllowed)"
    }

    data class ParticipantsItem(
        val size: Int
    ) : ChatDrawerListItem(ViewType.PARTICIPANTS) {
        override fun toString() = "Participants(size=$size)"
    }

    data class UserItem(
        val userProfile: UserProfile,
        val profileType: ProfileType,
        val isMine: Boolean,
        val isModerator: Boolean,
        val isBlocked: Boolean
    ) : ChatDrawerListItem(ViewType.USER) {
        override fun toString() =
            "User(userProfile=$userProfile, profileType=$profileType, isMine=$isMine, isModerator=$isModerator, isBlocked=$isBlocked)"
    }

    /**
     * One constant per subclass; a new item type needs its own constant here.
     */
    enum class ViewType {
        HOME, SETTING, PARTICIPANTS, USER
    }
}
