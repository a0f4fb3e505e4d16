/*
 * Gson deserializer that builds HtmlString through from(), so parsed text gets the same
 * processing.
 */
package com.norteto.v2.data.model.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

object HtmlStringDeserializer : JsonDeserializer<HtmlString> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HtmlString? {
        if (json == null) return null
        // Takes a bare string or an object's "value" field; without that key, asString throws.
        val jsonObject = if (json.isJsonPrimitive) json else json.asJsonObject.get("value")

        return HtmlString.from(jsonObject.asString)
    }
}
