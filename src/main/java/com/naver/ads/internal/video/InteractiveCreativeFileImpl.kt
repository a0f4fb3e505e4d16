/*
 * Models one interactive creative file with its type, API framework, variable-duration flag and
 * URI. It can be built from an XML element through the companion parser or restored from a Parcel.
 * writeToParcel and ParcelCreator must handle the fields in the same order (type, apiFramework,
 * variableDuration, uri) so that a round trip gives back an equal object.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import xml.XmlElementParser
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import org.xmlpull.v1.XmlPullParser

internal data class InteractiveCreativeFileImpl(
    override val type: String?,
    override val apiFramework: String?,
    override val variableDuration: Boolean?,
    override val uri: String?
) : InteractiveCreativeFile, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(apiFramework)
        // A null value is written as a single 0; otherwise a 1 marker is followed by the value.
        if (variableDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (variableDuration == true) 1 else 0)
        }
        parcel.writeString(uri)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<InteractiveCreativeFileImpl> {
        override fun createFromParcel(parcel: Parcel): InteractiveCreativeFileImpl {
            // Reads the fields in the order they were written. The nullable flag takes one int
            // when it was null and two ints otherwise, so a stored false (1, 0) comes back as
            // false and a single 0 comes back as null.
            return InteractiveCreativeFileImpl(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InteractiveCreativeFileImpl?> {
            return arrayOfNulls(size)
        }

    }

    companion object : XmlElementParser<InteractiveCreativeFileImpl> {
        const val TYPE_ATTRIBUTE = "type"
        const val API_FRAMEWORK_ATTRIBUTE = "apiFramework"
        const val VARIABLE_DURATION_ATTRIBUTE = "variableDuration"

        @JvmField
        val CREATOR: Parcelable.Creator<InteractiveCreativeFileImpl> = ParcelCreator()

        /**
         * The URI comes from the element's text content through getContent, not from an attribute.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): InteractiveCreativeFileImpl {
            return InteractiveCreativeFileImpl(
                getStringAttributeValue(xpp, TYPE_ATTRIBUTE),
                getStringAttributeValue(xpp, API_FRAMEWORK_ATTRIBUTE),
                getBooleanAttributeValue(xpp, VARIABLE_DURATION_ATTRIBUTE),
                getContent(xpp),
            )
        }
    }
}
