/*
 * A Gson serializer for GetArticleListRequest that passes each request back to the serialization
 * context under its concrete runtime class.
 */
package com.zalrivia.everytime.data.request

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object ArticleListRequestSerializer : JsonSerializer<GetArticleListRequest> {
    override fun serialize(
        src: GetArticleListRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Serialize with the runtime class so subclass fields are included
        return context.serialize(src, src::class.java)
    }
}
