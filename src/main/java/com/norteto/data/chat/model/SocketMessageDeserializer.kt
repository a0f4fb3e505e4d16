/*
 * Gson deserializer that inspects the raw JSON to pick a concrete SocketMessage class, then hands
 * decoding back to the context. A "senderId" selects a UserMessage subclass, a "system" type
 * selects a System variant, and anything unmatched becomes an Unknown.
 */
package com.norteto.data.chat.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal object SocketMessageDeserializer : JsonDeserializer<SocketMessage> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SocketMessage {
        val jsonObject = json.asJsonObject
        // Every message must carry "type": if it is missing, get returns null and this line
        // throws.
        val type = jsonObject.get("type").asString

        // Determine the type of the message using "type" and "senderId" field.
        val senderIdJh: JsonElement? = jsonObject.get("senderId")
        // Checked before "type", so any message with a sender takes the user path; an explicit
        // JSON null still counts as present.
        val hasSenderId = senderIdJh != null
        val isSystem = type == "system"

        return when {
            hasSenderId -> {
                // Snake-case type becomes a simple class name, e.g. "image_reply" → "ImageReply",
                // matched against direct sealed subclasses only.
                val subclass = SocketMessage.UserMessage::class.sealedSubclasses.find { subclass ->
                    val subclassName =
                        type.split('_').joinToString("") { it.capitalize() }
                    subclass.simpleName == subclassName
                }

                if (subclass == null) {
                    context.deserialize(json, SocketMessage.UserMessage.Unknown::class.java)
                } else {
                    context.deserialize(json, subclass.java)
                }
            }
            isSystem -> {
                // Matches lowercased constant names, so a constant FOO_BAR needs "foo_bar";
                // unmatched events return Unknown early.
                val event = Message.System.Event.values().find {
                    it.name.lowercase() == jsonObject.get("event").asString
                } ?: return context.deserialize(json, SocketMessage.Unknown::class.java)

                val hasProfileId = jsonObject.get("profileId") != null
                val hasProfile = jsonObject.get("profile") != null

                // "profileId" wins when both fields are present.
                when {
                    hasProfileId -> context.deserialize(json, SocketMessage.System.ProfileId::class.java)
                    hasProfile -> context.deserialize(json, SocketMessage.System.Profile::class.java)
                    else -> context.deserialize(json, SocketMessage.Unknown::class.java)
                }
            }
            else -> context.deserialize(json, SocketMessage.Unknown::class.java)
        }
    }
}
