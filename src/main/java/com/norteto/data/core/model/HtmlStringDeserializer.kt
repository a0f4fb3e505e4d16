/*
 * Builds an HtmlString from JSON through HtmlString.from, so parsed text is stripped the same way
 * as text built in code.
 */
package com.norteto.data.core.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

internal object HtmlStringDeserializer : JsonDeserializer<HtmlString> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HtmlString? {
        if (json == null) return null
        // A primitive is read directly; anything else must be an object with a primitive "value"
        // member, or this throws.
        val value = (if (json is JsonPrimitive) json else json.asJsonObject["value"]).asString
        return HtmlString.from(value)
    }
}
