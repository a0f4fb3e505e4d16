/*
 * Holds a url string whose equality comes from comparing the IterableUtils.normalizeUrl results of
 * both sides, and whose hash ignores the query. The raw string is what a Parcel stores and
 * restores, with no normalization.
 */
package com.norteto.v2.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.core.net.toUri
import u4.IterableUtils
import java.net.URI

/**
 * 서명이 붙은 urlString.
 */
class SignedUrl(val value: String) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SignedUrl) {
            return false
        }

        // Normalize the urlString
        val thisNormalized = IterableUtils.normalizeUrl(value)
        val otherNormalized = IterableUtils.normalizeUrl(other.value)

        return thisNormalized == otherNormalized
    }

    override fun hashCode() : Int {
        // only scheme, host, port and path take part in the hash
        val urlWithoutQuery = value.toUri()
        // Uri.port is -1 when no port is given, which URI treats as absent; user info, query and
        // fragment are dropped, so two values differing only in their query hash alike.
        val urlWithoutQueryString = URI(urlWithoutQuery.scheme, null, urlWithoutQuery.host, urlWithoutQuery.port, urlWithoutQuery.path, null, null).toString()
        return urlWithoutQueryString.hashCode()
    }

    override fun toString() = value

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SignedUrl> {
            override fun createFromParcel(parcel: Parcel) = SignedUrl(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SignedUrl>(size)
        }
    }
}
