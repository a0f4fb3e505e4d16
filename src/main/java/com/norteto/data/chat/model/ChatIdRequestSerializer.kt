/*
 * Serializes any ChatIdRequest with Gson, putting its id under a configurable key and every other
 * non-null property under its own name. Used as a factory, it returns a write-only adapter for
 * those types.
 */
package com.norteto.data.chat.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

class ChatIdRequestSerializer(private val idKey: String) : JsonSerializer<ChatIdRequest>, TypeAdapterFactory {
    override fun serialize(src: ChatIdRequest?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
            JsonObject().also {
                // A null request yields an empty JSON object.
                src?.also { src ->
                    it.addProperty(idKey, src.id)
                    // Every other non-null property is added under its own name
                    src::class.memberProperties
                            .filterIsInstance<KProperty1<Any, Any?>>()
                            .forEach { prop ->
                                if (prop.name != "id") {
                                    // Reflection reads each value, e.g. a request with id 5 and
                                    // text "hi" and an idKey of "roomId" gives
                                    // {"roomId":5,"text":"hi"}.
                                    val value = prop.getter.call(src)
                                    if (value != null) {
                                        // Values go through the given context, so their own Gson
                                        // adapters apply.
                                        it.add(prop.name, context?.serialize(value))
                                    }
                                }
                            }
                }

            }

    /**
     * Registered with registerTypeAdapterFactory, so every request type that is a ChatIdRequest is
     * written through serialize above.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson fall back to other factories for non-ChatIdRequest types.
        if (!ChatIdRequest::class.java.isAssignableFrom(type.rawType)) return null
        // Bridges the serializer's context to the Gson instance that asked for this adapter.
        val context = object : JsonSerializationContext {
            override fun serialize(src: Any?): JsonElement = gson.toJsonTree(src)
            override fun serialize(src: Any?, typeOfSrc: Type?): JsonElement = gson.toJsonTree(src, typeOfSrc)
        }
        // Writes the built JsonElement tree to the stream.
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<ChatIdRequest>() {
            override fun write(out: JsonWriter, value: ChatIdRequest?) =
                elementAdapter.write(out, serialize(value, type.type, context))

            // Only writing is provided, and parsing a ChatIdRequest throws.
            override fun read(reader: JsonReader): ChatIdRequest = throw UnsupportedOperationException()
        } as TypeAdapter<T>
    }
}
