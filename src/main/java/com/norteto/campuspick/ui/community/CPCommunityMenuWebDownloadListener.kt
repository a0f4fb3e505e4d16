/*
 * Turns a web view download into a system DownloadManager job. On Android 11 or later, or once
 * write storage permission is granted, it builds a request with the page's cookies and user agent,
 * derives a cleaned file name and saves to public Downloads with a snackbar; otherwise it asks for
 * the storage permissions. Any exception while building or enqueueing shows an unknown-error
 * snackbar.
 */
package com.norteto.campuspick.ui.community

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
import app.ui.binding.BoardItemBinding
import com.norteto.campuspick.utils.SnackbarHelper
import java.net.URLDecoder

class CPCommunityMenuWebDownloadListener(
    private val webFragment: CPCommunityMenuWebFragment,
    private val binding: BoardItemBinding
) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val permissions = CPCommunityMenuWebFragment.storagePermissions
        val snackbarHost = binding.imgViewCount
        // Below Android 11 the storage permission is needed before downloading
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
            (webFragment.activity?.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ?: -1) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                val request = DownloadManager.Request(Uri.parse(url))
                val cookie = CookieManager.getInstance().getCookie(url)
                request.setMimeType(mimetype)
                request.addRequestHeader("cookie", cookie)
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription(webFragment.resources.getString(StringRes.downloading))
                // Example: a guessed name report%20v1.pdf decodes to report v1.pdf; if decoding
                // throws on a malformed escape, the undecoded guess is used. Either result then
                // loses ';' and has '/' and '\' turned into '_'.
                val decodedName = try {
                    val guessed = URLUtil.guessFileName(url, contentDisposition, mimetype)
                    URLDecoder.decode(guessed, "utf-8")
                } catch (e: Exception) {
                    URLUtil.guessFileName(url, contentDisposition, mimetype)
                }.replace(";", "").replace('/', '_').replace('\\', '_')
                // A name that is blank, '.' or '..' after cleaning falls back to the raw guess
                // with only ';' removed.
                val fileName = if (decodedName.isBlank() || decodedName == "." || decodedName == "..") {
                    URLUtil.guessFileName(url, contentDisposition, mimetype).replace(";", "")
                } else {
                    decodedName
                }
                request.setTitle(fileName)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                // With no activity the cast yields null and nothing is enqueued.
                val manager = webFragment.activity?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                manager?.enqueue(request)
                SnackbarHelper.showSnackbar(snackbarHost as WebView, StringRes.cp_downloading)
            } catch (e: Exception) {
                SnackbarHelper.showSnackbar(snackbarHost as WebView, StringRes.cp_err_unknown)
            }
        } else {
            // Also reached below Android 11 when the activity is null, because the fallback -1
            // never equals PERMISSION_GRANTED.
            webFragment.requestPermissions(permissions, 11253)
        }
    }
}
