/*
 * Models an article for Gson, whose attach field is polymorphic. AttachDeserializer reads the JSON
 * type string, picks the sealed subclass of Attach whose simple name matches, and lets Gson fill
 * that subclass; an unknown type yields a null attach.
 */
package com.norteto.v2.data.model

import com.norteto.v2.data.model.common.HtmlString
import com.norteto.v2.data.model.common.SignedUrl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

data class Article(
    val id: Long,
    val isMine: Boolean,
    val title: HtmlString,
    val text: HtmlString,
    val createdAt: String,
    val posvote: Int,
    val commentCount: Int,
    val hotArticleId: Long?,
    val parentCommentId: Long?,
    val user: Writer,
    val attach: Attach?,
    val board: Board?
) {
    data class Board(val id: Long, val name: HtmlString)

    @JsonAdapter(AttachDeserializer::class)
    sealed class Attach {
        object NoImage : Attach() {
            // Equal to any NoImage instance, including ones created during deserialization.
            override fun equals(other: Any?): Boolean = other is NoImage

            /**
             * Every NoImage compares equal, so all of them share this one class-based hash.
             */
            override fun hashCode(): Int = NoImage::class.java.hashCode()
        }

        data class Image(val imageUrl: SignedUrl) : Attach()
    }

    object AttachDeserializer : JsonDeserializer<Attach> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Attach? {
            // Fails if the element is not an object or has no type field.
            val type = json.asJsonObject["type"].asString

            // "snake_case" type names map to the CamelCase subclass names of Attach.
            val target = Attach::class.sealedSubclasses.firstOrNull {
                // For example "no_image" splits into no and image, which capitalize and join to
                // NoImage.
                it.simpleName == type.split('_').joinToString("", transform = String::capitalize)
            } ?: return null

            // Deserializing into the concrete subclass rather than Attach fills that subclass's
            // own fields, such as imageUrl.
            return context.deserialize(json, target.java)
        }
    }
}
