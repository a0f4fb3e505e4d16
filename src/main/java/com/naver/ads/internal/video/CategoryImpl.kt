/*
 * Holds a category authority and optional code, built from an XML element's authority attribute
 * and text content, or rebuilt from a Parcel. writeToParcel and CREATOR must keep the same field
 * order so a parceled value reads back equal.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.Category
import org.xmlpull.v1.XmlPullParser
import validation.Assertions
import xml.XmlElementParser

internal data class CategoryImpl(
    override val authority: String,
    override val categoryCode: String?,
) : Category {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Authority goes first and is non-null in this type, so createFromParcel can read it back
        // with a non-null assertion.
        out.writeString(authority)
        out.writeString(categoryCode)
    }

    companion object : XmlElementParser<CategoryImpl> {

        const val ATTR_AUTHORITY = "authority"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryImpl?> {

            override fun createFromParcel(parcel: Parcel): CategoryImpl {
                return CategoryImpl(
                    authority = parcel.readString()!!,
                    categoryCode = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CategoryImpl?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CategoryImpl {
            val authority = xpp.getStringAttributeValue(ATTR_AUTHORITY)

            val categoryCode = xpp.getContent()

            // The constructor needs a non-null authority, while the attribute read may give null,
            // so this check must come before construction.
            Assertions.checkNotNull(authority, "authority is required element.")

            return CategoryImpl(authority, categoryCode)
        }
    }
}
