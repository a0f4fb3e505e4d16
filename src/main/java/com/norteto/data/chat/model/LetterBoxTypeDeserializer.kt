/*
 * Turns a JSON string into a LetterBoxType by upper-casing it and matching the constant name. Any
 * string with no matching constant yields UNKNOWN instead of an error.
 */
package com.norteto.data.chat.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal object LetterBoxTypeDeserializer : JsonDeserializer<LetterBoxType> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LetterBoxType {
        return try {
            // For example, "nickname_chat_room" becomes NICKNAME_CHAT_ROOM, while "chat" matches
            // nothing and falls through to UNKNOWN.
            LetterBoxType.valueOf(json.asString.uppercase())
        } catch (_: IllegalArgumentException) {
            LetterBoxType.UNKNOWN
        }
    }
}
