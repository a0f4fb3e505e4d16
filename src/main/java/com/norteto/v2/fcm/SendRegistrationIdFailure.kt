/*
 * When sending the registration id fails, saves an empty string as the id.
 */
package com.norteto.v2.fcm

internal suspend fun FcmRegisterHelper.onRegistrationIdSendFailed(error: Throwable) {
    saveRegistrationId("")
}
