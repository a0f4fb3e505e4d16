/*
 * Defines the rows of a home list: paired content cards, ad cards, section titles, and data-free
 * rows such as load-more, menu and install description. Each subclass fixes its ViewType through
 * the base constructor, and itemViewType returns it. Equality for the card rows delegates to the
 * equals of the wrapped HomeCardsResult values.
 */
package com.norteto.campuspick.ui.adapter.listItem

import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.zalrivia.shared.ui.recyclerview.RecyclerViewItem

sealed class HomeListItem(val viewType: ViewType) : RecyclerViewItem {
    /**
     * A null rightCard means the row holds only a left card; equals compares the nulls directly,
     * and hashCode adds 0 for them.
     */
    class HomeCardItem(val leftCard: HomeCardsResult.HomeCard, val rightCard: HomeCardsResult.HomeCard?) : HomeListItem(ViewType.CARD) {
        // Read by the card holder as a pair and by the id selector as value/card.
        val first get() = leftCard
        val second get() = rightCard
        /**
         * value returns the same object as first, and card returns the same object as second.
         */
        val value get() = leftCard
        val card get() = rightCard

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HomeCardItem) return false

            if (leftCard != other.leftCard) return false
            if (rightCard != other.rightCard) return false

            return true
        }

        override fun hashCode(): Int {
            var result = leftCard.hashCode()
            result = 31 * result + (rightCard?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Card(leftCard=$leftCard, rightCard=$rightCard)"
        }
    }

    /**
     * value and card both return the same adCard, so either name reads the one wrapped ad.
     */
    class AdCardListItem(val adCard: HomeCardsResult.HomeAdCard) : HomeListItem(ViewType.AD_CARD) {
        val value get() = adCard
        val card get() = adCard

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdCardListItem) return false

            if (adCard != other.adCard) return false

            return true
        }

        override fun hashCode(): Int {
            return adCard.hashCode()
        }

        override fun toString(): String {
            return "AdCard(adCard=$adCard)"
        }
    }

    /**
     * Singleton rows carry no data, so every use is the same instance and compares equal by
     * identity.
     */
    object LoadMoreItem : HomeListItem(ViewType.LOAD_MORE)

    object MenuItem : HomeListItem(ViewType.MENU)

    /**
     * Equality and hash depend on the title text alone.
     */
    class HomeSectionTitleItem(val title: String) : HomeListItem(ViewType.SECTION_TITLE) {
        val value get() = title

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HomeSectionTitleItem) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "SectionTitle(title=$title)"
        }
    }

    object InstallDescItem : HomeListItem(ViewType.INSTALL_DESC)

    /**
     * There are six entries, each passed by exactly one subclass.
     */
    enum class ViewType {
        CARD, AD_CARD, LOAD_MORE, MENU, SECTION_TITLE, INSTALL_DESC
    }

    /**
     * Declared final so that the type always matches the one the subclass passed to the
     * constructor.
     */
    final override fun itemViewType(): Enum<*> {
        return viewType
    }
}
