/*
 * Holds access and refresh tokens with an expiry compared against the clock in whole seconds.
 */
package com.norteto.data.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthToken(val accessToken: String, val refreshToken: String, val expiresIn: Long) : Parcelable {
    private val currentTime: Long
        get() = System.currentTimeMillis() / 1000

    /**
     * Treats the token as expired 300 seconds early: expiry 1000 at time 701 gives false.
     */
    val isValid: Boolean
        get() = (expiresIn - currentTime) > 300

    /**
     * Converts a relative lifetime into an absolute expiry time.
     */
    fun updateExpiresIn(): AuthToken = copy(expiresIn = currentTime + expiresIn)
}
