/*
 * Web view client for the department selection page. After each load it sets the title and a close
 * button. It refuses pages with SSL errors, and it ends the activity on any navigation the page
 * attempts. Navigation to the custom scheme returns the chosen departments as a result extra.
 */
package com.zalrivia.everytime.ui.chat

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import res.ColorResources
import app.res2.DrawableIds
import app.res2.StringResources

class DeptSelectWebViewClient(
    val activity: DeptSelectWebViewActivity,
    val web: WebView
) : WebViewClient() {

    /**
     * The page title is shown only when the URL does not contain it, so a title that is just part
     * of the address leaves the title empty.
     */
    override fun onPageFinished(view: WebView, url: String) {
        val pageTitle = view.title
        if (pageTitle != null
            && !url
                .contains(pageTitle)
        ) activity
            .title = pageTitle else activity
            .title = ""
        var icnBack: Drawable? = ContextCompat.getDrawable(activity, DrawableIds.icn_24_close)
        icnBack?.setTint(
            web.resources
                .getColor(
                    ColorResources.gray800, null
                )
        )
        activity.navigationToolbar?.navigationIcon = icnBack
        activity.navigationToolbar?.setNavigationOnClickListener { activity.finish() }
        // Cookies are flushed to persistent storage after every page load.
        CookieManager.getInstance().flush()
    }

    /**
     * The load is cancelled first, and no dialog is built when the activity is already finishing.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        handler.cancel()
        if (activity.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(StringResources.msg_ssl_error)
        builder.setPositiveButton(StringResources.ok, null)
        builder.setCancelable(false)
        builder.create().show()
    }

    /**
     * Every navigation is consumed by returning true. The custom scheme returns RESULT_OK with the
     * depts query value, possibly null, under "dept". Any other URL returns RESULT_OK with no
     * data, and both cases finish the activity.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val uri = request.url
        if ("everytimechatdepts" == uri.scheme) {
            val deptList = uri.getQueryParameter("depts")
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("dept", deptList))
            activity.finish()
        } else {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
        return true
    }
}
