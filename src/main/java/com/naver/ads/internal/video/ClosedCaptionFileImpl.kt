/*
 * Holds one closed-caption file entry read from XML, and carries it between Android components as
 * a Parcelable. The companion parser builds an instance from a pull parser's attributes and
 * element content. ClosedCaptionFileCreator rebuilds it from a Parcel in the same field order that
 * writeToParcel uses.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import xml.XmlElementParser
import org.xmlpull.v1.XmlPullParser

internal data class ClosedCaptionFileImpl(
    val type: String?,
    val language: String?,
    val uri: String?,
) : Parcelable {

    /**
     * Zero means the written parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order type, language, uri must match the reads in createFromParcel, or the values land
     * in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(language)
        out.writeString(uri)
    }

    companion object : XmlElementParser<ClosedCaptionFileImpl> {
        const val TYPE_ATTRIBUTE = "type"
        const val LANGUAGE_ATTRIBUTE = "language"

        @JvmField
        val CREATOR: Parcelable.Creator<ClosedCaptionFileImpl> = ClosedCaptionFileCreator()

        // The caption file's URI is the element's text content.
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): ClosedCaptionFileImpl {
            // Each attribute can be absent, so both values stay nullable.
            val type = getStringAttributeValue(xpp, TYPE_ATTRIBUTE)
            val language = getStringAttributeValue(xpp, LANGUAGE_ATTRIBUTE)
            val uri = getContent(xpp)

            return ClosedCaptionFileImpl(
                type = type,
                language = language,
                uri = uri
            )
        }
    }

    class ClosedCaptionFileCreator : Parcelable.Creator<ClosedCaptionFileImpl> {
        /**
         * Reads in the same order writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): ClosedCaptionFileImpl {
            return ClosedCaptionFileImpl(
                type = parcel.readString(),
                language = parcel.readString(),
                uri = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ClosedCaptionFileImpl?> {
            return arrayOfNulls(size)
        }
    }
}
