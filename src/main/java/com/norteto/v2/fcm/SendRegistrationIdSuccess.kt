/*
 * After the backend accepts a registration id, stores that id, possibly null, via
 * saveRegistrationId.
 */
package com.norteto.v2.fcm

import com.norteto.shared.data.response.ValueResponse

internal suspend fun FcmRegisterHelper.onRegistrationIdSent(registrationId: String?, response: ValueResponse) {
    saveRegistrationId(registrationId)
}
