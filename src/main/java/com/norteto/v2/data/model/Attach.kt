/*
 * Models an attachment as a sealed family of four parcelable variants that share an id, a caption
 * and a preview image URL. Gson routes every Attach parse through the nested deserializer, which
 * reads the JSON "type" field and delegates to the matching subclass. The companion extension
 * converts any variant into the legacy article attachment form.
 */
package com.norteto.v2.data.model

import android.os.Parcelable
import com.norteto.v2.data.model.common.HtmlString
import com.norteto.v2.data.model.common.SignedUrl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize
import java.lang.reflect.Type

@Parcelize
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
    ) : Attach()


    @Parcelize
    data class Video(
        override val id: Long,
        override val caption: HtmlString,
        override val imageUrl: SignedUrl,
        val hlsUrl: SignedUrl,
        val videoDuration: Int
    ) : Attach()

    @Parcelize
    data class Gif(
        override val id: Long,
        override val caption: HtmlString,
        override val imageUrl: SignedUrl,
        val gifUrl: SignedUrl,
        val fileSize: Float
    ) : Attach()

    @Parcelize
    data class Uploading(
        override val id: Long,
        override val caption: HtmlString,
        override val imageUrl: SignedUrl,
        val videoDuration: Int
    ) : Attach()

    object AttachDeserializer : JsonDeserializer<Attach?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Attach? {
            // Requires a JSON object with a string "type" field; if the field is missing, this
            // line throws instead of returning null.
            val type = json.asJsonObject.get("type").asString

            // The "type" field holds the lowercased simple name of the subclass
            val subclass = Attach::class.sealedSubclasses.firstOrNull {
                // For example, "gif" matches Gif and "uploading" matches Uploading, while an
                // unknown value such as "audio" matches nothing.
                it.simpleName?.lowercase() == type
            }

            // An unmatched type gives null here rather than an exception, so callers must handle
            // null attachments.
            return subclass?.let { context.deserialize(json, it.java) }
        }
    }

    companion object {
        /**
         * The second argument is the main media URL: HLS for Video, the GIF URL for Gif, and the
         * preview image otherwise. Only Gif supplies a file size (others get 0). A Video or
         * Uploading with duration 42 yields "42", and other variants yield null.
         */
        fun Attach.mapToLegacy(): LegacyArticle.Attach =
            LegacyArticle.Attach(
                this.id,
                when (this) {
                    is Image -> this.imageUrl.value
                    is Video -> this.hlsUrl.value
                    is Gif -> this.gifUrl.value
                    is Uploading -> this.imageUrl.value
                },
                (this as? Gif)?.fileSize ?: 0.0f,
                this.imageUrl.value,
                this.caption.value,
                this.caption.value,
                when (this) {
                    is Uploading -> this.videoDuration.toString()
                    is Video -> this.videoDuration.toString()
                    else -> null
                }
            )
    }
}
