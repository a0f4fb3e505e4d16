/*
 * Models a post attachment as a sealed set of image, GIF, video and still-uploading variants that
 * share an id, caption and preview image URL. Gson sends every Attach parse through
 * AttachDeserializer, which reads the JSON "type" tag and deserializes the same object again as
 * the matching subclass. All variants are Parcelable.
 */
package com.zalrivia.everytime.data.model

import android.os.Parcelable
import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import kotlinx.parcelize.Parcelize

@JsonAdapter(Attach.AttachDeserializer::class)
sealed class Attach : Parcelable {
    abstract val id: Long
    abstract val caption: HtmlString
    abstract val imageUrl: SignedUrl

    @Parcelize
    data class Image(
        override val id: Long,
        override val caption: HtmlString,
        override val imageUrl: SignedUrl
    ) : Attach(), Parcelable

    @Parcelize
    data class Gif(
        override val id: Long,
        override val caption: HtmlString,
        override val imageUrl: SignedUrl,
        val gifUrl: SignedUrl,
        val fileSize: Float
    ) : Attach(), Parcelable

    @Parcelize
    data class Video(
        override val id: Long,
        override val caption: HtmlString,
        override val imageUrl: SignedUrl,
        val hlsUrl: SignedUrl,
        override val videoDuration: Int,
    ) : Attach(), Parcelable, DurationAttach

    @Parcelize
    data class Uploading(
        override val id: Long,
        override val caption: HtmlString,
        override val imageUrl: SignedUrl,
        override val videoDuration: Int
    ) : Attach(), DurationAttach

    /**
     * Lets callers read videoDuration from both Video and Uploading without checking which one
     * they hold.
     */
    interface DurationAttach {
        val videoDuration: Int
    }

    object AttachDeserializer : JsonDeserializer<Attach> {
        // Picks the subclass whose lowercased simple name equals the "type" field
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Attach? {
            val type = json.asJsonObject.get("type").asString
            // For "type": "gif" this finds Gif; the tag must already be lowercase, so "Gif" or an
            // unknown tag returns null.
            val subClass = Attach::class.sealedSubclasses.firstOrNull { it.simpleName?.lowercase() == type } ?: return null
            // Passing the concrete class lets Gson fill subclass-only fields such as hlsUrl or
            // gifUrl.
            return context.deserialize<Attach>(json, subClass.java)
        }
    }
}
