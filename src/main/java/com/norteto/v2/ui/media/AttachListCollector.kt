/*
 * Converts a list of attachments into media entries and passes them to the view model in a single
 * emission. Each Attach subtype maps to a Media.Image or Media.Video. The list is emitted only
 * after every entry has been mapped.
 */
package com.norteto.v2.ui.media

import com.norteto.v2.data.model.Attach

internal class AttachListCollector(
    private val viewModel: MediaViewModel,
) {
    suspend operator fun invoke(attachList: List<Attach>) {
        // Attachment order is kept. Only Gif and Image entries take the view model's
        // isRequiredCookie flag.
        val mediaList = attachList.map {
            when (it) {
                is Attach.Gif -> Media.Image(
                    mediaUrl = it.gifUrl.value,
                    isGif = true,
                    isRequiredCookie = viewModel.isRequiredCookie
                )
                is Attach.Image -> Media.Image(
                    mediaUrl = it.imageUrl.value,
                    isGif = false,
                    isRequiredCookie = viewModel.isRequiredCookie
                )
                is Attach.Uploading -> Media.Video(
                    mediaUrl = it.imageUrl.value,
                    isUploading = true
                )
                is Attach.Video -> {
                    // Videos use their HLS address. Uploading entries are also shown as videos,
                    // but they keep their image address and are flagged as uploading.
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
