/*
 * Turns web view downloads into system DownloadManager jobs. Before Android 11 it first checks the
 * storage permission. It derives a safe file name from the URL and Content-Disposition, then saves
 * the file under the public Downloads folder. The download request reuses the page's cookies and
 * user agent. A snackbar reports either the start of the download or a generic error.
 */
package com.zalrivia.everytime.ui

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import com.zalrivia.everytime.util.SnackbarUtils
import app.res2.StringResources
import java.net.URLDecoder

class WebViewDownloadListener(
    private val activity: CommonWebViewActivity,
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {

        // Below Android 11 writing to the public downloads folder needs the storage permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.requestPermissions(
                CommonWebViewActivity.storagePermissions,
                11253
            )
            // Nothing is queued on this path. The permission request only runs and the method
            // returns.
            return
        }

        try {
            val request = DownloadManager.Request(Uri.parse(url))
            request.setMimeType(mimetype)
            // Forwarding the web view's cookies lets the separate download request use the same
            // session as the page.
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription(activity.resources.getString(StringResources.downloading))
            // The guessed name is URL-decoded, and if decoding throws, the raw guess is kept.
            // Semicolons are then removed, and only the part after the last slash is used. For
            // example, "a%2Fb.pdf" decodes to "a/b.pdf" and becomes "b.pdf".
            val title = fileNameOnly((try {
                URLDecoder.decode(
                    URLUtil.guessFileName(url, contentDisposition, mimetype),
                    "utf-8"
                )
            } catch (e: Exception) {
                URLUtil.guessFileName(url, contentDisposition, mimetype)
            }).replace(";", ""))
            request.setTitle(title)
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The title also serves as the file name inside Downloads.
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                title
            )

            val dm =
                activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)

            SnackbarUtils.showTextSnackbar(
                activity.binding.webView,
                activity.getString(StringResources.downloading)
            )
        } catch (e: Exception) {
            SnackbarUtils.showTextSnackbar(
                activity.binding.webView,
                activity.getString(StringResources.err_unknown)
            )
        }
    }

    /**
     * Trims the text after the last slash. An empty result, ".", or ".." falls back to
     * "downloadfile", so "dir/" becomes "downloadfile".
     */
    private fun fileNameOnly(name: String): String {
        val base = name.substringAfterLast('/').trim()
        return if (base.isEmpty() || base == "." || base == "..") "downloadfile" else base
    }

}
