/*
 * Defines the closed set of rows a community list can show. Each subclass passes one ViewType to
 * the base constructor, and itemViewType returns it, so a row's view type depends only on its
 * subclass. Rows that carry no data are singleton objects, so they compare by identity. Rows that
 * carry data write their own equals and hashCode over every constructor property, so two instances
 * built from the same values compare equal and hash alike. The extra getters only re-expose
 * constructor values under the names that readers of these items use.
 */
package com.norteto.campuspick.ui.adapter.listItem

import com.zalrivia.shared.ui.recyclerview.RecyclerViewItem

/**
 * viewType is set once by each subclass's constructor call and never changes, so every instance of
 * one subclass reports the same type.
 */
sealed class CommunityListItem(val viewType: ViewType) : RecyclerViewItem {
    object CommunityBoardAdItem : CommunityListItem(ViewType.COMMUNITY_BOARD_AD)

    object Margin1pxItem : CommunityListItem(ViewType.MARGIN_1PX)

    object Margin8dpItem : CommunityListItem(ViewType.MARGIN_8DP)

    /**
     * Equality and hash depend on title alone, so two headers with the same text are
     * interchangeable.
     */
    class CommunityTitleItem(val title: String) : CommunityListItem(ViewType.HEADER) {
        // Key read by CommunityIdSelector.
        val value get() = title

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommunityTitleItem) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "Header(title=$title)"
        }
    }

    /**
     * title and icon are plain Ints compared by value, and each feeds straight into the hash.
     */
    class MyActivity(
            val type: MyActivityType,
            val title: Int,
            val icon: Int
    ) : CommunityListItem(ViewType.MY_ACTIVITY) {
        // Read by the adapter (iconRes) and CommunityIdSelector (value).
        val iconRes get() = icon
        val value get() = type

        /**
         * text is a lowercase key kept apart from the enum name; for example SCRAP.text is
         * "myscrap", not "SCRAP".
         */
        enum class MyActivityType(val text: String) {
            ARTICLE("myarticle"),
            COMMENT_ARTICLE("mycommentarticle"),
            SCRAP("myscrap")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MyActivity) return false

            if (type != other.type) return false
            if (title != other.title) return false
            if (icon != other.icon) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash follows the 31-multiplier pattern: with type hash h, title 2 and icon 5,
            // the result is 31*(31*h+2)+5 = 961h+67.
            var result = type.hashCode()
            result = 31 * result + title
            result = 31 * result + icon
            return result
        }

        override fun toString(): String {
            return "MyActivity(type=$type, title=$title, icon=$icon)"
        }
    }

    /**
     * This row is built under ViewType.MY_COMMUNITY, and its toString labels it MyCommunity, not
     * CommunityFooterItem.
     */
    class CommunityFooterItem(
        val id: Long,
        val name: String,
        val picture: String?,
        val pickCount: Int,
        val isHasNewArticle: Boolean
    ) : CommunityListItem(ViewType.MY_COMMUNITY) {
        // Names the adapter and CommunityIdSelector read.
        val value get() = id
        val imageUrl get() = picture
        val userCount get() = pickCount
        val isNew get() = isHasNewArticle

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommunityFooterItem) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (picture != other.picture) return false
            if (pickCount != other.pickCount) return false
            if (isHasNewArticle != other.isHasNewArticle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            // A null picture adds 0 to the hash; equals still tells null apart from any string
            // whose hash happens to be 0.
            result = 31 * result + (picture?.hashCode() ?: 0)
            result = 31 * result + pickCount
            // The Boolean is folded in as 1 or 0.
            result = 31 * result + (if (isHasNewArticle) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "MyCommunity(id=$id, name=$name, picture=$picture, pickCount=$pickCount, isHasNewArticle=$isHasNewArticle)"
        }
    }

    object MoreCommunityItem : CommunityListItem(ViewType.MORE_COMMUNITY)

    /**
     * Equality covers all seven properties, so flipping only isHasNewArticle makes two otherwise
     * identical items unequal.
     */
    class CommunityIdItem(
        val id: Long,
        val name: String,
        val picture: String?,
        val pickCount: Int,
        val categoryName: String,
        val info: String?,
        val isHasNewArticle: Boolean
    ) : CommunityListItem(ViewType.DEFAULT) {
        // Names the adapter and CommunityIdSelector read.
        val value get() = id
        val imageUrl get() = picture
        val userCount get() = pickCount
        val category get() = categoryName
        val description get() = info
        val isNew get() = isHasNewArticle

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommunityIdItem) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (picture != other.picture) return false
            if (pickCount != other.pickCount) return false
            if (categoryName != other.categoryName) return false
            if (info != other.info) return false
            if (isHasNewArticle != other.isHasNewArticle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (picture?.hashCode() ?: 0)
            result = 31 * result + pickCount
            result = 31 * result + categoryName.hashCode()
            // A null info adds 0, the same as a null picture above.
            result = 31 * result + (info?.hashCode() ?: 0)
            result = 31 * result + (if (isHasNewArticle) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Default(id=$id, name=$name, picture=$picture, pickCount=$pickCount, categoryName=$categoryName, info=$info, isHasNewArticle=$isHasNewArticle)"
        }
    }

    /**
     * Two menus are equal only when both the type and the displayed title match.
     */
    class InfoMenu(val type: InfoMenuType, val title: String) :
            CommunityListItem(ViewType.INFO_MENU) {
        // Key read by CommunityIdSelector.
        val menu get() = type

        /**
         * A fixed set of three menu entries; the title text travels separately in InfoMenu.title.
         */
        enum class InfoMenuType {
            PUSH_NOTICE_SETTING, HELP, COMMUNITY_RULES
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InfoMenu) return false

            if (type != other.type) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "InfoMenu(type=$type, title=$title)"
        }
    }

    /**
     * There are nine entries and nine subclasses above, and each entry is passed by exactly one
     * subclass.
     */
    enum class ViewType {
        COMMUNITY_BOARD_AD,
        MARGIN_1PX,
        MARGIN_8DP,
        HEADER,
        MY_ACTIVITY,
        MY_COMMUNITY,
        DEFAULT,
        MORE_COMMUNITY,
        INFO_MENU
    }

    /**
     * Declared final so that no subclass can report a type other than the one it passed to the
     * constructor.
     */
    final override fun itemViewType(): Enum<*> {
        return viewType
    }
}
