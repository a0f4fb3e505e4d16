/*
 * Handles a failed image upload. An error whose message is "restricted" emits an alert dialog
 * event with the restricted-sending text, and every error clears the shared upload-success flag.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.R
import kotlin.jvm.internal.Ref

internal class UploadImagesErrorHandler(
	private val model: ChatRoomViewModel,
	private val isUploadSuccess: Ref.BooleanRef
) : suspend (Throwable) -> Unit {

	override suspend fun invoke(error: Throwable) {
		if (error.message == "restricted") {
			model.roomEvents.emit(
				ChatRoomEvent.ShowAlertDialogEvent(
					R.string.err_restricted_send_message,
					false
				)
			)
		}
		isUploadSuccess.element = false
	}
}
