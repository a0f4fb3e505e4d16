/*
 * Checks a reply that carries only a status; reading result throws unless the status is "success".
 */
package com.norteto.data.core.response

class CompleteResponse(
    val status: String
) {
    val result: Unit
        @Throws(Exception::class)
        get() {
            if (status != "success") throw Exception(status)
        }
}
