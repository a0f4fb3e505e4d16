/*
 * Carries the id and password for login. @Keep keeps the class from being removed or renamed by
 * code shrinking.
 */
package com.norteto.data.auth

import androidx.annotation.Keep

@Keep
class LoginRequest(
    val id: String,
    val password: String
)
