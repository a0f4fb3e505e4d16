/*
 * Picks the media source from the view model's dataType. Attachments are fetched by id, plain URLs
 * are wrapped as non-GIF images, and a null type emits an error.
 */
package com.norteto.v2.ui.media

internal class MediaViewModelLoader(
    private val viewModel: MediaViewModel,
) {
    suspend operator fun invoke() {
        when (viewModel.dataType) {
            DataType.ATTACH -> {
                viewModel.getAttachList(viewModel.attachId)
            }
            DataType.URL -> {
                // A null url list still emits an empty media list.
                val mediaList = viewModel.urls?.map { url ->
                    Media.Image(
                        url = url,
                        isGIF = false,
                        isEditable = viewModel.isEditable
                    )
                } ?: emptyList()
                viewModel.emitMediaList(mediaList)
            }
            null -> viewModel.events.emit(MediaEvent.Error)
        }
    }
}
