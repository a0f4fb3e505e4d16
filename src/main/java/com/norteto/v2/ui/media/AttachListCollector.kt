package com.norteto.v2.ui.media

import com.norteto.v2.data.model.Attach

internal class AttachListCollector(
    private val viewModel: MediaViewModel,
) {
    suspend operator fun invoke(attachList: List<Attach>) {
        // Attachment order is kept. Only Gif and Image entries take the view model's editable
        // flag.
        val mediaList = attachList.map {
            when (it) {
                is Attach.Gif -> Media.Image(
                    url = it.gifUrl.value,
                    isGIF = true,
                    isEditable = viewModel.isEditable
                )
                is Attach.Image -> Media.Image(
                    url = it.imageUrl.value,
                    isGIF = false,
                    isEditable = viewModel.isEditable
                )
                is Attach.Uploading -> Media.Video(
                    mediaUrl = it.imageUrl.value,
                    isUploading = true
                )
                is Attach.Video -> {
                    // Finished videos play from their HLS URL.
                    Media.Video(
                        mediaUrl = it.hlsUrl.value,
                        isUploading = false
                    )
                }
            }
        }
        viewModel.emitMediaList(mediaList)
    }
}
