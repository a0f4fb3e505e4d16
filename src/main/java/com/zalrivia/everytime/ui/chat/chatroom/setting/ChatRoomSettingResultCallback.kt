/*
 * Copies a room edit returned by a launched screen into the settings activity's view model. When
 * the result is RESULT_OK and carries a "resultUpdatedRoom" parcelable, it builds a copy of the
 * current roomFlow value with the edited fields and writes it to mutableRoom. In every other case
 * the room is left as it is: a cancelled result, a missing extra, or a null parcel.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ChatRoomSettingResultCallback(private val activity: ChatRoomSettingActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, such as a cancel from the back button, makes no change to the
        // room.
        if (result.resultCode == Activity.RESULT_OK) {
            val resultData = result.data
            if (resultData != null && resultData.hasExtra("resultUpdatedRoom")) {
                val updated: ChatRoomUpdatedInfo? =
                    resultData.getParcelableExtra<ChatRoomUpdatedInfo>("resultUpdatedRoom")
                updated?.let { updatedRoom ->
                    val model = this.activity.viewModel
                    // The current roomFlow value is the base of the copy, so any room field
                    // outside the update keeps its present value.
                    val roomFlow = model.roomFlow
                    // UpdatedInfoExceptJoinCondition leaves joinCondition out of the copy. For
                    // example, after a profile-only edit the room keeps the join condition that
                    // roomFlow already held, while the name, description and image fields change.
                    when (updatedRoom) {
                        is ChatRoomUpdatedInfo.UpdatedInfo ->
                            roomFlow.value.copy(
                                name = updatedRoom.name,
                                description = updatedRoom.description,
                                image = updatedRoom.image,
                                imageName = updatedRoom.imageName,
                                joinCondition = updatedRoom.joinCondition,
                            )
                        is ChatRoomUpdatedInfo.UpdatedInfoExceptJoinCondition ->
                            roomFlow.value.copy(
                                name = updatedRoom.name,
                                description = updatedRoom.description,
                                image = updatedRoom.image,
                                imageName = updatedRoom.imageName,
                            )
                    }.let { roomToUpdate ->
                        model.mutableRoom.value = roomToUpdate
                    }
                }
            }
        }
    }
}
