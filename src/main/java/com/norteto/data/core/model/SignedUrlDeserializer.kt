/*
 * Reads a SignedUrl from JSON and keeps the raw string with its query, so toString still returns
 * the full URL.
 */
package com.norteto.data.core.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

internal object SignedUrlDeserializer : JsonDeserializer<SignedUrl> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SignedUrl? {
        if (json == null) return null
        // A primitive is read as is; any other element must be an object whose "value" member is a
        // primitive.
        val value = (if (json is JsonPrimitive) json else json.asJsonObject["value"]).asString
        return SignedUrl(value)
    }
}
