package com.naver.ads.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A class representing the source of the VAST request.
 *
 * You can obtain a VastRequestSource through one of the following methods.
 * [UriSource] : You can pass a [Uri] pointing to the VAST XML file.
 * [XmlSource] : You can directly provide the VAST XML as a string.
 */
sealed class VastRequestSource : VideoAdsRequestSource() {

    /**
     * Source for loading VAST XML from a [Uri]
     *
     * @property uri [Uri]
     */
    data class UriSource(val uri: Uri) : VastRequestSource() {

        companion object CREATOR : Parcelable.Creator<UriSource> {
            override fun createFromParcel(parcel: Parcel): UriSource {
                // The non-null assertion restores the non-null uri and throws if the parcel held
                // no Uri at this position.
                return UriSource(parcel.readParcelable<Uri>(UriSource::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<UriSource?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero: neither subtype writes file descriptors into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
        }
    }

    /**
     * Source for directly providing VAST XML
     *
     * @property xml VAST xml
     */
    data class XmlSource(val xml: String) : VastRequestSource() {

        companion object CREATOR : Parcelable.Creator<XmlSource> {
            override fun createFromParcel(parcel: Parcel): XmlSource {
                // Reads back the single string from writeToParcel; a null string there throws
                // instead of producing an XmlSource.
                return XmlSource(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<XmlSource?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(xml)
        }
    }
}
