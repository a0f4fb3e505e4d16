/*
 * Holds a VAST UniversalAdId read from XML and carried through a Parcel. The companion reads the
 * idRegistry and idValue attributes and the element text, passing DEFAULT_VALUE as the fallback
 * for each. UniversalAdIdCreator rebuilds an instance from the three strings that writeToParcel
 * writes.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.UniversalAdId
import org.xmlpull.v1.XmlPullParser
import xml.XmlElementParser

internal data class UniversalAdIdImpl(
    override val idRegistry: String = DEFAULT_VALUE,
    val idValue: String = DEFAULT_VALUE,
    override val value: String = DEFAULT_VALUE
) : UniversalAdId {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * The order is idRegistry, idValue, value, and createFromParcel depends on it, so reordering
     * only one side swaps the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(idRegistry)
        out.writeString(idValue)
        out.writeString(value)
    }

    internal companion object : XmlElementParser<UniversalAdIdImpl> {
        private const val ID_REGISTRY_ATTR = "idRegistry"
        private const val ID_VALUE_ATTR = "idValue"

        private const val DEFAULT_VALUE = "unknown"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): UniversalAdIdImpl {
            // getContent can return null for an element without text, and in that case value
            // becomes unknown.
            return UniversalAdIdImpl(
                idRegistry = getStringAttributeValue(xpp, ID_REGISTRY_ATTR, DEFAULT_VALUE),
                idValue = getStringAttributeValue(xpp, ID_VALUE_ATTR, DEFAULT_VALUE),
                value = getContent(xpp) ?: DEFAULT_VALUE
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UniversalAdIdImpl> = UniversalAdIdCreator()
    }

    class UniversalAdIdCreator : Parcelable.Creator<UniversalAdIdImpl> {
        // Reads the fields in the order writeToParcel wrote them.
        override fun createFromParcel(parcel: Parcel): UniversalAdIdImpl {
            return UniversalAdIdImpl(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<UniversalAdIdImpl?> {
            return arrayOfNulls(size)
        }
    }
}
