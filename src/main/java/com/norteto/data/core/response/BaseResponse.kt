/*
 * Wraps a server reply whose result can be read only when status is "success" and a result was
 * sent.
 */
package com.norteto.data.core.response

import com.norteto.data.core.NoDataException
import com.google.gson.annotations.SerializedName

class BaseResponse<out T>(
    val status: String,
    @SerializedName("result") private val _result: T?
) {
    val result: T
        @Throws(Exception::class)
        get() {
            // The status text becomes the exception message.
            if (status != "success") throw Exception(status)
            if (_result == null) throw NoDataException()
            return _result
        }
}
