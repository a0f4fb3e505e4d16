/*
 * Models each row of the home screen list as one variant of a sealed hierarchy, each fixing its
 * ViewType, which it reports to the adapter through itemViewType. Variants override id and
 * position where they have them, and key joins view type, id and position into one string. Marker
 * interfaces such as SectionItem, Row, Title and Card let callers group rows by kind without
 * matching every subclass.
 */
package com.zalrivia.everytime.util

import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.util.HomeListItem.ViewType.*
import com.zalrivia.shared.ui.recyclerview.RecyclerViewItem

sealed class HomeListItem(val viewType: ViewType) : RecyclerViewItem {
    override fun itemViewType(): Enum<*> = viewType
    /**
     * Defaults to null, so a variant with no override, such as SpacerItem, yields the key
     * "MARGIN_48DP:null:null".
     */
    open val id: String? = null
    open val position: Int? = null

    /** Identifies the row across list updates (the adapter's diff key and task key). */
    open val key: String
        get() = "${viewType.name}:$id:$position"

    /**
     * As an object it is a single shared instance, so every spacer row has the same key.
     */
    object SpacerItem : HomeListItem(MARGIN_48DP)


    data class DailyCardItem(val cards: List<Home.DailyCards.DailyCard>) :
        HomeListItem(viewType = DAILY_CARD)

    /**
     * LinkList and NoLinks both report LINK, so they share one view type; NoLinks carries an empty
     * list.
     */
    sealed class LinkListItem(val links: List<Home.Links.Link>) : HomeListItem(viewType = LINK)

    data class LinkList(val linkList: List<Home.Links.Link>) : LinkListItem(linkList)

    object NoLinks : LinkListItem(emptyList())

    /**
     * positionInList is not part of key, so two boards with equal id and position but different
     * placement get the same key.
     */
    data class BoardItem(
        override val id: String?,
        override val position: Int,
        val board: Sections.Section.Boardset.Board,
        val positionInList: PositionInList
    ) : HomeListItem(viewType = BOARDSET), SectionItem, Row

    data class LectureItem(
        override val id: String?,
        override val position: Int,
        val lecture: Sections.Section.Lectureset.Lecture
    ) : HomeListItem(viewType = LECTURESET), SectionItem, Row

    /**
     * No position override here, so the key always ends in ":null"; slides is only another name
     * for slideList.
     */
    data class SlideSetItem(
        override val id: String?,
        val slideList: List<Sections.Section.Slideset.Slide>
    ) : HomeListItem(viewType = SLIDESET), SectionItem {
        val slides get() = slideList
    }

    data class CardItem(
        override val id: String?,
        override val position: Int,
        val card: Sections.Section.Cardset.Card
    ) : HomeListItem(viewType = VERTICAL_CARDSET), Card {
        /**
         * group simply returns id, so cards with the same id report the same group.
         */
        override val group get() = id
    }

    /**
     * Same fields as CardItem but a separate view type, VERTICAL_CARDSET_SMALL.
     */
    data class SmallCardItem(
        override val id: String?,
        override val position: Int,
        val card: Sections.Section.Cardset.Card
    ): HomeListItem(viewType = VERTICAL_CARDSET_SMALL), Card {
        override val group get() = id
    }

    data class CardSetItem(
        override val id: String?,
        val cards: List<Sections.Section.Cardset.Card>
    ) : HomeListItem(viewType = HORIZONTAL_CARDSET), SectionItem

    data class ArticleItem(
        override val id: String?,
        override val position: Int,
        val article: Sections.Section.Articleset.Article,
        val positionInList: PositionInList
    ) : HomeListItem(viewType = ARTICLESET), SectionItem, Row

    data class ArticleGroupItem(
        override val id: String?,
        val articleGroups: List<Sections.Section.Articlegroupset.ArticleGroup>
    ) : HomeListItem(viewType = ARTICLEGROUPSET), SectionItem

    /**
     * Unlike SectionTitleItem, the position here stays nullable.
     */
    data class SectionWithLinkItem(
        override val id: String?,
        override val position: Int?,
        val title: String,
        val link: HomeListItemLink
    ) : HomeListItem(viewType = HOME_TOP_SEE_MORE), TitledItem, Title {
        /**
         * As a data class, all four fields take part in equality, and so in the equality of the
         * enclosing item.
         */
        data class HomeListItemLink(
            val url: String?,
            val isBrowser: Boolean,
            val androidUrl: String?,
            val intentPackageName: String?,
        )
    }

    data class SectionTitleItem(
        override val id: String?,
        override val position: Int,
        val title: String
    ) : HomeListItem(viewType = HOME_TOP), TitledItem, Title

    /**
     * Implements Banner only, so it is neither a SectionItem nor a Row; advertisement is an alias
     * for ad.
     */
    data class AdItem(
        override val id: String?,
        override val position: Int,
        val ad: Sections.Section.Advertisement
    ) : HomeListItem(viewType = MARGIN_AD), Banner {
        val advertisement get() = ad
    }

    /**
     * Counts as a SectionItem even though its id is always null.
     */
    object Footer : HomeListItem(viewType = BUTTON_SET_HOME), SectionItem
    
    /**
     * key uses these constant names, so renaming a constant changes the key of every row of that
     * type.
     */
    enum class ViewType {
        DAILY_CARD, LINK, BOARDSET, LECTURESET, SLIDESET, VERTICAL_CARDSET, VERTICAL_CARDSET_SMALL,
        HORIZONTAL_CARDSET, ARTICLESET, ARTICLEGROUPSET, HOME_TOP_SEE_MORE, HOME_TOP,
        MARGIN_AD, BUTTON_SET_HOME, MARGIN_48DP, MARGIN_32DP
    }

    /**
     * Only BoardItem and ArticleItem carry this value.
     */
    enum class PositionInList { TOP, MIDDLE, BOTTOM, ONE_AND_ONLY }

    interface SectionItem
    interface TitledItem
    /** Kinds HomeListItemDecoration spaces by. */
    interface Title
    interface Banner
    interface Row
    interface StackedCard
    interface GroupedCard
    /**
     * Because Card extends SectionItem, CardItem and SmallCardItem count as SectionItems without
     * listing it themselves.
     */
    interface Card : SectionItem {
        val group: String?
    }
}
