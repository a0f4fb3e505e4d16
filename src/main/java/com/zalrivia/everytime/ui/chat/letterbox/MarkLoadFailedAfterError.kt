/*
 * Marks a shared BooleanRef success flag false, so a caller sees that loading failed.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import kotlin.jvm.internal.Ref

private fun markLoadFailedAfterError(loadSuccess: Ref.BooleanRef) {
    loadSuccess.element = false
}
