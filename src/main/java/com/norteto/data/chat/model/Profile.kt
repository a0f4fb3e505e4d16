/*
 * Defines the shared id, name and image shape of a profile, plus two Gson deserializers that each
 * read a Profile-typed field as one fixed concrete class.
 */
package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

interface Profile {
    val id: Long
    val name: HtmlString
    val image: SignedUrl

    object ChatRoomProfileDeserializer : JsonDeserializer<Profile> {
        /**
         * Ignores typeOfT and passes the JSON back to the context as ChatRoomProfile, so that
         * class's own mapping applies.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Profile =
            context.deserialize(json, ChatRoomProfile::class.java)
    }

    object LetterBoxProfileDeserializer : JsonDeserializer<Profile> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Profile =
            context.deserialize(json, LetterBoxProfile::class.java)
    }
}
