package com.norteto.v2.ui.chat.chatroom

import androidx.lifecycle.ViewModel
import com.norteto.R
import com.norteto.data.chat.ChatRoomRepository
import com.norteto.shared.data.JpegRequestBody
import com.norteto.shared.data.handle
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatRoomUiState
import event.ShowErrorEvent
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow

class ChatRoomViewModel : ViewModel() {

    /**
     * With no replay, an error emitted while nothing collects is dropped.
     */
    private val errorEvents = MutableSharedFlow<ShowErrorEvent>()
    private val pendingMyMessages = mutableListOf<ChatListItem.Message.UserMessage.MyMessage>()
    private lateinit var repository: ChatRoomRepository

    private suspend fun updateTextMessage(sessionId: Long, messageContent: TextMessageContent?) {
        emitUiState(ChatRoomUiState.MessageUpdated)
    }

    private suspend fun uploadImages(
        myMessage: ChatListItem.Message.UserMessage.MyMessage.MyImageMessage
    ) {
        // File names of images whose S3 upload and thumbnail both succeeded, in upload order.
        val albums = mutableListOf<String>()
        // Any failed step sets this to false, and nothing sets it back.
        var isUploadSuccess = true

        // One attachment is requested per image. Only a "restricted" failure shows an error; other
        // failures are silent.
        repository.createAttachments(myMessage.images.size).handle(
            ifRight = { attach ->
                // Each image goes to S3 first, then its thumbnail is created.
                for (i in attach.indices) {
                    // attach[i] pairs with images[i], so attach must not be longer than images. A
                    // failure does not stop the loop; later images are still tried.
                    repository.saveAttachToS3(
                        url = attach[i].url,
                        file = JpegRequestBody(File(myMessage.images[i].original)),
                    ).handle(
                        ifRight = {
                            repository.createThumbnail(
                                original = attach[i].s3Path,
                                thumbnail = attach[i].s3ThumbnailPath,
                                bucket = attach[i].bucket,
                            ).handle(
                                ifRight = {
                                    albums += attach[i].fileName
                                    pendingMyMessages.indexOfFirst { it.id == myMessage.id }
                                        .also {
                                            // uploadCount takes the zero-based loop index, so
                                            // after the third image (i = 2) it is 2.
                                            pendingMyMessages[it] =
                                                myMessage.copy(uploadCount = i)
                                        }
                                    val chatRoomUiState = ChatRoomUiState.MessageUpdated
                                    emitUiState(chatRoomUiState)
                                },
                                ifLeft = {
                                    isUploadSuccess = false
                                }
                            )
                        },
                        ifLeft = {
                            isUploadSuccess = false
                        },
                    )
                }
            },
            ifLeft = { e ->
                if (e.message == "restricted")
                    errorEvents.emit(ShowErrorEvent(R.string.restricted, false))
                isUploadSuccess = false
            },
        )

    }

    private suspend fun emitUiState(state: ChatRoomUiState) {

    }
}
