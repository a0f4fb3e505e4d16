package com.norteto.v2.util

import com.norteto.v2.data.model.Home
import com.norteto.v2.data.model.Sections
import com.norteto.v2.util.HomeListItem.ViewType.*
import com.zalrivia.shared.ui.recyclerview.RecyclerViewItem

/**
 * Each subtype fixes its view type through the constructor, and every ViewType value is used by
 * exactly one subtype, so itemViewType maps one-to-one to a subtype.
 */
sealed class HomeListItem(val viewType: ViewType) : RecyclerViewItem {
    override fun itemViewType(): Enum<*> = viewType
    /**
     * Null unless a subtype overrides it, so the margin, daily card, link and button-set items
     * never carry a section id or position.
     */
    open val sectionId: String? = null
    open val position: Int? = null

    object Margin48DpItem : HomeListItem(MARGIN_48DP)


    data class DailyCard(val dailyCardList: List<Home.DailyCards.DailyCard>) :
        HomeListItem(viewType = DAILY_CARD)

    data class Link(val linkList: List<Home.Links.Link>) : HomeListItem(viewType = LINK)

    /**
     * Several subtypes narrow position to a non-null Int, so code holding the concrete type need
     * not null-check it.
     */
    data class Board(
        override val sectionId: String?,
        override val position: Int,
        val board: Sections.Section.Boardset.Board,
        val positionInList: PositionInList
    ) : HomeListItem(viewType = BOARDSET), SectionItem

    data class Lecture(
        override val sectionId: String?,
        override val position: Int,
        val lecture: Sections.Section.Lectureset.Lecture
    ) : HomeListItem(viewType = LECTURESET), SectionItem

    data class SlideSet(
        override val sectionId: String?,
        val slideList: List<Sections.Section.Slideset.Slide>
    ) : HomeListItem(viewType = SLIDESET), SectionItem

    data class VerticalCard(
        override val sectionId: String?,
        override val position: Int,
        val card: Sections.Section.Cardset.Card
    ) : HomeListItem(viewType = VERTICAL_CARDSET), CardItem

    data class VerticalCardSmall(
        override val sectionId: String?,
        override val position: Int,
        val card: Sections.Section.Cardset.Card
    ): HomeListItem(viewType = VERTICAL_CARDSET_SMALL), CardItem

    data class HorizontalCard(
        override val sectionId: String?,
        val cardList: List<Sections.Section.Cardset.Card>
    ) : HomeListItem(viewType = HORIZONTAL_CARDSET), SectionItem

    data class Article(
        override val sectionId: String?,
        override val position: Int,
        val article: Sections.Section.Articleset.Article,
        val positionInList: PositionInList
    ) : HomeListItem(viewType = ARTICLESET), SectionItem

    data class ArticleGroup(
        override val sectionId: String?,
        val articleList: List<Sections.Section.Articlegroupset.ArticleGroup>
    ) : HomeListItem(viewType = ARTICLEGROUPSET), SectionItem

    /**
     * Unlike HomeTop, the position here stays nullable.
     */
    data class HomeTopSeeMore(
        override val sectionId: String?,
        override val position: Int?,
        val title: String,
        val action: Action
    ) : HomeListItem(viewType = HOME_TOP_SEE_MORE), TitledItem {
        data class Action(
            val url: String?,
            val isBrowser: Boolean,
            val intentUrl: String?,
            val packageName: String?,
        )
    }

    data class HomeTop(
        override val sectionId: String?,
        override val position: Int,
        val title: String
    ) : HomeListItem(viewType = HOME_TOP), TitledItem

    /**
     * Ad is not a SectionItem, so checks on that interface skip ads.
     */
    data class Ad(
        override val sectionId: String?,
        override val position: Int,
        val ad: Sections.Section.Advertisement
    ) : HomeListItem(viewType = MARGIN_AD)

    /**
     * Counts as a SectionItem even though its sectionId is always null.
     */
    object ButtonSetHomeItem : HomeListItem(viewType = BUTTON_SET_HOME), SectionItem
    
    enum class ViewType {
        DAILY_CARD, LINK, BOARDSET, LECTURESET, SLIDESET, VERTICAL_CARDSET, VERTICAL_CARDSET_SMALL,
        HORIZONTAL_CARDSET, ARTICLESET, ARTICLEGROUPSET, HOME_TOP_SEE_MORE, HOME_TOP,
        MARGIN_AD, BUTTON_SET_HOME, MARGIN_48DP
    }

    enum class PositionInList { TOP, MIDDLE, BOTTOM, ONE_AND_ONLY }

    interface SectionItem
    interface TitledItem
    /**
     * Vertical card items count as section items through this.
     */
    interface CardItem: SectionItem
}
