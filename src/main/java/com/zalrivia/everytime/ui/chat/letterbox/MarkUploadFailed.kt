/*
 * Clears a shared upload-success flag when a failure callback receives an error.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import kotlin.jvm.internal.Ref

internal class MarkUploadFailed(
    private val isUploadSuccess: Ref.BooleanRef,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(p1: Throwable) {
        isUploadSuccess.element = false
    }
}
