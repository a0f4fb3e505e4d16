/*
 * Stores the auth token as Gson JSON under one preferences key and reads a separately stored
 * legacy login token under another key.
 */
package com.norteto.data.auth

import com.norteto.data.auth.model.AuthToken
import com.norteto.data.core.PreferencesProvider
import com.google.gson.Gson

class LocalDataSource(
    private val preferencesProvider: PreferencesProvider
) {
    fun getAuthToken(): AuthToken? = preferencesProvider.getString(PREF_KEY_AUTH_TOKEN)?.let {
        Gson().fromJson(it, AuthToken::class.java)
    }

    fun getLegacyLoginToken(): String? = preferencesProvider.getString(PREF_KEY_LEGACY_TOKEN)

    fun isAuthorized(): Boolean {
        // An empty legacy string counts as not authorized, while any stored auth token counts,
        // even one that no longer passes isValid.
        return getAuthToken() != null || !getLegacyLoginToken().isNullOrEmpty()
    }

    fun setAuthToken(token: AuthToken?) {
        // Passing null removes only the auth token, and any legacy token stays.
        if (token == null) preferencesProvider.remove(PREF_KEY_AUTH_TOKEN) else {
            val value = Gson().toJson(token, AuthToken::class.java)
            // A stored auth token replaces the legacy login token
            preferencesProvider.remove(PREF_KEY_LEGACY_TOKEN)
            preferencesProvider.putString(PREF_KEY_AUTH_TOKEN, value)
        }
    }

    companion object {
        private const val PREF_KEY_AUTH_TOKEN: String = "authToken"
        private const val PREF_KEY_LEGACY_TOKEN: String = "token"
    }
}
