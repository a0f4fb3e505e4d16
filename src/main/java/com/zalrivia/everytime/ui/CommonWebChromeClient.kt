/*
 * Bridges WebView page events to the hosting CommonWebViewActivity: location prompts, fullscreen
 * video, protected-media permission, JavaScript alert and confirm dialogs, and file picking. Each
 * callback reads or writes state held on the activity: the pending geolocation origin and
 * callback, the current fullscreen view, and the pending file chooser callback. Work that can't
 * finish at once, such as a runtime permission request or a picker launched for a result, is
 * parked in those activity fields under the request codes the activity defines.
 */
package com.zalrivia.everytime.ui

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent.ACTION_GET_CONTENT
import android.content.Intent.CATEGORY_OPENABLE
import android.content.Intent.EXTRA_MIME_TYPES
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import res.R
import com.norteto.campuspick.ui.ActionDispatchClickListener
import com.norteto.campuspick.ui.JsResultConfirmCancelListener
import com.norteto.campuspick.ui.JsResultConfirmListener
import com.zalrivia.shared.ui.util.MediaUtils

/**
 * handle WebChromeClient.
 */

class CommonWebChromeClient(
  private val activity: CommonWebViewActivity
) : WebChromeClient() {

  override fun onGeolocationPermissionsShowPrompt(
    origin: String,
    callback: GeolocationPermissions.Callback,
  ) {
    val permission = Manifest.permission.ACCESS_FINE_LOCATION

    // When the location permission is missing, the origin and callback are stored on the activity
    // and the method returns without answering the callback; only an already granted permission
    // answers at once.
    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
      activity.pendingGeolocationOrigin = origin
      activity.pendingGeolocationCallback = callback
      activity.requestPermissions(CommonWebViewActivity.locationPermissions,
        CommonWebViewActivity.REQUEST_LOCATION
      )
      return
    }
    // The two true arguments allow the origin and ask WebView to remember that choice.
    callback.invoke(origin, true, true)
  }

  override fun onShowCustomView(
    view: View?,
    callback: WebChromeClient.CustomViewCallback?,
  ) {
    // Only one fullscreen view is kept; if one is already showing, the new request is dismissed at
    // once through its own callback.
    when (activity.fullscreenView) {
      null -> activity.setFullscreenMode(view = view, open = true)
      else -> callback?.onCustomViewHidden()
    }
  }

  override fun onHideCustomView() {
    super.onHideCustomView()
    activity.setFullscreenMode(view = null, open = false)
  }

  override fun onPermissionRequest(request: PermissionRequest?) {
    // Only the protected media resource is granted, even if the request lists others; any other
    // request goes to the default handler, which denies it.
    if (request != null && request.resources.contains("android.webkit.resource.PROTECTED_MEDIA_ID")) {
      request.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
    } else {
      super.onPermissionRequest(request)
    }
  }

  // JsAlertResult.
  override fun onJsAlert(
    view: WebView,
    url: String,
    message: String,
    result: JsResult,
  ): Boolean {
    // No dialog is attempted on a finishing activity; returning true still tells WebView the alert
    // was handled here.
    if (activity.isFinishing) return true

    // The dialog can't be cancelled, so the page stays blocked until the button's listener acts on
    // the result.
    AlertDialog.Builder(activity)
      .setMessage(message)
      .setPositiveButton(android.R.string.ok, JsResultConfirmListener(result, action = 1))
      .setCancelable(false)
      .create()
      .show()

    return true
  }

  override fun onJsConfirm(
    view: WebView,
    url: String,
    message: String,
    result: JsResult,
  ): Boolean {
    // As in onJsAlert, a finishing activity gets no dialog but the call still counts as handled.
    if (activity.isFinishing) return true

    AlertDialog.Builder(activity)
      .setMessage(message)
      .setPositiveButton(android.R.string.ok, ActionDispatchClickListener(result, action = 2))
      .setNegativeButton(android.R.string.cancel, JsResultConfirmCancelListener(result, action = 1))
      .setCancelable(false)
      .create()
      .show()

    return true
  }

  /**
   * file select.
   */

  override fun onShowFileChooser(
    webView: WebView,
    filePathCallback: ValueCallback<Array<Uri>>,
    fileChooserParams: FileChooserParams,
  ): Boolean {
    // prevent doubling
    val filePath = activity.fileChooserCallback
    // A callback still pending from an earlier chooser is answered with null first, so the page's
    // earlier request ends before the new callback takes its place.
    filePath?.onReceiveValue(null)
    activity.fileChooserCallback = filePathCallback

    val intent = fileChooserParams.createIntent()
    return try {
      intent.action = ACTION_GET_CONTENT
      intent.addCategory(CATEGORY_OPENABLE)

      val list = MediaUtils.getMimeTypes(fileChooserParams.acceptTypes).filterIsInstance<String>()
      if (list.size > 0) {
        intent.type = list[0]
        intent.putExtra(
          EXTRA_MIME_TYPES,
          list.toTypedArray()
        )
      } else {
        intent.type = "*/*"
      }

      activity.startActivityForResult(intent, CommonWebViewActivity.REQUEST_FILE_CHOOSER)
      true
    } catch (e: ActivityNotFoundException) {
      // No app can handle the intent, so the stored callback is cleared and false tells WebView
      // the chooser was not shown.
      activity.fileChooserCallback = null
      Toast.makeText(activity.applicationContext, R.string.err_unknown, LENGTH_SHORT).show()
      false
    }
  }
}
