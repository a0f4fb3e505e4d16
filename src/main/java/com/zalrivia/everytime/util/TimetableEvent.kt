/*
 * Names analytics events for timetable changes: creating and removing timetables, adding subjects
 * and custom subjects, removing subjects, and accepting friend requests. Each subclass stores its
 * name in the sealed base, whose getEventName returns it unchanged, and offers one companion
 * constant with that name.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class TimetableEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class CreateTimetableEvent(eventName: String) : TimetableEvent(eventName) {
        companion object {
            val CREATE_TIMETABLE = CreateTimetableEvent(eventName = "create_timetable")
        }
    }

    class RemoveTimetableEvent(eventName: String) : TimetableEvent(eventName) {
        companion object {
            val REMOVE_TIMETABLE = RemoveTimetableEvent(eventName = "remove_timetable")
        }
    }

    class AddSubjectEvent(eventName: String) : TimetableEvent(eventName) {
        companion object {
            val ADD_SUBJECT = AddSubjectEvent(eventName = "add_subject")
        }
    }

    /**
     * Custom subjects report "add_custom_subject", separate from "add_subject", so the two kinds
     * of addition are told apart by name.
     */
    class AddCustomSubjectEvent(eventName: String) : TimetableEvent(eventName) {
        companion object {
            val ADD_CUSTOM_SUBJECT = AddCustomSubjectEvent(eventName = "add_custom_subject")
        }
    }

    class RemoveSubjectEvent(eventName: String) : TimetableEvent(eventName) {
        companion object {
            val REMOVE_SUBJECT = RemoveSubjectEvent(eventName = "remove_subject")
        }
    }

    class AcceptFriendRequestEvent(eventName: String) : TimetableEvent(eventName) {
        companion object {
            val ACCEPT_FRIEND_REQUEST = AcceptFriendRequestEvent(eventName = "accept_friend_request")
        }
    }
}
