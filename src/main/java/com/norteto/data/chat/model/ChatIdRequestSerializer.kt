package com.norteto.data.chat.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Writes id under idKey instead of "id", so one serializer can serve request types that need
 * different id field names.
 */
class ChatIdRequestSerializer(private val idKey: String) : JsonSerializer<ChatIdRequest> {
    override fun serialize(src: ChatIdRequest?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
            JsonObject().also {
                // A null source yields an empty JSON object, not JSON null.
                src?.also { src ->
                    it.addProperty(idKey, src.id)
                    // Every other non-null property is added under its own name
                    src::class.memberProperties
                            .filterIsInstance<KProperty1<Any, Any?>>()
                            .forEach { prop ->
                                if (prop.name != "id") {
                                    // Keys use raw Kotlin property names, so Gson naming policies
                                    // and annotations are not applied to them.
                                    val value = prop.getter.call(src)
                                    if (value != null) {
                                        it.add(prop.name, context?.serialize(value))
                                    }
                                }
                            }
                }

            }
}
