/*
 * Keeps the signed-in user cached as JSON in preferences and mirrored in a StateFlow, and wraps
 * calls to two remote services in setResult. setUser writes both the flow and the stored JSON. It
 * runs after the full fetch in updateUser and after a confirmed message-off or ad-agreement
 * change. The other calls return server results without touching the cached user.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.PreferencesProvider
import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.ProfileType
import com.norteto.v2.data.model.User
import com.norteto.v2.data.request.RemoveUserProfileRequest
import com.norteto.v2.data.request.UpdateUserPictureRequest
import com.norteto.v2.data.service.UserService
import com.norteto.v2.data.service.XmlUserService
import com.google.gson.Gson
import push.PushRegistrationHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserRepository(
	private val xmlUserService: XmlUserService,
	private val userService: UserService,
	private val preferencesProvider: PreferencesProvider,
	private val appInfo: EverytimeAppInfo,
	private val gson: Gson,
) {

	/**
	 * Seeded synchronously from preferences when the repository is built, so userFlow holds the
	 * stored user before any network call.
	 */
	private val _userFlow = MutableStateFlow(getUser())
	val userFlow = _userFlow.asStateFlow()

	private fun setUser(value: User?) {
		_userFlow.value = value
		preferencesProvider.putString("user_v2", gson.toJson(value))
	}

	/**
	 * Reads preferences on every call rather than the flow; Gson returns null for a missing string
	 * or a stored "null".
	 */
	fun getUser(): User? {
		val userSerialized = preferencesProvider.getString("user_v2")
		return gson.fromJson(userSerialized, User::class.java)
	}

	suspend fun getUserCampuspickToken() = setResult {
		return@setResult userService.getUserCampuspickToken().result
	}

	suspend fun getLegacyCampuspickToken() = setResult {
		return@setResult xmlUserService.getUserCampuspickToken().token
	}

	suspend fun registerRegistrationToken(registrationId: String) = setResult {
		// The registration key comes from app info and is sent along with the device token.
		val registrationKey = PushRegistrationHelper.getRegistrationKey(appInfo)
		return@setResult xmlUserService.registerRegistrationToken(
			registrationKey = registrationKey,
			registrationId = registrationId,
		)
	}

	suspend fun removeRegistrationToken(registrationId: String) = setResult {
		return@setResult xmlUserService.removeRegistrationToken(
			registrationId = registrationId,
		)
	}

	suspend fun updateUser() = setResult {
		return@setResult userService.getUser().result.also { setUser(it) }
	}

	/**
	 * Example: type "push" and value "true" give {"push":true}; value is inserted unquoted, so it
	 * must already be a JSON literal.
	 */
	suspend fun updateUserNotification(type: String, value: String) = setResult {
		return@setResult xmlUserService.updateUserNotification(
			settings = """{"$type":$value}""",
		).value
	}

	/**
	 * true sends "1", false sends "0".
	 */
	suspend fun setMessageOffStatus(isOff: Boolean) = setResult {
		return@setResult xmlUserService.setMessageOffStatus(
			isOff = if (isOff) "1" else "0",
		).also {
			// Only a reply of 1 updates the cache; a non-numeric value makes toInt throw inside
			// the setResult block.
			if (it.value.toInt() == 1) {
				setUser(getUser()?.copy(isMessageOff = isOff))
			}
		}
	}

	/**
	 * true sends "1", but false sends "2", not "0".
	 */
	suspend fun setAdAgreement(isOn: Boolean) = setResult {
		return@setResult xmlUserService.setAdAgreement(
			agree = if (isOn) "1" else "2",
		).also {
			// Only a non-empty value other than "0" means the change was accepted
			if (!it.value.isNullOrEmpty() && it.value != "0") {
				// With no stored user, the copy is null and setUser stores null.
				setUser(getUser()?.copy(isAdAgreement = isOn))
			}
		}
	}

	suspend fun updateProfileImage(
		profileType: ProfileType,
		imageDataBase64: String,
	): Result<Unit> = setResult {
		// The cached user is not changed here; updateUser refetches it.
		userService.updateUserPicture(
			request = UpdateUserPictureRequest(
				profileType = profileType,
				imageData = imageDataBase64,
			)
		).result
	}

	suspend fun removeProfileImage(profileType: ProfileType): Result<Unit> = setResult {
		userService.removeUserPicture(
			request = RemoveUserProfileRequest(
				profileType = profileType,
			)
		).result
	}

}
