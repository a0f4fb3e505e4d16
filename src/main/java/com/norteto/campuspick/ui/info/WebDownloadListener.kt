/*
 * Starts WebView file downloads through the system DownloadManager and saves them in the public
 * Downloads folder under a name derived from the URL and headers. Before Android 11 it needs
 * storage write permission first. Without that permission, the call only requests it and enqueues
 * nothing. Any exception while building or enqueueing the request shows an error snackbar instead.
 */
package com.norteto.campuspick.ui.info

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
import app.res.StringRes
import com.norteto.campuspick.utils.SnackbarHelper
import java.net.URLDecoder

class WebDownloadListener(
    private val activity: CPBaseInfoActivity,
    private val webView: WebView
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.requestPermissions(CPBaseInfoActivity.STORAGE_PERMISSIONS, 11253)
        } else try {
            val request = DownloadManager.Request(Uri.parse(url))
                .apply {
                    setMimeType(mimeType)
                    // Sending the WebView's cookies for this URL lets the download manager fetch
                    // files that need the page's login session.
                    addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
                    addRequestHeader("User-Agent", userAgent)
                    setDescription(activity.resources.getString(StringRes.downloading))
                    // The guessed name is URL-decoded as UTF-8. A malformed percent sequence makes
                    // decode throw, and then the undecoded guess is kept.
                    var filename =
                            try {
                                URLDecoder.decode(
                                    URLUtil.guessFileName(url, contentDisposition, mimeType),
                                    "utf-8"
                                )

                            } catch (e: Exception) {
                                URLUtil.guessFileName(url, contentDisposition, mimeType)

                            }


                    // Keeps only what follows the last slash and drops semicolons, so a decoded
                    // a/b;c.pdf becomes bc.pdf.
                    val title = filename.substringAfterLast('/').replace(";", "")
                    setTitle(title)
                    allowScanningByMediaScanner()
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        title
                    )
                }

            val downloadManager =
                activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
            SnackbarHelper.showSnackbar(webView, StringRes.downloading)
        }
        catch (exception: Exception) {
            // Reached when, for example, the Request constructor rejects a URL that is not http or
            // https.
            SnackbarHelper.showSnackbar(webView, StringRes.err_unknown)
        }
    }
}
