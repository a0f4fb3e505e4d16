/*
 * Holds a VAST Advertiser with a nullable id and name. It is built either from XML, where the id
 * attribute supplies id and the element's content supplies name, or from a Parcel through CREATOR.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import xml.XmlElementParser
import com.naver.ads.video.vast.raw.Advertiser
import org.xmlpull.v1.XmlPullParser

internal data class VastAdvertiser(
    override val id: String?,
    override val name: String?,
) : Advertiser {

    internal class AdvertiserCreator : Parcelable.Creator<VastAdvertiser> {
        override fun createFromParcel(parcel: Parcel): VastAdvertiser {
            val id = parcel.readString()
            val name = parcel.readString()

            return VastAdvertiser(id, name)
        }

        override fun newArray(size: Int): Array<VastAdvertiser?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    /**
     * Writes id before name because AdvertiserCreator reads the two strings back in that order;
     * changing one side without the other would swap the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    override fun toString(): String = "AdvertiserImpl(id=$id, name=$name)"

    companion object AdvertiserParser : XmlElementParser<VastAdvertiser> {
        internal const val ID_TAG = "id"

        @JvmField
        val CREATOR: Parcelable.Creator<VastAdvertiser> = AdvertiserCreator()

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastAdvertiser {
            val id = getStringAttributeValue(xpp, ID_TAG)
            val name = getContent(xpp)

            return VastAdvertiser(id, name)
        }
    }
}
