/*
 * Holds one static resource entry, a required creative type plus optional content, that the
 * companion's createFromXmlPullParser builds from XML. It is passed between Android components as
 * a Parcelable. The creator rebuilds an instance by reading the two strings in the order
 * writeToParcel wrote them.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import validation.Assertions
import xml.XmlElementParser
import com.naver.ads.video.vast.raw.StaticResource
import org.xmlpull.v1.XmlPullParser

internal data class MediaResource(
    override val creativeType: String,
    override val content: String?
) : StaticResource {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(creativeType)
            writeString(content)
        }
    }

    override fun toString(): String {
        return "StaticResourceImpl(creativeType=$creativeType, content=$content)"
    }

    internal class StaticResourceCreator : Parcelable.Creator<MediaResource> {
        override fun createFromParcel(parcel: Parcel): MediaResource {
            // creativeType was written from a non-null property, so its read is asserted non-null;
            // content may come back null.
            return MediaResource(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MediaResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object : XmlElementParser<MediaResource> {
        private const val ATTR_CREATIVE_TYPE = "creativeType"

        @JvmField
        val CREATOR: Parcelable.Creator<MediaResource> = StaticResourceCreator()

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaResource {
            // The attribute is read before getContent, since XmlPullParser exposes attributes only
            // while it is on the start tag.
            val creativeType = getStringAttributeValue(xpp, ATTR_CREATIVE_TYPE)
            val content = getContent(xpp)

            Assertions.checkNotNull(creativeType, "$ATTR_CREATIVE_TYPE is required attribute.")

            return MediaResource(
                creativeType = creativeType,
                content = content
            )
        }
    }
}
