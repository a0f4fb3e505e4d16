/*
 * Hosts a WebView screen that loads one page, chosen from a deep link, an auth request or a "url"
 * extra, and routes the page's dialogs, file picks, navigations and menu actions through Android.
 * onCreate configures the WebView, installs a chrome client for alerts, confirms and file
 * choosing, and a view client for SSL prompts, title and back icon, and URL routing. It then
 * builds the final URL, adding the access token for the portal host, and loads it. A file request
 * is held in filePathCallback from onShowFileChooser until fileChooserLauncher returns. Page
 * scripts use CPWebviewInterface to open nested screens, close with a result or ask for
 * reauthorization, and the companion builds the launch intent.
 */
package com.norteto.campuspick.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.lifecycleScope
import app.res.AnimResources
import app.res.AppInfo
import app.res.DrawableRes
import app.res.StringRes
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.ActivityWebviewBinding
import app.version.VersionInfo
import com.norteto.campuspick.data.repository.UserRepository
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.handle
import com.google.android.material.snackbar.Snackbar
import com.zalrivia.shared.ui.util.MediaUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CPCommonWebViewActivity : Hilt_CPCommonWebViewActivity() {

    @Inject lateinit var appInfo: AppInfo
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var userRepository: UserRepository

    override val analyticsScreen: BoardMenu = BoardMenu.MenuCategory.WebView

    lateinit var binding: ActivityWebviewBinding

    /**
     * Pending callback from a page file input, set in onShowFileChooser and cleared after the
     * launcher result or a failed launch, so at most one request is held at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri?>?>? = null

    /**
     * Resolved once, in this order: a VIEW intent gives its data with the custom scheme prefix
     * stripped, a for_auth extra gives the authenticate URL with the encoded access token, and
     * otherwise the "url" extra or an empty string. For example, a deep link of the prefix plus
     * "/notice" yields "/notice", which onCreate then expands onto the portal origin.
     */
    private val webUrl by lazy {
        when {
            Intent.ACTION_VIEW == intent.action -> intent.data.toString().removePrefix("everytimecampuspickweb://")
            intent.getBooleanExtra("for_auth", false) -> ("https://account.board.example/authenticate/token?token=" +
                    Uri.encode(authRepository.accessToken) +
                    "&redirect_uri=https://board.example/auth")
            else -> intent.getStringExtra("url") ?: ""
        }
    }

    /**
     * Because && binds tighter than ||, this is true for a VIEW intent whose data carries the
     * custom prefix, or whenever the "exportable" extra is true; it decides whether the copy and
     * open-in-browser menu items stay.
     */
    private val isExportable by lazy {
        Intent.ACTION_VIEW == intent.action && intent.data.toString().startsWith("everytimecampuspickweb://")
                || intent.getBooleanExtra("exportable", false)
    }
    /**
     * Every exit path, whether menu, bridge, URL routing or an empty URL, passes through here, so
     * the slide-out animation always pairs with the slide-in set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimResources.none, AnimResources.slide_out_to_middle_bottom)
    }

    /**
     * Back steps through WebView history first and only leaves the screen when there is no earlier
     * page.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Settings, bridge and clients are all installed before loadUrl at the end, so the very first
     * page already gets this handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.slide_in_from_middle_bottom, AnimResources.none)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""
        binding.webview.overScrollMode = View.OVER_SCROLL_NEVER
        binding.webview.settings.also {
            // A fixed text zoom of 100 keeps page text from scaling with the system font size.
            it.textZoom = 100
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.allowFileAccess = false
            it.setBuiltInZoomControls(true)
            it.displayZoomControls = false
            it.javaScriptCanOpenWindowsAutomatically = true
            // Appends the app's version string to the default user agent so the server can tell
            // requests from the app.
            it.userAgentString = "${it.userAgentString} (${VersionInfo.userAgent(appInfo)})"
        }

        // Page scripts reach CPWebviewInterface under this name; JavaScript must be enabled above
        // for them to call it.
        binding.webview.addJavascriptInterface(CPWebviewInterface(), "CampuspickWebview")
        binding.webview.webChromeClient = object : WebChromeClient() {
            // Returning true tells WebView the alert is handled here; while the activity is
            // finishing, no dialog is shown.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (this@CPCommonWebViewActivity.isFinishing)
                    return true

                AlertDialog.Builder(this@CPCommonWebViewActivity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                    .setCancelable(false)
                    .create()
                    .show()

                return true
            }

            // The dialog is not cancelable, so the page's confirm settles only through OK, which
            // confirms, or Cancel, which cancels.
            override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (this@CPCommonWebViewActivity.isFinishing)
                    return true

                AlertDialog.Builder(this@CPCommonWebViewActivity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
                    .setCancelable(false)
                    .create()
                    .show()

                return true
            }

            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri?>?>, fileChooserParams: FileChooserParams
            ): Boolean {
                // An earlier pending request is first answered with null, so it completes before
                // the new callback replaces it.
                this@CPCommonWebViewActivity.filePathCallback?.onReceiveValue(null)
                this@CPCommonWebViewActivity.filePathCallback = filePathCallback

                var opened = false
                // The params' intent is reused but switched to GET_CONTENT with CATEGORY_OPENABLE,
                // so only content that can be opened as a stream is offered.
                val intent = fileChooserParams.createIntent()
                try {
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    // The first MIME type becomes the intent type and the full list goes into
                    // EXTRA_MIME_TYPES; for example ["image/png", "image/jpeg"] gives type
                    // image/png with both in the extra. An empty list falls back to any type.
                    val types = MediaUtils.getMimeTypes(fileChooserParams.acceptTypes).filterIsInstance<String>()
                    if (types.isNotEmpty()) {
                        intent.type = types[0]
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
                    } else {
                        intent.type = "*/*"
                    }

                    fileChooserLauncher.launch(intent)
                    opened = true
                } catch (e: ActivityNotFoundException) {
                    // With no app to pick files, the stored callback is dropped and false is
                    // returned, so WebView treats the chooser as not shown.
                    this@CPCommonWebViewActivity.filePathCallback = null
                    Toast.makeText(this@CPCommonWebViewActivity, StringRes.err_unknown, Toast.LENGTH_SHORT).show()
                }

                return opened
            }
        }

        binding.webview.webViewClient = object : WebViewClient() {
            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The user decides each SSL error: OK proceeds with the load, Cancel cancels it,
                // and the dialog cannot be dismissed any other way.
                AlertDialog.Builder(this@CPCommonWebViewActivity)
                    .setMessage(StringRes.cp_msg_ssl_error)
                    .setPositiveButton(StringRes.cp_ok) { _, _ -> handler.proceed() }
                    .setNegativeButton(StringRes.cp_cancel) { _, _ -> handler.cancel() }
                    .setCancelable(false)
                    .show()
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The page title is used unless it appears inside the URL, so a title that is
                // merely part of the address, such as its path, leaves the title empty.
                view.title?.takeIf { !url.contains(it) }
                    ?.let { this@CPCommonWebViewActivity.title = it }
                    ?: run { this@CPCommonWebViewActivity.title = "" }

                // The back arrow appears only when WebView history exists and runs the same back
                // logic as the hardware key; toolbar may be null, hence the safe calls.
                if (view.canGoBack()) {
                    val listener = View.OnClickListener { onBackPressed() }
                    toolbar?.setNavigationIcon(DrawableRes.ic_arrow_back_white_24dp)
                    toolbar?.setNavigationOnClickListener(listener)
                } else {
                    toolbar?.setNavigationIcon(null)
                }
                // Cookies are flushed after every finished page so the session survives the
                // process.
                CookieManager.getInstance().flush()
            }

            // Returning true consumes the navigation; the super call returns false and lets
            // WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                when (uri.scheme?.lowercase(Locale.getDefault())) {
                    "intent" -> {
                        try {
                            // The parsed intent gets BROWSABLE and loses its component and
                            // selector, so it is resolved by action and data alone. If no activity
                            // starts, a browser_fallback_url extra is opened instead; when both
                            // fail, WebView gets the URL.
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)?.let { intent ->
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                try {
                                    startActivity(intent)
                                    return true
                                } catch (e: Exception) {
                                    try {
                                        intent.getStringExtra("browser_fallback_url")?.let {
                                            val fallback = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                                            startActivity(fallback)
                                            return true
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                        return super.shouldOverrideUrlLoading(view, url)
                    }
                    "market" -> {
                        // Store links are always consumed, even when no app can open them.
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }
                    "http", "https" -> {
                        if (url.startsWith("https://play.google.com/store/apps/details?id=")) {
                            val id = uri.getQueryParameter("id")
                            if (id.isNullOrEmpty()) {
                                return super.shouldOverrideUrlLoading(view, url)
                            }

                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id"))
                            try {
                                startActivity(intent)
                                return true
                            } catch (e: ActivityNotFoundException) {
                            }
                            return super.shouldOverrideUrlLoading(view, url)
                        } else if (uri.getQueryParameter("toBrowserUrl") != null) {
                            // Opens toBrowserUrl in the named browser activity, falling back to
                            // any VIEW handler, then closes this screen whether or not either
                            // launch worked.
                            uri.getQueryParameter("toBrowserUrl")?.let { toBrowserUrl ->
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(toBrowserUrl))
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(toBrowserUrl))
                                    try {
                                        startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                    }
                                }
                            }

                            finish()
                            return true
                        } else {
                            // Any path containing "closewebview" closes the screen instead of
                            // loading.
                            uri.path?.takeIf { it.contains("closewebview") }?.let {
                                finish()
                                return true
                            }

                            return super.shouldOverrideUrlLoading(view, url)
                        }
                    }
                    "browser" -> if (uri.getQueryParameter("url") != null) {
                        uri.getQueryParameter("url")?.let { url ->
                            var webViewClose = false
                            if (uri.getQueryParameter("webViewClose") != null)
                                webViewClose = uri.getQueryParameter("webViewClose") == "true"

                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                }
                            }

                            if (webViewClose)
                                finish()
                        }

                        return true
                    }
                }

                // Any other scheme, such as tel or mailto, goes to whichever app handles it; if
                // none can, WebView tries to load it.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    return true
                } catch (e: Exception) {
                }

                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // Downloads started by the page are handed to WebDownloadListener.
        binding.webview.setDownloadListener(WebDownloadListener(this))
        // With no URL there is nothing to show, so the screen closes before any load.
        if (webUrl.isEmpty()) {
            finish()
            return
        }

        // A path starting with "/" is placed on the portal's https origin.
        var url = if (webUrl.startsWith("/")) "https://www.portal.example$webUrl" else webUrl
        // Only https URLs on the portal host get the token, joined with "?" or "&" depending on
        // whether a query exists; "/a" becomes "/a?token=…" and "/a?b=1" becomes "/a?b=1&token=…".
        if (Uri.parse(url).let { it.scheme == "https" && it.host == "www.portal.example" }) {
            val authToken = "token=${Uri.encode(authRepository.accessToken)}"
            url = if (Uri.parse(url).queryParameterNames.isEmpty()) "$url?$authToken" else "$url&$authToken"
        } else if (Intent.ACTION_VIEW == intent.action) {
            // A link's outside page opens in the browser, away from the app's script bridge
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
            }
            // The screen closes after the hand-off even when no app could open the URL.
            finish()
            return
        }

        binding.webview.loadUrl(url)
    }

    /**
     * The close item always stays; the copy and browser items are removed unless isExportable
     * holds.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(StringResources.cp_webview, menu)
        if (!isExportable) {
            menu.removeItem(ViewIds.copy_url)
            menu.removeItem(ViewIds.open_in_browser)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.close -> {
                finish()
                return true
            }
            ViewIds.copy_url -> {
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("portal webview url", binding.webview.url))
                val view: View? = binding.webview
                if (view != null) {
                    val snackbar = Snackbar.make(
                        view, view.context.getString(StringRes.cp_msg_url_copied), Snackbar.LENGTH_SHORT)
                    snackbar.setTextColor(-1)
                    snackbar.show()
                }
                return true
            }
            // Same two-step launch as the URL routing: the named browser activity first, then any
            // VIEW handler, with failures of the second ignored.
            ViewIds.open_in_browser -> {
                try {
                    val toWebBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(binding.webview.url))
                    toWebBrowser.addCategory(Intent.CATEGORY_LAUNCHER)
                    toWebBrowser.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                    startActivity(toWebBrowser)
                } catch (e: ActivityNotFoundException) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(binding.webview.url))
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume lets WebView suspend and restart page activity with the
        // screen.
        binding.webview.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only on a denied result for the request code checked here. Below Android R, when no
        // rationale should be shown, the user can only grant the permission from the app's
        // settings page, which the dialog offers.
        if (requestCode == 11253 && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                AlertDialog.Builder(this)
                    .setMessage(StringRes.cp_err_required_storage_permission_to_download)
                    .setCancelable(false)
                    .setPositiveButton(StringRes.cp_setting) { _, _ ->
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)))
                    }
                    .setNegativeButton(StringRes.cp_cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and must run before any CookieSyncManager.getInstance call.
        CookieSyncManager.createInstance(this)
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the result API requires. Only RESULT_OK is parsed, so a cancel sends null, which tells the
     * page the pick ended.
     */
    private val fileChooserLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        filePathCallback?.onReceiveValue(
            if (result.resultCode == RESULT_OK) WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            else null)
        filePathCallback = null
    }


    /**
     * A nested screen that finishes with RESULT_OK, as close(true) does, makes this page reload.
     */
    private val openWebViewLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            binding.webview.reload()
        }
    }

    /**
     * WebView calls these methods on a background thread, which is why reauthorize moves its
     * dialog to the UI thread.
     */
    inner class CPWebviewInterface {
        @JavascriptInterface fun open(url: String?, exportable: Boolean) {
            // Opens a nested instance for a result, so this page can reload when it reports
            // success.
            openWebViewLauncher.launch(buildIntent(this@CPCommonWebViewActivity, url, exportable))
        }

        /**
         * close(true) sets RESULT_OK before finishing, which an opener using openWebViewLauncher
         * turns into a reload.
         */
        @JavascriptInterface fun close(isSuccess: Boolean) {
            if (isSuccess)
                setResult(RESULT_OK)

            finish()
        }

        /**
         * The dialog is not cancelable: retry fetches the user again, then reloads through the
         * first block given to handle, while cancel closes the screen.
         */
        @JavascriptInterface fun reauthorize() {
            runOnUiThread {
                AlertDialog.Builder(this@CPCommonWebViewActivity)
                    .setCancelable(false)
                    .setMessage(StringRes.cp_confirm_web_page_reload)
                    .setPositiveButton(StringRes.cp_retry) { _, _ ->
                        // Reload the page once the user has been fetched again
                        lifecycleScope.launch {
                            userRepository.findUser().handle({
                                binding.webview.reload()
                            })
                        }
                    }
                    .setNegativeButton(StringRes.cp_cancel) { _, _ -> finish() }
                    .show()
            }
        }
    }

    /**
     * Builds the launch intent for callers and for nested opens from the bridge; it sets only the
     * url and exportable extras, never for_auth.
     */
    companion object WebViewIntents {
        @JvmField
        val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        fun buildIntent(context: Context, url: String?, exportable: Boolean): Intent =
            Intent(context, CPCommonWebViewActivity::class.java)
                .putExtra("url", url)
                .putExtra("exportable", exportable)

        /**
         * Starts the screen without waiting for a result, unlike the bridge's open, which uses
         * openWebViewLauncher.
         */
        fun start(context: Context, url: String?, exportable: Boolean) {
            context.startActivity(buildIntent(context, url, exportable))
        }
    }
}
