/*
 * Names home-screen analytics events for sections, section items, the school link and the daily
 * card, each as a view or a click. Each subclass passes a fixed string to the sealed base,
 * getEventName returns it unchanged, and a companion holds the one prepared instance.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class HomeEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class HomeSectionClickEvent(eventName: String) : HomeEvent(eventName) {
        companion object {
            val HOME_SECTION_CLICK = HomeSectionClickEvent(eventName = "home_section_click")
        }
    }

    class HomeSectionViewEvent(eventName: String) : HomeEvent(eventName) {
        companion object {
            val HOME_SECTION_VIEW = HomeSectionViewEvent(eventName = "home_section_view")
        }
    }

    /**
     * The string writes "schoollink" as one word, unlike the class name, and that spelling is what
     * getEventName returns.
     */
    class HomeSchoolLinkClickEvent(eventName: String) : HomeEvent(eventName) {
        companion object {
            val HOME_SCHOOLLINK_CLICK = HomeSchoolLinkClickEvent(eventName = "home_schoollink_click")
        }
    }

    class HomeDailycardClickEvent(eventName: String) : HomeEvent(eventName) {
        companion object {
            val HOME_DAILYCARD_CLICK = HomeDailycardClickEvent(eventName = "home_dailycard_click")
        }
    }

    class HomeDailycardViewEvent(eventName: String) : HomeEvent(eventName) {
        companion object {
            val HOME_DAILYCARD_VIEW = HomeDailycardViewEvent(eventName = "home_dailycard_view")
        }
    }

    /**
     * Item events are distinct from the section events above, so a section view and an item view
     * report different names.
     */
    class HomeSectionItemViewEvent(eventName: String) : HomeEvent(eventName) {
        companion object {
            val HOME_SECTION_ITEM_VIEW = HomeSectionItemViewEvent(eventName = "home_section_item_view")
        }
    }

    class HomeSectionItemClickEvent(eventName: String) : HomeEvent(eventName) {
        companion object {
            val HOME_SECTION_ITEM_CLICK = HomeSectionItemClickEvent(eventName = "home_section_item_click")
        }
    }
}
