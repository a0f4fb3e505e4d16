/*
 * Turns each AuthService call into a suspend function that returns the unwrapped result, so
 * anything thrown reaches AuthRepository, which catches it.
 */
package com.norteto.data.auth

import com.norteto.data.auth.model.AuthToken
import com.norteto.data.auth.model.request.ApproveAppAuthRequest
import com.norteto.data.auth.model.request.LoginRequest

class RemoteDataSource(private val authService: AuthService) {
    suspend fun getAuthTokenByLegacyToken(legacyToken: String): AuthToken = authService.getAuthToken(
        legacyToken = legacyToken
    ).result

    suspend fun getAuthTokenByRefreshToken(refreshToken: String): AuthToken = authService.getAuthToken(
        refreshToken = refreshToken
    ).result

    suspend fun login(userId: String, password: String): AuthToken = authService.login(
        LoginRequest(userId, password)
    ).result

    suspend fun approveAppAuth(code: String) {
        // The result is read and then discarded, so the function returns Unit.
        authService.approveAppAuth(ApproveAppAuthRequest(code)).result
    }
}
