/*
 * Each function starts a coroutine on lifecycleScope, which is cancelled when the activity is
 * destroyed. launchWriteArticle only forwards to writeArticle, and launchAnonymInfo sends the
 * anonymity lookup's result to submitResponse or, on error, to submitFallback. launchSaveAttach
 * reads a picked file into memory, works out its MIME type and a timestamped name, then passes the
 * bytes to saveAttachToS3.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.app.ProgressDialog
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.UploadAttachData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.jvm.internal.Ref

/** Java entry points into the suspend steps of the write screen, run on the activity's scope. */
fun ArticleWriteActivity.launchWriteArticle(
    boardId: Long, title: String, text: String, isAnonym: Boolean, isQuestion: Boolean,
    articleId: Long, uploads: List<UploadAttachData>, progress: ProgressDialog
) {
    lifecycleScope.launch {
        writeArticle(boardId, title, text, isAnonym, isQuestion, articleId, uploads, progress)
    }
}

fun ArticleWriteActivity.launchAnonymInfo(title: String, text: String, isQuestion: Boolean, articleId: Long) {
    lifecycleScope.launch {
        handle(communityRepository.getAnonymInfo(),
            onSuccess = { submitResponse(it, title, text, isQuestion, articleId) },
            onError = { submitFallback(title, text, isQuestion, articleId) })
    }
}

fun ArticleWriteActivity.launchSaveAttach(path: String, callback: ArticleWriteActivity.AttachCallback) {
    lifecycleScope.launch {
        // The picker gives a file path for files and a Uri string for the rest.
        val uri = Uri.parse(path).let { if (it.scheme == null) Uri.fromFile(java.io.File(path)) else it }
        // The MIME type comes from the content resolver first, then from the path's extension,
        // then falls back to the generic binary type.
        val format = contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path))
            ?: "application/octet-stream"
        // The file is read fully into memory off the main thread; a stream that cannot be opened
        // gives null.
        val bytes = withContext(Dispatchers.IO) { contentResolver.openInputStream(uri)?.use { it.readBytes() } }
        if (bytes == null) {
            callback.onError(app.res2.StringResources.err_file_request_failed)
            return@launch
        }
        // An unknown MIME type is saved with a jpg extension.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(format) ?: "jpg"
        // For example, a PNG picked at 1700000000000 ms is named 1700000000000.png.
        val fileName = "${System.currentTimeMillis()}.$extension"
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        saveAttachToS3(fileName, bytes.toRequestBody(format.toMediaTypeOrNull()), Ref.IntRef(), format, versionName, callback)
    }
}
