/*
 * Holds an access and refresh token pair with an expiry, sent between Android components as a
 * Parcelable. updateExpiresIn treats expiresIn as seconds from now and returns a copy holding an
 * absolute epoch-seconds deadline, which is the form isValid assumes.
 */
package com.norteto.data.auth.model

import android.os.Parcel
import android.os.Parcelable

data class AuthToken(
        val accessToken: String,
        val refreshToken: String,
        val expiresIn: Long
) : Parcelable {
    private val currentTime: Long
        get() = System.currentTimeMillis() / 1000

    fun isValid(): Boolean {
        // True only with more than 300 seconds left, e.g. deadline 1000 and now 700 give 300, so
        // false.
        return expiresIn - currentTime > 300L
    }

    fun updateExpiresIn(): AuthToken {
        return copy(expiresIn = currentTime + expiresIn)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessToken)
        out.writeString(refreshToken)
        out.writeLong(expiresIn)
    }

    companion object CREATOR : Parcelable.Creator<AuthToken> {
        override fun createFromParcel(parcel: Parcel): AuthToken {
            return AuthToken(parcel.readString()!!, parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<AuthToken?> {
            return arrayOfNulls(size)
        }
    }
}
