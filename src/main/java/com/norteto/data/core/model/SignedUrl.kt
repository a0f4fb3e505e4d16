package com.norteto.data.core.model

import android.net.Uri
import android.os.Parcelable
import com.google.android.gms.internal.measurement.F1_2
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
        val url = Uri.parse(value)
        // A missing port is -1 from Uri, which URI also treats as no port.
        val sanitized = URI(url.scheme, null, url.host, url.port, url.path, null, null).toString()
        return sanitized.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignedUrl) return false
        return F1_2.v(value) == F1_2.v(other.value)
    }
}
