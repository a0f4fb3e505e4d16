/*
 * Gives chat actions analytics names as Analytics.NamedEvent values. They cover room creation,
 * joining, viewing, leaving and deleting, room info, join approval, and message sending, recall,
 * reaction and notification. Every nested class passes its string to the sealed base, which stores
 * it privately and returns it from getEventName, so the companion constant is the whole event.
 * Because ChatEvent is sealed, a when over it must cover all eleven subclasses.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class ChatEvent(private val eventName: String) : Analytics.NamedEvent {

    /**
     * The name is returned exactly as passed, with no prefix or case change, so "view_chatroom" is
     * the literal string reported.
     */
    override fun getEventName() = eventName

    class CreateChatroomEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val CREATE_CHATROOM = CreateChatroomEvent(eventName = "create_chatroom")
        }
    }

    class JoinChatroomEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val JOIN_CHATROOM = JoinChatroomEvent(eventName = "join_chatroom")
        }
    }

    /**
     * The constructor stays public, so a SendChatMessageEvent with another name can be built;
     * SEND_CHAT_MESSAGE is the instance carrying "send_chat_message".
     */
    class SendChatMessageEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val SEND_CHAT_MESSAGE = SendChatMessageEvent(eventName = "send_chat_message")
        }
    }

    class ViewChatroomEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val VIEW_CHATROOM = ViewChatroomEvent(eventName = "view_chatroom")
        }
    }

    class LeaveChatroomEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val LEAVE_CHATROOM = LeaveChatroomEvent(eventName = "leave_chatroom")
        }
    }

    class DeleteChatroomEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val DELETE_CHATROOM = DeleteChatroomEvent(eventName = "delete_chatroom")
        }
    }

    class ViewChatroomInfoEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val VIEW_CHATROOM_INFO = ViewChatroomInfoEvent(eventName = "view_chatroom_info")
        }
    }

    class ApproveJoinRequestEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val APPROVE_JOIN_REQUEST = ApproveJoinRequestEvent(eventName = "approve_join_request")
        }
    }

    class RecallChatMessageEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val RECALL_CHAT_MESSAGE = RecallChatMessageEvent(eventName = "recall_chat_message")
        }
    }

    class ReactToChatMessageEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val REACT_TO_CHAT_MESSAGE = ReactToChatMessageEvent(eventName = "react_to_chat_message")
        }
    }

    /**
     * As with the others, NOTIFY_CHAT_MESSAGE is created once, when the companion is first
     * accessed, and the same instance is reused for every report.
     */
    class NotifyChatMessageEvent(eventName: String): ChatEvent(eventName) {
        companion object {
            val NOTIFY_CHAT_MESSAGE = NotifyChatMessageEvent(eventName = "notify_chat_message")
        }
    }
}
