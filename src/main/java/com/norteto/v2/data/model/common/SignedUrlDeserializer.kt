/*
 * Gson deserializer that wraps the JSON text in SignedUrl unchanged, unlike HtmlString's, which
 * processes it.
 */
package com.norteto.v2.data.model.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

object SignedUrlDeserializer : JsonDeserializer<SignedUrl> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SignedUrl? {
        if (json == null) return null
        // Either a bare string or an object's "value" field is read.
        val jsonObject = if (json.isJsonPrimitive) json else json.asJsonObject.get("value")

        return SignedUrl(jsonObject.asString)
    }

}
