/*
 * Holds the model, currency and value of a VAST Pricing element; the companion reads one from XML,
 * and CREATOR restores one from a Parcel.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.Pricing
import org.xmlpull.v1.XmlPullParser
import xml.XmlElementParser

/** Written from its callers (InLineImpl, AdBuilder): the <Pricing> element of an InLine ad. */
data class PricingImpl(
    val model: String?,
    val currency: String?,
    val value: String?,
) : Pricing {

    /**
     * No file descriptors are among the written values.
     */
    override fun describeContents(): Int = 0

    /**
     * The three strings are written in the order CREATOR reads them back; changing one order
     * without the other would swap fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(model)
        out.writeString(currency)
        out.writeString(value)
    }

    companion object : XmlElementParser<PricingImpl> {
        /**
         * JvmField makes CREATOR a static field, which is where Android's Parcelable lookup finds
         * it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PricingImpl> {
            override fun createFromParcel(parcel: Parcel) =
                PricingImpl(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<PricingImpl?> = arrayOfNulls(size)
        }

        override fun createFromXmlPullParser(xpp: XmlPullParser): PricingImpl {
            // Attributes first: reading the content moves the parser past the start tag.
            val model = getStringAttributeValue(xpp, "model")
            val currency = getStringAttributeValue(xpp, "currency")
            // The element's text becomes the price value.
            return PricingImpl(model, currency, getContent(xpp))
        }
    }
}
