/*
 * Wraps a URL string; equality and hashing compare only scheme, host, port and path, so copies
 * that differ in query or user info match.
 */
package com.norteto.data.core.model

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize
import java.net.URI

@Parcelize
@JsonAdapter(SignedUrlDeserializer::class)
class SignedUrl(val value: String) : Parcelable {
    override fun toString(): String {
        return value
    }

    // Query and fragment are left out of the hash.
    override fun hashCode(): Int {
        return sanitize(value).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignedUrl) return false
        return sanitize(value) == sanitize(other.value)
    }

    private fun sanitize(value: String): String {
        val url = Uri.parse(value)
        // A missing port is -1, which URI leaves out, so an explicit default port still differs
        // from no port.
        return URI(url.scheme, null, url.host, url.port, url.path, null, null).toString()
    }
}
