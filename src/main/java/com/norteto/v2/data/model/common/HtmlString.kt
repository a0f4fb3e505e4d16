/*
 * Wraps text processed by TextFormatter.replaceHtml, comparing, hashing and parcelling by that
 * processed value. The private constructor leaves from() and the parcel creator as the only ways
 * to build one.
 */
package com.norteto.v2.data.model.common

import android.os.Parcel
import android.os.Parcelable
import m6.TextFormatter

class HtmlString private constructor(val value: String) : Parcelable {

    companion object {

        fun from(string: String) = HtmlString(TextFormatter.replaceHtml(string))

        @JvmField
        val CREATOR = object : Parcelable.Creator<HtmlString> {
            // Restores the stored value directly, so text read back from a parcel is not run
            // through replaceHtml again.
            override fun createFromParcel(parcel: Parcel) = HtmlString(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<HtmlString>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HtmlString) {
            return false
        }

        return value == other.value
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = value

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }
}
