/*
 * Shows a web page in a WebView and lets the page call back into the app. onCreate configures the
 * web view, installs the clients, the download listener and the script bridge, then loads webUrl
 * or finishes when it is empty. Pending requests wait in fields until their result arrives: the
 * file chooser callback in onActivityResult, the geolocation callback in
 * onRequestPermissionsResult, and a page's barcode request in barcodeLauncher. Each is cleared
 * after one answer. Back leaves a full-screen view first, then walks web history, then closes.
 */
package com.zalrivia.everytime.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.norteto.data.auth.AuthRepository
import com.zalrivia.everytime.databinding.ActivityCommonWebViewBinding
import com.zalrivia.everytime.ui.etc.BarcodeScannerActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The app's in-app browser. Callers pass the page as the "url" extra (an absolute URL), or as the
 * "redirect_url" extra (a path of the service, opened through the account host with the user's
 * token so the page is logged in). "exportable" adds copy/open-in-browser to the menu,
 * "from_operational_alert" returns to the main screen when the page closes itself, and
 * "disable_action_bar" keeps the page title out of the toolbar.
 */
@AndroidEntryPoint
class CommonWebViewActivity : Hilt_CommonWebViewActivity() {

    @Inject lateinit var authRepository: AuthRepository

    lateinit var binding: ActivityCommonWebViewBinding

    override val screen: NavItem
        get() = NavItem.BlankRoute

    /**
     * These two are Lazy objects rather than delegated properties, so callers read .value. Each
     * reads its extra once, on first access, and defaults to false.
     */
    val disableActionBar = lazy { intent.getBooleanExtra(EXTRA_DISABLE_ACTION_BAR, false) }
    val isFromOperationalAlert = lazy { intent.getBooleanExtra(EXTRA_FROM_OPERATIONAL_ALERT, false) }
    private val isExportable by lazy { intent.getBooleanExtra(EXTRA_EXPORTABLE, false) }

    /** Set by CommonWebViewClient when the main frame answers with an HTTP error. */
    var hasHttpError = false
    /** The last page that finished loading. */
    var currentUrl: String? = null

    /**
     * Held until onActivityResult receives REQUEST_FILE_CHOOSER, then answered once and cleared.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * This origin and the callback below form one pending request; onRequestPermissionsResult
     * answers it for REQUEST_LOCATION and clears both.
     */
    var pendingGeolocationOrigin: String? = null
    var pendingGeolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Non-null exactly while setFullscreenMode has a view shown; onBackPressed checks it before
     * web history.
     */
    var fullscreenView: View? = null

    /** The page's pending barcode callback (a JavaScript function name). */
    private var barcodeCallback: String? = null
    /** The origin of the page that asked for the barcode. */
    private var barcodeOrigin: String? = null

