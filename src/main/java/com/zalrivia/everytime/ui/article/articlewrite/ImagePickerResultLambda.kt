/*
 * Checks picked media before adding it. Each file's MIME type is worked out from its extension,
 * and GIFs and videos are counted. If any are found, a non-cancelable alert is shown, and the
 * whole result is handed to ResultDialogListener on its OK button. Otherwise everything is added
 * at once through addImages.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.app.AlertDialog
import android.net.Uri
import android.webkit.MimeTypeMap
import com.esafirm.imagepicker.model.Image
import app.res2.StringResources

class ImagePickerResultLambda(private val activity: ArticleWriteActivity) : Function1<List<Image>, Unit> {
    override fun invoke(result: List<Image>) {
        var gifOrVideoCount = 0
        for (image in result) {
            val file = Uri.parse(image.path).toString()
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(file)
            // When getFileExtensionFromUrl yields null or empty, the text after the last dot is
            // used instead. No dot, or a dot only at index 0, gives an empty extension.
            val extension =
                if (fileExtension.isNullOrEmpty()) {
                    // fall back to the text after the last dot
                    val lastDotIndex = file.lastIndexOf('.')
                    if (lastDotIndex > 0) {
                        file.substring(startIndex = lastDotIndex + 1)
                    } else {
                        ""
                    }
                } else {
                    fileExtension
                }
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (mimeType != null) {
                // A type such as "video/mp4" splits into ["video", "mp4"]. Extensions with no
                // known type give null and are not counted.
                val mimeTypeArray = mimeType.split("/").toTypedArray()
                if ((mimeTypeArray[0] == "image" && mimeTypeArray[1] == "gif") || (mimeTypeArray[0] == "video")) {
                    gifOrVideoCount++
                }
            }
        }
        // A single GIF or video is enough to show the alert. The list passed on is the full,
        // unfiltered result.
        if (gifOrVideoCount > 0) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(StringResources.msg_video_illegality_alert).setPositiveButton(android.R.string.ok,
                ResultDialogListener(activity, result)).setCancelable(false).create().
            show()
        } else {
            ArticleWriteActivity.addImages(activity, result)
        }
    }
}
