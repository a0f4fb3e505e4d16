/*
 * Request body pairing an id with a password for login.
 */
package com.norteto.data.auth.model.request

class LoginRequest(
        val id: String,
        val password: String
)
