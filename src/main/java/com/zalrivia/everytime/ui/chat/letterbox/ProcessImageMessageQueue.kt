/*
 * Uploads the first queued item, clears the job, then resumes queue processing.
 */
package com.zalrivia.everytime.ui.chat.letterbox

suspend fun LetterBoxViewModel.processNextImageMessage() {
    val item = imageQueue.first()
    uploadImages(item)
    imageQueueJob = null
    processImageMessageQueue()
}
