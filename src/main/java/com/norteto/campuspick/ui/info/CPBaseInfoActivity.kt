/*
 * Shows a web page for each info screen inside a WebView and injects each concrete screen by hand.
 * Injection runs once, when the context first becomes available, by casting the generated activity
 * component to the injector interface that matches the subclass. onCreate plays an optional enter
 * animation, sets the title and closes at once when isEnabled is false. Otherwise it configures
 * the WebView, adds a JavaScript bridge and loads pageUrl. The page can ask for reauthorization or
 * closing through the bridge, and back presses move through the WebView's history before leaving.
 */
package com.norteto.campuspick.ui.info

import android.Manifest
import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.res.AnimResources
import app.res.AppInfo
import app.res.StringRes
import app.ui.binding.ActivityWebviewBinding
import app.version.VersionInfo
import com.norteto.campuspick.data.repository.UserRepository
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.handle
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Base of the campus pick info screens (activity, club, contest, event, job, study): a web view
 * on the partner's page for [screenName]. It takes the place of the Hilt_ base the info screens
 * have none of, and asks the component to inject each screen through its injector.
 */
abstract class CPBaseInfoActivity : CPBaseActivity(), GeneratedComponentManager<Any> {

    @Inject lateinit var appInfo: AppInfo
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var userRepository: UserRepository

    /** The path of the partner's page, e.g. "activity". */
    abstract val screenName: String

    /** The title shown in the toolbar. */
    abstract val communityName: String

    /** Whether the screen opens its page; a disabled screen closes. */
    abstract val isEnabled: Boolean

    lateinit var binding: ActivityWebviewBinding

    /**
     * The WebView's pending file chooser callback, held until fileChooserLauncher returns.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * A cancelled chooser passes null, which tells the WebView no file was picked; the callback is
     * then dropped so a later result cannot answer it again.
     */
    val fileChooserLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        filePathCallback?.onReceiveValue(
            if (result.resultCode == RESULT_OK) WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            else null)
        filePathCallback = null
    }

    /**
     * Keeps inject from running a second time if the listener fires again.
     */
    private var injected = false
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory with Hilt's so that view models of these screens can be injected.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    init {
        // Registered in init so it is in place before super.onCreate makes the context available;
        // the @Inject fields are therefore set before onCreate reads appInfo.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                inject()
            }
        }
    }

    private fun inject() {
        val component = generatedComponent()
        // Each subclass has its own injector interface; a subclass that matches no branch gets no
        // injection, and its @Inject fields stay unset.
        when (this) {
            is CPActivityInfoActivity -> (component as InfoActivityInjector).injectCPActivityInfoActivity(this)
            is CPClubInfoActivity -> (component as InfoScreenInjector).injectCPClubInfoActivity(this)
            is CPContestInfoActivity -> (component as InfoDialogInjector).injectCPContestInfoActivity(this)
            is CPEventInfoActivity -> (component as InfoEventInjector).injectCPEventInfoActivity(this)
            is CPJobInfoActivity -> (component as InfoSettingInjector).injectCPJobInfoActivity(this)
            is CPStudyInfoActivity -> (component as InfoStudyInjector).injectCPStudyInfoActivity(this)
        }
    }

    fun getPagePath(): String = screenName

    /** The page this screen opens: the partner's page for [screenName] plus the caller's URL_PARAMETER. */
    val pageUrl: String
        get() = "https://www.school-portal.example/${getPagePath()}" + (intent.getStringExtra("URL_PARAMETER") ?: "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter animation plays unless the caller sets start_animation to false.
        if (intent.getBooleanExtra("start_animation", true)) {
            overridePendingTransition(AnimResources.slide_in_from_middle_bottom, AnimResources.none)
        }
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = communityName
        CPBaseActivity.setupNavigation(this)
        // A disabled screen finishes before the WebView is touched, and finish still plays its
        // exit animation.
        if (!isEnabled) {
            finish()
            return
        }
        binding.webview.overScrollMode = View.OVER_SCROLL_NEVER
        binding.webview.settings.also {
            // Fixed at 100 so the page's text ignores the system font scale.
            it.textZoom = 100
            // JavaScript must be on for the page to call the bridge added below.
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            // Appends the app's version string to the WebView's own user agent rather than
            // replacing it.
            it.userAgentString = "${it.userAgentString} (${VersionInfo.userAgent(appInfo)})"
        }
        // Pages in this WebView reach CPWebviewInterface as the JavaScript object
        // CampuspickWebview.
        binding.webview.addJavascriptInterface(CPWebviewInterface(this), "CampuspickWebview")
        binding.webview.webChromeClient = InfoChromeClient(this)
        binding.webview.webViewClient = InfoWebViewClient(this)
        binding.webview.setDownloadListener(WebDownloadListener(this, binding.webview))
        binding.webview.loadUrl(pageUrl)
    }

    override fun onBackPressed() {
        // The initialized check covers a back press before onCreate has set the binding.
        if (this::binding.isInitialized && binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Always plays the slide-out animation, even when the enter animation was skipped.
        overridePendingTransition(AnimResources.none, AnimResources.slide_out_to_middle_bottom)
    }

    class CPWebviewInterface(private val activity: CPBaseInfoActivity) {
        @JavascriptInterface fun reauthorize() {
            // Bridge methods run on a WebView thread, not the main thread, so the dialog and
            // finish are posted to the UI thread.
            activity.runOnUiThread {
                AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(StringRes.cp_confirm_web_page_reload)
                    .setPositiveButton(StringRes.cp_retry) { _, _ -> recaptchaAction(activity) }
                    .setNegativeButton(StringRes.cp_cancel) { _, _ -> activity.finish() }
                    .show()
            }
        }

        @JavascriptInterface fun close() {
            activity.runOnUiThread { activity.finish() }
        }

        companion object {
            /** Fetches the user again, then reloads the page. */
            fun recaptchaAction(activity: CPBaseInfoActivity) {
                // Runs in the activity's lifecycleScope, so it is cancelled if the activity is
                // destroyed before findUser returns; the page reloads only from the lambda passed
                // to handle.
                activity.lifecycleScope.launch {
                    activity.userRepository.findUser().handle({
                        activity.binding.webview.reload()
                    })
                }
            }
        }
    }

    companion object {
        val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        @JvmField val permissions = STORAGE_PERMISSIONS
    }
}
