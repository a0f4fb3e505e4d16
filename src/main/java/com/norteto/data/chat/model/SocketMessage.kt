package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString

import com.google.gson.annotations.JsonAdapter as a_2

import org.joda.time.DateTime

@a_2(SocketMessageDeserializer::class)
sealed interface SocketMessage {
    val id: Long
    val createdAt: DateTime

    sealed interface UserMessage : SocketMessage {
        val senderId: Long
        val unreadCount: Int

        data class Text(
            override val createdAt: DateTime,
            override val id: Long,
            override val senderId: Long,
            override val unreadCount: Int,
            val text: String,
            val replyTargetMessage: Message.UserMessage?,
        ) : UserMessage {
            override fun mapToMessage(room: ChatRoom): Message {
                val sender = room.profiles.find { profile ->
                    profile.id == senderId
                } ?: return Message.Unknown(
                    id = id,
                    createdAt = createdAt,
                )

                val profilesCount = room.profiles.size
                val validSenderCount = when (senderId) {
                    room.myProfileId -> 1
                    else -> 2
                }
                val unreadCount = profilesCount - validSenderCount

                val replyTarget = replyTargetMessage?.let { message ->
                    val isMyJoinedChat = room.joinedAt <= message.createdAt
                    val isReplyAllowed = message.sender?.id !in room.blockedProfileIds

                    if (isMyJoinedChat && isReplyAllowed) {
                        message
                    } else null
                }

                return Message.UserMessage.Text(
                    createdAt = createdAt,
                    id = id,
                    sender = sender,
                    unreadCount = unreadCount,
                    null,
                    text = text,
                    replyTargetMessage = replyTarget,
                )
            }

            override fun mapToMessage(box: LetterBox): Message {
                val sender = when (box.myProfile.id) {
                    senderId -> box.myProfile
                    else -> box.otherProfile
                }

                val replyTarget = replyTargetMessage?.let { message ->
                    val isMyJoinedChat = box.joinedAt <= message.createdAt

                    if (isMyJoinedChat) {
                        message
                    } else null
                }

                return Message.UserMessage.Text(
                    createdAt = createdAt,
                    id = id,
                    sender = sender,
                    unreadCount = 1,
                    null,
                    text = text,
                    replyTargetMessage = replyTarget,
                )
            }
        }

        data class Images(
            override val createdAt: DateTime,
            override val id: Long,
            override val senderId: Long,
            override val unreadCount: Int,
            val images: List<Image>,
        ) : UserMessage {
            override fun mapToMessage(room: ChatRoom): Message {
                val sender = room.profiles.find { profile ->
                    profile.id == senderId
                } ?: return Message.Unknown(
                    id = id,
                    createdAt = createdAt,
                )

                val profilesCount = room.profiles.size
                val validSenderCount = when (senderId) {
                    room.myProfileId -> 1
                    else -> 2
                }
                val unreadCount = profilesCount - validSenderCount

                return Message.UserMessage.Images(
                    createdAt = createdAt,
                    id = id,
                    sender = sender,
                    unreadCount = unreadCount,
                    null,
                    images = images,
                )
            }

            override fun mapToMessage(box: LetterBox): Message {
                val sender = when (box.myProfile.id) {
                    senderId -> box.myProfile
                    else -> box.otherProfile
                }

                return Message.UserMessage.Images(
                    createdAt = createdAt,
                    id = id,
                    sender = sender,
                    unreadCount = 1,
                    null,
                    images = images,
                )
            }
        }

        data class Unknown(
            override val id: Long,
            override val createdAt: DateTime,
            override val senderId: Long,
            override val unreadCount: Int,
        ) : UserMessage {
            override fun mapToMessage(room: ChatRoom): Message {
                val sender = room.profiles.find { profile ->
                    profile.id == senderId
                } ?: return Message.Unknown(
                    id = id,
                    createdAt = createdAt,
                )

                val profilesCount = room.profiles.size
                val validSenderCount = when (senderId) {
                    room.myProfileId -> 1
                    else -> 2
                }
                val unreadCount = profilesCount - validSenderCount

                return Message.UserMessage.Unknown(
                    id = id,
                    createdAt = createdAt,
                    sender = sender,
                    unreadCount = unreadCount,
                    reactions = null,
                )
            }

            override fun mapToMessage(box: LetterBox): Message {
                val sender = when (box.myProfile.id) {
                    senderId -> box.myProfile
                    else -> box.otherProfile
                }

                return Message.UserMessage.Unknown(
                    id = id,
                    createdAt = createdAt,
                    sender = sender,
                    unreadCount = 1,
                    reactions = null,
                )
            }
        }
    }

    interface System : SocketMessage {
        val event: Message.System.Event

        data class ProfileId(
            override val createdAt: DateTime,
            override val id: Long,
            override val event: Message.System.Event,
            val profileId: Long,
        ) : System {
            override fun mapToMessage(room: ChatRoom): Message {
                val value = room.profiles.find { profile ->
                    profile.id == profileId
                }?.name ?: return Message.Unknown(
                    id = id,
                    createdAt = createdAt,
                )

                return Message.System(
                    createdAt = createdAt,
                    id = id,
                    event = event,
                    userName = value,
                )
            }

            override fun mapToMessage(box: LetterBox): Message {
                val profile = when (profileId) {
                    box.myProfile.id -> box.myProfile
                    else -> box.otherProfile
                }

                val value = profile?.name ?: return Message.Unknown(
                    id = id,
                    createdAt = createdAt,
                )

                return Message.System(
                    createdAt = createdAt,
                    id = id,
                    event = event,
                    userName = value,
                )
            }
        }

        data class Profile(
            override val createdAt: DateTime,
            override val id: Long,
            override val event: Message.System.Event,
            val profile: ChatRoomProfile,
        ) : System {
            override fun mapToMessage(room: ChatRoom): Message.System {
                return Message.System(
                    createdAt = createdAt,
                    id = id,
                    event = event,
                    userName = profile.name,
                )
            }

            override fun mapToMessage(box: LetterBox): Message {
                return Message.System(
                    createdAt = createdAt,
                    id = id,
                    event = event,
                    userName = profile.name,
                )
            }
        }
    }

    data class Unknown(
        override val id: Long,
        override val createdAt: DateTime,
    ) : SocketMessage {
        override fun mapToMessage(room: ChatRoom): Message.Unknown {
            return Message.Unknown(
                id = id,
                createdAt = createdAt,
            )
        }

        override fun mapToMessage(box: LetterBox): Message.Unknown {
            return Message.Unknown(
                id = id,
                createdAt = createdAt,
            )
        }
    }

    fun mapToMessage(room: ChatRoom): Message

    fun mapToMessage(box: LetterBox): Message
}
