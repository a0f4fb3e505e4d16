/*
 * Stores HTTP headers keyed by their lowercased name, so names that differ only by case replace
 * each other, while each stored HttpHeader keeps the caller's spelling. The headers can be
 * iterated and converted to a string map or a JSON object. Parcelling writes the count, then each
 * key followed by its header. CREATOR reads them back in that same order into a LinkedHashMap.
 */
package com.naver.ads.network.raw

import android.os.Parcel
import android.os.Parcelable
import f6.JsonConvertible
import f6.MapConvertible
import org.json.JSONObject

class HttpHeaders(
    private val headers: MutableMap<String, HttpHeader> = mutableMapOf(),
) : Parcelable, Iterable<HttpHeader>, MapConvertible<String>, JsonConvertible {
    fun addHeader(
        name: String,
        value: String?,
    ) {
        // Example: addHeader("Content-Type", "a") then addHeader("content-type", "b") leaves one
        // entry under "content-type" with name "content-type" and value "b".
        headers[name.lowercase()] = HttpHeader(name, value)
    }

    override fun iterator(): Iterator<HttpHeader> = headers.values.iterator()

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(headers.size)
        headers.forEach { (key, header) ->
            dest.writeString(key)
            header.writeToParcel(dest, flags)
        }
    }

    // Headers without a value are left out.
    override fun toMap(): Map<String, String> =
        this
            .mapNotNull { (name, value) ->
                value?.let {
                    name to value
                }
            }.toMap()

    // Falls back to an empty object if building the JSON fails.
    override fun toJsonObject(): JSONObject =
        runCatching {
            JSONObject().apply {
                // Keys are lowercased here, while toMap keeps each header's own spelling.
                this@HttpHeaders.toMap().forEach { (key, value) ->
                    put(key.lowercase(), value)
                }
            }
        }.getOrDefault(JSONObject())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpHeaders) return false

        // Compares the stored maps, so each header's spelling and value matter but entry order
        // does not.
        return headers == other.headers
    }

    override fun hashCode(): Int {
        return headers.hashCode()
    }

    override fun toString(): String {
        return headers.values.joinToString(", ") { "${it.name}=${it.value}" }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR =
            object : Parcelable.Creator<HttpHeaders> {
                override fun createFromParcel(source: Parcel): HttpHeaders {
                    val size = source.readInt()
                    val headers = LinkedHashMap<String, HttpHeader>(size)
                    repeat(size) {
                        headers[source.readString()!!] = HttpHeader.CREATOR.createFromParcel(source)
                    }
                    return HttpHeaders(headers)
                }

                override fun newArray(size: Int): Array<HttpHeaders?> = arrayOfNulls(size)
            }
    }
}
