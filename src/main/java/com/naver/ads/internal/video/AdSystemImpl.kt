/*
 * Holds the version attribute and the text content of an ad-system XML element, read through the
 * companion's XmlElementParser entry point, and carries both values across Android Parcels. The
 * Parcel write and the creator's read use the same fixed order, version first and then
 * adServerName, so the two sides must change together.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.AdSystem
import org.xmlpull.v1.XmlPullParser
import xml.XmlElementParser

data class AdSystemImpl internal constructor(
    override val version: String?,
    override val adServerName: String?
) : AdSystem, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel; swapping either side would swap version
     * and server name when the object is restored.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(version)
            writeString(adServerName)
        }
    }

    internal class AdSystemParcelCreator : Parcelable.Creator<AdSystemImpl> {

        override fun createFromParcel(parcel: Parcel): AdSystemImpl {
            return AdSystemImpl(
                version = parcel.readString(),
                adServerName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AdSystemImpl?> {
            return arrayOfNulls(size)
        }

    }

    internal companion object : XmlElementParser<AdSystemImpl> {

        const val VERSION_ATTRIBUTE = "version"

        @JvmField
        val CREATOR: Parcelable.Creator<AdSystemImpl> = AdSystemParcelCreator()

        override fun createFromXmlPullParser(xpp: XmlPullParser): AdSystemImpl = parseAdSystem(xpp)

        @JvmStatic
        fun parseAdSystem(xpp: XmlPullParser): AdSystemImpl {
            // XmlPullParser attributes are readable only while positioned on the start tag, so the
            // version is taken before the element's content is read.
            val version = xpp.getStringAttributeValue(VERSION_ATTRIBUTE)
            val name = xpp.getContent()
            return AdSystemImpl(version = version, adServerName = name)
        }

    }

}
