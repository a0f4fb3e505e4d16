/*
 * Models rows of a RecyclerView list as a sealed hierarchy: a profile row, section headers, menu
 * rows and a single footer, each reporting its row type through itemViewType. Menu rows come in
 * two kinds, action menus tagged with an ActionType and web link menus carrying a query string,
 * and both expose a title and an optional description through abstract getters.
 */
package com.norteto.v2.ui.etc

import com.norteto.v2.data.model.LegacyUser
import com.zalrivia.everytime.data.model.User
import com.zalrivia.shared.ui.recyclerview.RecyclerViewItem

/**
 * Each subclass fixes its view type, and itemViewType is final, so subclasses cannot change it.
 */
sealed class EtcListItem(
    private val viewType: ViewType
) : RecyclerViewItem {

    enum class ViewType {
        PROFILE,
        SECTION,
        MENU,
        FOOTER,
    }

    /**
     * user may be null while legacyUser is required, so a profile row can be built from the legacy
     * model alone.
     */
    data class Profile(
        val legacyUser: LegacyUser,
        val user: User?
    ) : EtcListItem(ViewType.PROFILE)

    data class Section(val title: String) : EtcListItem(ViewType.SECTION)

    /**
     * An object, so there is one footer instance and every footer compares equal.
     */
    object FooterItem : EtcListItem(ViewType.FOOTER)

    sealed class Menu : EtcListItem(ViewType.MENU) {
        abstract fun getTitle(): String
        abstract fun getDescription(): String?

        data class ActionMenu(
            private val title: String,
            val actionType: ActionType,
            private val description: String? = null
        ) : Menu() {
            override fun getTitle(): String = title
            override fun getDescription(): String? = description

            enum class ActionType {
                CHANGE_BOARD_PROFILE_IMAGE,
                CHANGE_REALNAME_PROFILE_IMAGE,
                MESSAGE_SETTINGS,
                DARK_MODE_SETTINGS,
                NOTIFICATION_SETTINGS,
                PASSCODE_LOCK,
                NOTICE,
                OPEN_SOURCE_LICENSE,
                AD_AGREEMENT_SETTINGS,
                LOGOUT,
                NONE
            }
        }

        data class WebLinkMenu(
            private val title: String,
            val query: String,
            private val description: String? = null
        ) : Menu() {
            override fun getTitle(): String = title
            override fun getDescription(): String? = description
        }
    }

    final override fun itemViewType(): Enum<*> = viewType
}
