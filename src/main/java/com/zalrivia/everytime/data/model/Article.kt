/*
 * Holds one article as mapped by Gson. Its attachment is chosen at parse time by
 * AttachDeserializer, which reads the JSON "type" field and maps it to one of the Attach
 * subclasses. An unknown type gives a null attach.
 */
package com.zalrivia.everytime.data.model

import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl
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

    /**
     * Gson calls AttachDeserializer for every field declared as Attach, such as Article.attach.
     */
    @JsonAdapter(AttachDeserializer::class)
    sealed class Attach {
        data class Image(val imageUrl: SignedUrl) : Attach()
        object NoImage : Attach() {
            /**
             * Compares by type, so any NoImage instance counts as equal, not only the singleton.
             */
            override fun equals(other: Any?): Boolean {
                return other is NoImage
            }

            /**
             * Kept consistent with equals, so every NoImage hashes the same.
             */
            override fun hashCode(): Int = NoImage::class.java.hashCode()
        }
    }

    data class Board(val id: Long, val name: HtmlString)

    object AttachDeserializer : JsonDeserializer<Attach> {
        /**
         * Returns the matching subclass parsed from the same JSON object, for example "image"
         * becomes Image with its imageUrl. It returns null for an unmatched type such as "video".
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Attach? {

            // Requires a JSON object with a string "type"; a missing field or a non-object throws
            // here.
            val typeName = json.asJsonObject["type"].asString

            // Maps a snake_case type such as "no_image" to the subclass name "NoImage"
            Article.Attach::class.sealedSubclasses.firstOrNull { subclass ->
                subclass.simpleName == typeName.split('_').joinToString(separator = "") { subString -> subString.capitalize() }
            }?.let { attachClass ->
                return context.deserialize(json, attachClass.java)
            } ?: return null
        }

    }
}
