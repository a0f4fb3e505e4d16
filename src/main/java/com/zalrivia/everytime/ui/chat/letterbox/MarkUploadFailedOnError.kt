/*
 * Sets the shared upload-success flag to false on any error; the throwable is ignored.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import kotlin.jvm.internal.Ref

internal class MarkUploadFailedOnError(
    private val isUploadSuccess: Ref.BooleanRef,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(p1: Throwable) {
        isUploadSuccess.element = false
    }
}
