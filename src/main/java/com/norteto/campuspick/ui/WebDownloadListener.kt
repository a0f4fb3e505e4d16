/*
 * Hands a download requested by a WebView to the system DownloadManager, carrying over that URL's
 * cookies and the WebView's user agent. The saved file is named from the URL or
 * Content-Disposition. Below API 30, if write-storage permission is missing, the listener only
 * requests it; nothing is queued, so the download must be started again. Any failure while queuing
 * shows an unknown-error snackbar.
 */
package com.norteto.campuspick.ui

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
import android.webkit.WebView
import campuspickres.CampusPickStrings
import com.norteto.campuspick.utils.SnackbarHelper
import java.net.URLDecoder

class WebDownloadListener(private val activity: CPCommonWebViewActivity) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val activity = this.activity
        // From API 30 on, the permission check is skipped entirely.
        if ((Build.VERSION.SDK_INT < 30) && (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        ) {
            activity.requestPermissions(
                CPCommonWebViewActivity.storagePermissions,
                11253
            )
        } else {
            try {
                // Forwarding the WebView's cookies lets downloads that need a login session
                // succeed.
                val cookies = CookieManager.getInstance().getCookie(url)
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType(mimetype)
                request.addRequestHeader("cookie", cookies)
                request.addRequestHeader("User-Agent", userAgent)

                request.setDescription(activity.resources.getString(CampusPickStrings.cp_downloading))
                val guessedName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                val filename =
                    try {
                        // Percent-decoding followed by baseName turns a guessed "a%2Fb.pdf" into
                        // "b.pdf". If decoding fails, the undecoded name is used. Semicolons are
                        // then removed from whichever name results.
                        baseName(URLDecoder.decode(guessedName, "utf-8"), guessedName)
                    } catch (e: Exception) {
                        guessedName
                    }.replace(";", "")
                request.setTitle(filename)

                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file goes to the public Downloads folder under the cleaned name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

                val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
                activity.binding.let {
                    SnackbarHelper.showSnackbar(it.webview, CampusPickStrings.cp_downloading)
                }
            } catch (e: Exception) {
                // ダウンロード時になんかエラーが発生してしまった場合の処理
                activity.binding.let {
                    SnackbarHelper.showSnackbar(it.webview, CampusPickStrings.cp_err_unknown)
                }
            }
        }
    }

    /**
     * Keeps only the last path segment after '/' or '\'. An empty segment, ".", or ".." returns
     * fallback instead, so "x/.." yields fallback.
     */
    private fun baseName(name: String, fallback: String): String {
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base.isEmpty() || base == "." || base == "..") fallback else base
    }
}
