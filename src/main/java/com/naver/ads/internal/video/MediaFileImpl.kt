/*
 * Holds one VAST media file entry and moves it between two forms: parsed from the attributes and
 * text content of an XML element, and flattened into an Android Parcel and rebuilt from it.
 * createFromXmlPullParser reads each attribute by name through the companion's XmlElementParser
 * helpers, applies defaults for bitrate and media type, checks the required values and builds the
 * immutable data class. writeToParcel and CREATOR.createFromParcel form a pair whose field order
 * and presence markers must match exactly, so adding or reordering a field means changing both.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import validation.Assertions
import xml.XmlElementParser
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.MediaType
import org.xmlpull.v1.XmlPullParser

data class MediaFileImpl(
    override val delivery: Delivery?,
    override val type: String,
    override val width: Int,
    override val height: Int,
    val codec: String?,
    val id: String?,
    override val bitrate: Int,
    val minBitrate: Int?,
    val maxBitrate: Int?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val apiFramework: String?,
    val fileSize: Int?,
    val mediaType: MediaType,
    override val uri: String
) : MediaFile {

    /**
     * Compares apiFramework with "vpaid" ignoring case, so "VPAID" counts too; a null apiFramework
     * gives false.
     */
    val isVpaid: Boolean
        get() = VPAID.equals(apiFramework, ignoreCase = true)

    /**
     * Returns 0 because the parcel carries only strings and ints, no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written behind a 0/1 marker telling whether a value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum travels as its constant name, so renaming a Delivery constant breaks reading
        // parcels written before the rename.
        delivery
            ?.also {
                out.writeInt(1)
                out.writeString(it.name)
            } ?: out.writeInt(0)
        out.writeString(type)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(codec)
        out.writeString(id)
        out.writeInt(bitrate)
        minBitrate
            ?.also {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
        maxBitrate
            ?.also {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
        scalable
            ?.also {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            } ?: out.writeInt(0)
        maintainAspectRatio
            ?.also {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            } ?: out.writeInt(0)
        out.writeString(apiFramework)
        fileSize
            ?.also {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
        // mediaType is never null here because parsing falls back to MEDIA_TYPE_2D, so it needs no
        // presence marker.
        out.writeString(mediaType.name)
        out.writeString(uri)
    }

    companion object : XmlElementParser<MediaFileImpl> {
        const val DELIVERY = "delivery"
        const val TYPE = "type"
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val CODEC = "codec"
        const val ID = "id"
        const val BITRATE = "bitrate"
        const val MIN_BITRATE = "minBitrate"
        const val MAX_BITRATE = "maxBitrate"
        const val SCALABLE = "scalable"
        const val MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        const val API_FRAMEWORK = "apiFramework"
        const val VPAID = "vpaid"
        const val FILE_SIZE = "fileSize"
        const val MEDIA_TYPE = "mediaType"
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFileImpl> = object : Parcelable.Creator<MediaFileImpl> {
            override fun createFromParcel(parcel: Parcel): MediaFileImpl {
                // Kotlin evaluates constructor arguments left to right, so the reads follow the
                // write order exactly. For a nullable field, a marker of 0 yields null and
                // consumes nothing more. For example, a null minBitrate writes only 0, and reading
                // that 0 leaves the next int for maxBitrate's marker.
                return MediaFileImpl(
                    parcel.readInt().takeIf { it != 0 }?.let { Delivery.valueOf(parcel.readString()!!) },
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    MediaType.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }

            // Creates an empty typed array when the platform unparcels arrays of this class.
            override fun newArray(size: Int): Array<MediaFileImpl?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads only attributes and the element's content through the parser helpers, building one
         * MediaFileImpl per call.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaFileImpl {
            val delivery = Delivery.parse(getStringAttributeValue(xpp, DELIVERY))
            val type = getStringAttributeValue(xpp, TYPE)
            val width = getIntegerAttributeValue(xpp, WIDTH)
            val height = getIntegerAttributeValue(xpp, HEIGHT)
            val codec = getStringAttributeValue(xpp, CODEC)
            val id = getStringAttributeValue(xpp, ID)
            // bitrate is passed -1 as its default, which keeps the non-nullable property filled,
            // unlike minBitrate and maxBitrate, which stay nullable.
            val bitrate = getIntegerAttributeValue(xpp, BITRATE, -1)
            val minBitrate = getIntegerAttributeValue(xpp, MIN_BITRATE)
            val maxBitrate = getIntegerAttributeValue(xpp, MAX_BITRATE)
            val scalable = getBooleanAttributeValue(xpp, SCALABLE)
            val maintainAspectRatio = getBooleanAttributeValue(xpp, MAINTAIN_ASPECT_RATIO)
            val apiFramework = getStringAttributeValue(xpp, API_FRAMEWORK)
            val fileSize = getIntegerAttributeValue(xpp, FILE_SIZE)
            // A null result from MediaType.parse becomes MEDIA_TYPE_2D, so the field is never
            // null.
            val mediaType = MediaType.parse(getStringAttributeValue(xpp, MEDIA_TYPE))
                ?: MediaType.MEDIA_TYPE_2D
            // The element's text content is the media URI.
            val uri = getContent(xpp)

            // type, width, height and the URI are the required values. Each one is checked with
            // its own message before the !! conversions in the constructor call below.
            Assertions.checkNotNull(type, "type is required attribute.")
            Assertions.checkNotNull(width, "width is required attribute.")
            Assertions.checkNotNull(height, "height is required attribute.")
            Assertions.checkNotNull(uri, "uri is required value.")

            return MediaFileImpl(
                delivery, type!!, width!!, height!!, codec, id, bitrate, minBitrate,
                maxBitrate, scalable, maintainAspectRatio, apiFramework, fileSize, mediaType, uri!!
            )
        }
    }
}
