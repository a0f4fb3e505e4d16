/*
 * Models one VAST tracking entry, made of the event, an optional offset and the URL to report to,
 * read from an XML element or restored from a Parcel. Parsing fills in a quartile offset when the
 * element gives none. The Parcel form stores the event by its enum name so that VastEvent.valueOf
 * can restore it.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import xml.XmlElementParser
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.VastEvent
import org.xmlpull.v1.XmlPullParser

internal data class TrackingImpl(override val event: VastEvent, override val offset: String?, override val url: String) :
    Tracking, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The event is written by its name and read back with valueOf; offset may be null, but url
     * never is after parsing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(event.name)
        dest.writeString(offset)
        dest.writeString(url)
    }

    companion object : XmlElementParser<TrackingImpl> {
        const val EVENT_ATTR = "event"
        const val OFFSET_ATTR = "offset"
        const val EMPTY_URL = ""

        @JvmField
        val CREATOR: Parcelable.Creator<TrackingImpl> = TrackingImplCreator

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): TrackingImpl {
            // Tracking Event
            val event = getStringAttributeValue(xpp, EVENT_ATTR)
                .let(VastEvent.Companion::parse)

            // If the offset is missing or blank, use a fixed default offset for the event
            val offset = getStringAttributeValue(xpp, OFFSET_ATTR)
                ?.takeIf(String::isNotBlank)
                ?: when (event) {
                    // For example, a FIRST_QUARTILE element with no offset, or an offset made only
                    // of spaces, gets "25%"; any event other than these four keeps a null offset.
                    VastEvent.START -> "0%"
                    VastEvent.FIRST_QUARTILE -> "25%"
                    VastEvent.MID_POINT -> "50%"
                    VastEvent.THIRD_QUARTILE -> "75%"
                    else -> null
                }

            // An element with no text content still yields a non-null url, which the Parcel
            // reader's non-null assertion relies on.
            val url = getContent(xpp) ?: EMPTY_URL

            return TrackingImpl(event, offset, url)
        }
    }

    object TrackingImplCreator : Parcelable.Creator<TrackingImpl> {
        override fun createFromParcel(source: Parcel): TrackingImpl {
            return TrackingImpl(VastEvent.valueOf(source.readString()!!), source.readString(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<TrackingImpl?> {
            return arrayOfNulls(size)
        }

    }
}
