/*
 * Provides the access token, login and app approval by combining a token stored in preferences
 * with network calls that issue new tokens. getAccessToken looks in the in-memory cache first,
 * then in storage, and otherwise exchanges a legacy login token or a refresh token. Each newly
 * issued token is written to storage and to the cache together, and a failed login clears both.
 */
package com.norteto.data.auth

import com.norteto.data.auth.model.AuthToken
import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import kotlinx.coroutines.runBlocking

class AuthRepository(
    private val localDataSource: LocalDataSource,
    private val remoteDataSource: RemoteDataSource
) {
    /**
     * This is checked before storage, so once it is set it hides later storage changes until
     * removeAccessToken runs or a new token replaces it.
     */
    private var cachedAuthToken: AuthToken? = null

    fun isAuthorized(): Boolean {
        return localDataSource.isAuthorized()
    }

    /**
     * The same as isAuthorized() and getAccessToken(), for callers that read them as properties.
     */
    val isAuthorized: Boolean
        @JvmName("isAuthorizedValue") get() = isAuthorized()

    val accessToken: String?
        @JvmName("accessTokenValue") get() = getAccessToken()

    fun getAccessToken(): String? {
        val authToken = cachedAuthToken ?: (localDataSource.getAuthToken())
        if (authToken == null) {
            // No stored auth token: exchange the legacy login token for a new one
            val legacyToken = localDataSource.getLegacyLoginToken()
            if (legacyToken == null) {
                cachedAuthToken = null
                return null
            }
            // Any failure returns null and leaves the legacy token stored, so the next call tries
            // the exchange again.
            return try {
                // runBlocking blocks the calling thread until the exchange returns.
                runBlocking {
                    remoteDataSource.getAuthTokenByLegacyToken(legacyToken)
                }.updateExpiresIn().let {
                    localDataSource.setAuthToken(it)
                    cachedAuthToken = it
                    it.accessToken
                }
            } catch (e: Exception) { null }
        }
        if (authToken.isValid()) {
            cachedAuthToken = authToken
            return authToken.accessToken
        }
        // Expired token: refresh it
        return try {
            // A failed refresh returns null but leaves the expired token in storage, so each later
            // call tries the refresh again.
            runBlocking {
                remoteDataSource.getAuthTokenByRefreshToken(authToken.refreshToken)
            }.updateExpiresIn().let {
                localDataSource.setAuthToken(it)
                cachedAuthToken = it
                it.accessToken
            }
        } catch (e: Exception) { null }
    }

    fun removeAccessToken() {
        cachedAuthToken = null
        localDataSource.setAuthToken(null)
    }

    suspend fun login(userId: String, password: String): Result<Unit> = try {
        remoteDataSource.login(userId, password)
            .updateExpiresIn()
            .let {
                localDataSource.setAuthToken(it)
                cachedAuthToken = it
                Result.Success(Unit)
            }
    } catch (e: Exception) {
        // After a failed login no auth token remains in the cache or in storage, but the legacy
        // token is left in place.
        removeAccessToken()
        Result.Error(e)
    }

    /**
     * No token state changes here; the outcome comes from setResult.
     */
    suspend fun approveAppAuth(code: String): Result<Unit> = setResult {
        remoteDataSource.approveAppAuth(code)
    }
}
