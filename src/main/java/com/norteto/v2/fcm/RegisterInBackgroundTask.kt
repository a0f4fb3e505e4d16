/*
 * Hands a completed token task's result and the helper's userRepository to
 * sendRegistrationIdToBackend.
 */
package com.norteto.v2.fcm

import com.google.android.gms.tasks.Task

internal suspend fun FcmRegisterHelper.registerInBackgroundTask(task: Task<String>) {
    sendRegistrationIdToBackend(task.result, userRepository)
}
