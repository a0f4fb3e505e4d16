/*
 * Keeps the signed-in user and push-registration data in preferences and wraps the user-related
 * remote calls. The user is stored as Gson JSON under one key. The user property reads that key
 * back, and setUser writes it and also pushes the value into a StateFlow. updateUser,
 * setAdAgreement and setMessageOffStatus all go through setUser, so the flow and storage stay in
 * step. Remote calls go through either the XML service or the newer service, each wrapped in
 * setResult, and both token fetches also emit the token to a SharedFlow.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.auth.model.AuthToken
import com.norteto.data.core.PreferencesProvider
import com.norteto.data.core.setResult
import com.google.gson.Gson
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.request.RemoveUserProfileRequest
import com.zalrivia.everytime.data.request.UpdateUserPictureRequest
import com.zalrivia.everytime.data.service.UserService
import com.zalrivia.everytime.data.service.XmlUserService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class UserRepository(
    private val xmlUserService: XmlUserService,
    private val userService: UserService,
    private val preferencesProvider: PreferencesProvider,
    private val appInfo: EverytimeAppInfo,
    private val gson: Gson
) {

    companion object {
        private const val KEY_FCM_REGISTERED_APP_VERSION = "registered_app_version"
        private const val KEY_FCM_REGISTER_ERR = "has_gcm_register_error"
        private const val KEY_FCM_REGISTERED_ID = "registration_id"
        private const val KEY_USER = "user_v2"
    }

    /**
     * The user getter has no backing field and only needs the constructor parameters, so it can
     * run during initialization; the flow starts with whatever user is already stored.
     */
    private val _userFlow = MutableStateFlow<User?>(this.user)
    /**
     * This rename is needed because the default getter name getUserFlow would clash on the JVM
     * with the explicit getUserFlow function below.
     */
    @get:JvmName("userFlowState")
    val userFlow: StateFlow<User?> = _userFlow.asStateFlow()

    fun getUserFlow(): StateFlow<User?> = userFlow

    /**
     * There is no replay or buffer, so emit drops the token when nobody is collecting and
     * otherwise suspends until every collector has received it.
     */
    private val _campuspickTokenFlow = MutableSharedFlow<AuthToken>()
    val campuspickTokenFlow: SharedFlow<AuthToken> = _campuspickTokenFlow.asSharedFlow()

    private val _legacyCampuspickTokenFlow = MutableSharedFlow<String>()
    val legacyCampuspickTokenFlow: SharedFlow<String> = _legacyCampuspickTokenFlow.asSharedFlow()

    fun getFCMRegistrationId(): String? = preferencesProvider.getString(KEY_FCM_REGISTERED_ID)

    fun getFCMAppVersion(): Int = preferencesProvider.getInt(KEY_FCM_REGISTERED_APP_VERSION)

    val user: User?
        @JvmName("getStoredUser") get() {
            val jsonUser = preferencesProvider.getString(KEY_USER)
            return gson.fromJson(jsonUser, User::class.java)
        }

    fun getUser(): User? = user

    fun setUser(user: User?) {
        _userFlow.value = user
        // A null user is written as the JSON literal null, which Gson parses back to null on the
        // next read.
        preferencesProvider.putString(KEY_USER, gson.toJson(user))
    }

    private fun setFCMRegisterError(error: Boolean) {
        preferencesProvider.putBoolean(KEY_FCM_REGISTER_ERR, error)
    }

    private fun setFCMAppVersion() {
        preferencesProvider.putInt(KEY_FCM_REGISTERED_APP_VERSION, appInfo.versionCode)
    }

    suspend fun setAdAgreement(isOn: Boolean) = setResult {
        // Sends "1" for on and "2" for off; only an empty, null or "0" reply is treated as failure
        // and leaves the stored user unchanged.
        val response = xmlUserService.setAdAgreement(if (isOn) "1" else "2")
        val value = response.value.takeIf { !it.isNullOrEmpty() && it != "0" }

        if (value != null) {
            setUser(user?.copy(adAgreement = isOn))
        }
        response
    }

    suspend fun setMessageOffStatus(isOff: Boolean) = setResult {
        val response =
            xmlUserService.setMessageOffStatus(if (isOff) "1" else "0")

        // The reply must parse as an integer, and only 1 counts as success, so a reply of 2 leaves
        // isMessageOff unchanged.
        val isSuccess = when (response.value.toInt()) {
            1 -> true
            else -> false
        }
        if (isSuccess) {
            setUser(user?.copy(isMessageOff = isOff))
        }
        response
    }

    fun setFCMRegistrationId(id: String?) {
        // With a null id, the previously stored id is kept, but the version is still recorded and
        // the error flag is still cleared.
        if (id != null) {
            preferencesProvider.putString(KEY_FCM_REGISTERED_ID, id)
        }
        setFCMAppVersion()
        setFCMRegisterError(false)
    }

    suspend fun getLegacyCampuspickToken() = setResult {
        val campuspickToken = xmlUserService.getUserCampuspickToken().token
        _legacyCampuspickTokenFlow.emit(campuspickToken)
        campuspickToken
    }

    suspend fun updateUser() = setResult {
        // The fetched user is persisted and published, so userFlow collectors see the refresh.
        userService.getUser().result.also { setUser(it) }
    }

    suspend fun updateProfileImage(profileType: ProfileType, imageDataBase64: String) = setResult {
        val request = UpdateUserPictureRequest(profileType, imageDataBase64)
        userService.updateUserPicture(request).result
    }

    suspend fun removeProfileImage(profileType: ProfileType) = setResult {
        val request = RemoveUserProfileRequest(profileType)
        userService.removeUserPicture(request).result
    }

    suspend fun getLegacyUser() = setResult {
        xmlUserService.getLegacyUser()
    }

    suspend fun getUserCampuspickToken() = setResult {
        val authToken = userService.getUserCampuspickToken().result
        _campuspickTokenFlow.emit(authToken)
        authToken
    }

    suspend fun registerRegistrationToken(registrationId: String) = setResult {
        // The current version code is sent as a string together with the token.
        xmlUserService.registerRegistrationToken(
            appInfo.versionCode.toString(),
            registrationId
        )
    }

    suspend fun removeRegistrationToken(registrationId: String) = setResult {
        xmlUserService.removeRegistrationToken(registrationId)
    }

    suspend fun updateUserNotification(type: String, value: String) = setResult {
        // The value is inserted verbatim, so it must already be a JSON literal; for example, type
        // "comment" with value "true" gives {"comment":true}.
        xmlUserService.updateUserNotification(buildString {
            append("""{"$type":""")
            append(value)
            append("""}""")
        }).value
    }
}
