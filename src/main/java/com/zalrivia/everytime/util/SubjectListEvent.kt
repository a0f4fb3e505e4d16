/*
 * Names analytics events for the subject list and the timetable buttons: button clicks, list
 * loading and setting the timetable style. Each subclass passes its string to the sealed base, and
 * the companion constant is the instance whose getEventName returns it.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class SubjectListEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class SubjectListBtnClickEvent(eventName: String) : SubjectListEvent(eventName) {
        companion object {
            val SUBJECTLIST_BTN_CLICK = SubjectListBtnClickEvent(eventName = "subjectlist_btn_click")
        }
    }

    class SubjectListLoadEvent(eventName: String) : SubjectListEvent(eventName) {
        companion object {
            val SUBJECTLIST_LOAD = SubjectListLoadEvent(eventName = "subjectlist_load")
        }
    }

    /**
     * The timetable strings sit in this class, so a when over SubjectListEvent must handle them
     * too.
     */
    class TimetableBtnClickEvent(eventName: String) : SubjectListEvent(eventName) {
        companion object {
            val TIMETABLE_BTN_CLICK = TimetableBtnClickEvent(eventName = "timetable_btn_click")
        }
    }

    class TimetableStyleSetEvent(eventName: String) : SubjectListEvent(eventName) {
        companion object {
            val TIMETABLE_STYLE_SET = TimetableStyleSetEvent(eventName = "timetable_style_set")
        }
    }
}
