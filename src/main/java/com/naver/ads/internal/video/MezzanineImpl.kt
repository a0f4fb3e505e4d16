/*
 * Holds the attributes and text of one VAST Mezzanine element. It is built either from XML through
 * createFromXmlPullParser or from a Parcel through CREATOR, and writeToParcel flattens it back
 * out. writeToParcel and createFromParcel must keep the same field order. Both enums travel as
 * their constant names, and fileSize is preceded by a presence marker.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.MediaType
import com.naver.ads.video.vast.raw.Mezzanine
import org.xmlpull.v1.XmlPullParser
import parceling.ParcelHelper
import validation.checkRequired
import xml.XmlElementParser

internal data class MezzanineImpl(
    override val delivery: Delivery,
    override val type: String,
    override val width: Int,
    override val height: Int,
    override val codec: String?,
    override val id: String?,
    override val fileSize: Int?,
    override val mediaType: MediaType,
    override val uri: String?,
) : Mezzanine {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum's name is stored and createFromParcel rebuilds it with Delivery.valueOf, so
        // renaming a Delivery constant makes previously written parcels fail to read.
        out.writeString(delivery.name)
        out.writeString(type)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(codec)
        out.writeString(id)
        // A null size is written as a single 0. Otherwise ParcelHelper.writeIntPair receives the
        // marker 1 and the size, and createFromParcel reads these back as two consecutive ints.
        fileSize.also { files ->
            if (files == null) {
                out.writeInt(0)
            } else {
                ParcelHelper.writeIntPair(out, 1, files)
            }
        }
        out.writeString(mediaType.name)
        out.writeString(uri)
    }

    companion object : XmlElementParser<MezzanineImpl> {
        const val DELIVERY_ATTR = "delivery"
        const val TYPE_ATTR = "type"
        const val WIDTH_ATTR = "width"
        const val HEIGHT_ATTR = "height"
        const val CODEC_ATTR = "codec"
        const val ID_ATTR = "id"
        const val FILE_SIZE_ATTR = "fileSize"
        const val MEDIA_TYPE_ATTR = "mediaType"

        @JvmField
        val CREATOR: Parcelable.Creator<MezzanineImpl> = object : Parcelable.Creator<MezzanineImpl> {
            override fun createFromParcel(parcel: Parcel): MezzanineImpl {
                return MezzanineImpl(
                    delivery = Delivery.valueOf(parcel.readString()!!),
                    type = parcel.readString()!!,
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    codec = parcel.readString(),
                    id = parcel.readString(),
                    fileSize = run {
                        // A leading 0 marks a missing file size; otherwise the value follows.
                        val sequence = parcel.readInt()
                        // Any nonzero marker counts as present, not only 1. For example, reading 1
                        // then 720 yields fileSize 720.
                        when (sequence) {
                            0 -> null
                            else -> parcel.readInt()
                        }
                    },
                    mediaType = MediaType.valueOf(parcel.readString()!!),
                    uri = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MezzanineImpl?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MezzanineImpl {
            val delivery = getStringAttributeValue(xpp, DELIVERY_ATTR)
                .let { Delivery.parse(it) }
            val type = getStringAttributeValue(xpp, TYPE_ATTR)
            val width = getIntegerAttributeValue(xpp, WIDTH_ATTR)
            val height = getIntegerAttributeValue(xpp, HEIGHT_ATTR)
            val codec = getStringAttributeValue(xpp, CODEC_ATTR)
            val id = getStringAttributeValue(xpp, ID_ATTR)
            val fileSize = getIntegerAttributeValue(xpp, FILE_SIZE_ATTR)
            val mediaType = getStringAttributeValue(xpp, MEDIA_TYPE_ATTR)
                .let { MediaType.parse(it) ?: MediaType.MEDIA_TYPE_2D }
            // The element's text content becomes uri.
            val link = getContent(xpp)
            // Only delivery, type, width and height are checked here. A missing codec, id,
            // fileSize or content is passed through as null.
            checkRequired(delivery, "$DELIVERY_ATTR is required attribute.")
            checkRequired(type, "$TYPE_ATTR is required attribute.")
            checkRequired(width, "$WIDTH_ATTR is required attribute.")
            checkRequired(height, "$HEIGHT_ATTR is required attribute.")
            return MezzanineImpl(
                delivery = delivery,
                type = type,
                width = width,
                height = height,
                codec = codec,
                id = id,
                fileSize = fileSize,
                mediaType = mediaType,
                uri = link
            )
        }
    }
}
