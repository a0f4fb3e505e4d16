/*
 * Clears a shared success flag by setting the BooleanRef element to false.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import kotlin.jvm.internal.Ref

private fun markLoadFailed(loadSuccess: Ref.BooleanRef) {
    loadSuccess.element = false
}
