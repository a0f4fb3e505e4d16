/*
 * Retrofit declarations for the token endpoints and app approval; each call returns a response
 * wrapper that RemoteDataSource unwraps.
 */
package com.norteto.data.auth

import com.norteto.data.auth.model.AuthToken
import com.norteto.data.auth.model.request.ApproveAppAuthRequest
import com.norteto.data.auth.model.request.LoginRequest
import com.norteto.data.core.response.BaseResponse
import com.norteto.data.core.response.CompleteResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthService {
    @POST("/api/approve/appAuth")
    suspend fun approveAppAuth(@Body request: ApproveAppAuthRequest): CompleteResponse

    /**
     * Both headers default to null, and Retrofit leaves out a header whose value is null, so each
     * caller sets only the header for its own exchange.
     */
    @POST("/api/authenticate/token")
    suspend fun getAuthToken(
        @Header("x-et-token") legacyToken: String? = null,
        @Header("x-et-refresh") refreshToken: String? = null
    ): BaseResponse<AuthToken>

    @POST("/api/authenticate/login")
    suspend fun login(@Body request: LoginRequest): BaseResponse<AuthToken>
}
