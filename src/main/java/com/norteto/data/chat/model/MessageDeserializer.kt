package com.norteto.data.chat.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Picks the Message class from the "type" field: "text", "images", "recall" and "blind" are user
 * messages, "system" a system message. Any other type is a UserMessage.Unknown when it has a
 * sender and a Message.Unknown otherwise.
 */
internal object MessageDeserializer : JsonDeserializer<Message> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Message {
        val jsonObject = json.asJsonObject
        val messageClass = when (jsonObject.get("type")?.asString) {
            "text" -> Message.UserMessage.Text::class.java
            "images" -> Message.UserMessage.Images::class.java
            "recall" -> Message.UserMessage.Recall::class.java
            "blind" -> Message.UserMessage.Blind::class.java
            "system" -> Message.System::class.java
            else -> if (jsonObject.has("sender")) Message.UserMessage.Unknown::class.java else Message.Unknown::class.java
        }
        return context.deserialize(json, messageClass)
    }
}