    private fun originOf(url: String?): String? {
        val uri = url?.let { Uri.parse(it) } ?: return null
        val scheme = uri.scheme ?: return null
        val authority = uri.authority ?: return null
        return "$scheme://$authority"
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity starts. Both pending fields are cleared before any check, so one scan answers
     * at most one request, and the result is dropped if the page's origin changed meanwhile. A
     * cancelled scan sends an empty string, and JSONObject.quote makes the text a script string
     * literal, so a scan of ab"c calls callback("ab\"c").
     */
    private val barcodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val callback = barcodeCallback ?: return@registerForActivityResult
        barcodeCallback = null
        val origin = barcodeOrigin
        barcodeOrigin = null
        if (origin == null || origin != originOf(binding.webView.url)) return@registerForActivityResult
        val text = if (result.resultCode == Activity.RESULT_OK)
            result.data?.getStringExtra(BarcodeScannerActivity.EXTRA_BARCODE_STRING) else null
        binding.webView.evaluateJavascript("$callback(${JSONObject.quote(text ?: "")})", null)
    }

    /**
     * The first match wins: a VIEW intent with data, then the redirect extra, then the url extra.
     * With none of these the value is empty, and onCreate finishes without loading anything.
     */
    val webUrl: String by lazy {
        val redirect = intent.getStringExtra(EXTRA_REDIRECT_URL)
        when {
            Intent.ACTION_VIEW == intent.action && intent.data != null -> intent.data.toString()
            redirect != null -> createRedirectUrl(redirect)
            else -> intent.getStringExtra(EXTRA_URL) ?: ""
        }
    }

    /**
     * A service path is opened through the account host, which sets the session from the token
     * and then sends the page on to the path.
     */
    private fun createRedirectUrl(path: String): String {
        // Decoding first keeps an already-encoded path from being encoded twice below. For
        // example, %2Fboard%2F1 becomes /board/1 and gets SERVICE_HOST prepended, while a value
        // not starting with / is used as it is.
        val decoded = Uri.decode(path)
        val target = if (decoded.startsWith("/")) "$SERVICE_HOST$decoded" else decoded
        // Token and target are each encoded so that their own &, ? and = characters stay inside
        // their query parameter instead of splitting the URL. A null token is sent as an empty
        // value.
        return "$ACCOUNT_HOST/authenticate/token?token=" + Uri.encode(authRepository.accessToken ?: "") +
            "&redirect_uri=" + Uri.encode(target)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getToolbar()
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        if (disableActionBar.value) {
            supportActionBar?.hide()
        }

        // Cookies must be accepted for the session that the account host sets during a redirect to
        // reach the requests that follow.
        CookieManager.getInstance().setAcceptCookie(true)
        binding.webView.settings.apply {
            textZoom = 100
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            setGeolocationEnabled(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            userAgentString = "$userAgentString ($packageName)"
        }
        binding.webView.webViewClient = CommonWebViewClient(this)
        binding.webView.webChromeClient = CommonWebChromeClient(this)
        binding.webView.setDownloadListener(WebViewDownloadListener(this))
        // Page scripts reach WebViewInterface under this global name.
        binding.webView.addJavascriptInterface(WebViewInterface(), "EverytimeWebview")

        // Checked after the web view is configured; an empty address finishes the activity, and
        // the return skips loadUrl.
        if (webUrl.isEmpty()) {
            finish()
            return
        }
        binding.webView.loadUrl(webUrl)
    }

    /** Called by CommonWebViewClient when a page has finished loading. */
    fun handleUrl(url: String) {
        currentUrl = url
    }

    /**
     * Overridden only to widen access to public; the behavior is the superclass's.
     */
    public override fun setBackButtonListener(listener: View.OnClickListener) {
        super.setBackButtonListener(listener)
    }

    fun toolbarOrNull() = getToolbar()

    /**
     * Shows a page's full-screen view (a video) over the web view, or puts the web view back.
     */
    fun setFullscreenMode(view: View?, open: Boolean) {
        val container = binding.fullscreenContainer
        // A null view with open true takes the else branch, so the web view is shown again instead
        // of an empty container.
        if (open && view != null) {
            fullscreenView = view
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            container.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
        } else {
            fullscreenView?.let { container.removeView(it) }
            fullscreenView = null
            container.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        when {
            fullscreenView != null -> setFullscreenMode(view = null, open = false)
            binding.webView.canGoBack() -> binding.webView.goBack()
            else -> super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // On cancel this passes null, so the page's pending file request still gets an answer.
            // Clearing the field makes later results with this code do nothing.
            fileChooserCallback?.onReceiveValue(
                if (resultCode == RESULT_OK) WebChromeClient.FileChooserParams.parseResult(resultCode, data) else null
            )
            fileChooserCallback = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION) {
            // An empty result array, as when the request is interrupted, counts as denied; only
            // the first permission's result is read.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            // retain is false, so the answer covers this request only and the page must ask again
            // next time.
            pendingGeolocationCallback?.invoke(pendingGeolocationOrigin, granted, false)
            pendingGeolocationCallback = null
            pendingGeolocationOrigin = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The items exist only for exportable pages; their IDs are matched in
        // onOptionsItemSelected.
        if (isExportable) {
            menu.add(Menu.NONE, MENU_COPY_URL, Menu.NONE, res.R.string.copy_url)
            menu.add(Menu.NONE, MENU_OPEN_IN_BROWSER, Menu.NONE, res.R.string.open_in_browser)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Uses the page shown now, falling back to webUrl before the web view has a URL.
        val url = binding.webView.url ?: webUrl
        return when (item.itemId) {
            MENU_COPY_URL -> {
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("webview url", url))
                true
            }
            MENU_OPEN_IN_BROWSER -> {
                // Any failure to start a viewer, such as no app handling the URL, is swallowed,
                // and the item still counts as handled.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ignored: Exception) {
                }
                true
            }
            // The toolbar's home button closes the activity outright instead of going back in web
            // history.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /** What a page may ask of the app. */
    inner class WebViewInterface {
        /**
         * Script bridge methods run on a background thread, so the work moves to the main thread
         * through lifecycleScope. setResult comes before finish so the caller sees RESULT_OK;
         * false leaves the result unset.
         */
        @JavascriptInterface
        fun close(isSuccess: Boolean) {
            lifecycleScope.launch {
                if (isSuccess) setResult(RESULT_OK)
                finish()
            }
        }

        /** Opens the barcode scanner; the decoded text is passed to the page's [callback]. */
        @JavascriptInterface
        fun scanBarcode(callback: String) {
            lifecycleScope.launch {
                // The name is pasted into script text later, so it must be a dotted identifier
                // path such as app.onScan or $cb1. Anything else, such as foo() or a b, is ignored
                // without notice.
                if (!CALLBACK_NAME.matches(callback)) return@launch
                barcodeCallback = callback
                // The origin is taken now so that the result handler can drop the answer if the
                // web view has moved to another origin.
                barcodeOrigin = originOf(binding.webView.url)
                barcodeLauncher.launch(Intent(this@CommonWebViewActivity, BarcodeScannerActivity::class.java))
            }
        }
    }

    /** The starters the screens call, under the names they use. */
    object WebViewLauncher {
        /**
         * A null url is stored as a null extra, which makes webUrl empty and the activity finish
         * at once.
         */
        @JvmStatic
        fun createIntent(context: Context, url: String?): Intent =
            Intent(context, CommonWebViewActivity::class.java).putExtra(EXTRA_URL, url)

        @JvmStatic
        fun createRedirectIntent(context: Context, url: String): Intent =
            Intent(context, CommonWebViewActivity::class.java).putExtra(EXTRA_REDIRECT_URL, url)

        @JvmStatic
        fun start(context: Context?, url: String?) {
            context?.startActivity(createIntent(context, url))
        }

        @JvmStatic
        fun startRedirect(context: Context?, path: String) {
            context?.startActivity(createRedirectIntent(context, path))
        }

        @JvmStatic
        fun startExportable(context: Context?, url: String) {
            context?.startActivity(createIntent(context, url).putExtra(EXTRA_EXPORTABLE, true))
        }

        @JvmStatic
        fun start(context: Context?, url: String, title: String?) {
            context?.startActivity(createIntent(context, url).putExtra(EXTRA_TITLE, title))
        }
    }

    /** Same starters under the other name some screens use. */
    object Launcher {
        @JvmStatic
        fun startExportable(context: Context?, url: String) = WebViewLauncher.startExportable(context, url)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_REDIRECT_URL = "redirect_url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_EXPORTABLE = "exportable"
        const val EXTRA_FROM_OPERATIONAL_ALERT = "from_operational_alert"
        const val EXTRA_DISABLE_ACTION_BAR = "disable_action_bar"

        const val REQUEST_FILE_CHOOSER = 1
        const val REQUEST_LOCATION = 12352
        private const val MENU_COPY_URL = 1
        private const val MENU_OPEN_IN_BROWSER = 2
        /**
         * Matches one or more identifiers joined by dots, each starting with a letter, _ or $ and
         * continuing with word characters or $.
         */
        private val CALLBACK_NAME = Regex("^[A-Za-z_\$][\\w\$]*(\\.[A-Za-z_\$][\\w\$]*)*\$")

        private const val SERVICE_HOST = "https://campus.example"
        private const val ACCOUNT_HOST = "https://account.main.example"

        @JvmField
        val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        @JvmField
        val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * PERMISSIONS and STRINGS refer to the same array objects as storagePermissions and
         * locationPermissions, so a write through one name is seen through the other.
         */
        @JvmField
        val PERMISSIONS = storagePermissions

        @JvmField
        val STRINGS = locationPermissions

        /**
         * These companion statics forward to WebViewLauncher; open and startRedirect start the
         * same redirect intent.
         */
        @JvmStatic
        fun createRedirectIntent(context: Context, url: String): Intent = WebViewLauncher.createRedirectIntent(context, url)

        @JvmStatic
        fun start(context: Context?, url: String) = WebViewLauncher.start(context, url)

        @JvmStatic
        fun startRedirect(context: Context?, path: String) = WebViewLauncher.startRedirect(context, path)

        @JvmStatic
        fun open(context: Context?, path: String) = WebViewLauncher.startRedirect(context, path)
    }
}
