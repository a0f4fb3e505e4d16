/*
 * Request body with one field, the code string to send.
 */
package com.norteto.data.auth.model.request

class ApproveAppAuthRequest(
        val code: String
)
