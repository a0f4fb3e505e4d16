/*
 * Hosts a web page in a WebView under a toolbar. createIntent turns a string type into an
 * AnalyticsType extra. onCreate binds the layout by hand, configures the WebView and loads
 * redirectUrl, which adds that type as a query parameter. The same type decides the screen
 * getScreen reports, and a missing or unknown type adds no parameter and reports
 * AnalyticsScreen.None.
 */
package com.norteto.v2.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import com.norteto.data.chat.model.ProfileType
import com.norteto.v2.ui.AnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import databinding.DeptSelectWebViewBinding
import databinding.ToolbarBinding
import useragent.UserAgentInfo
import views.ViewFinder

@AndroidEntryPoint
class DeptSelectWebViewActivity : BaseWebViewActivity() {

    lateinit var binding: DeptSelectWebViewBinding

    /**
     * Read once, on first use. API 33 and later use the typed lookup; older versions cast, giving
     * null if the extra is absent or of another type.
     */
    private val analyticsType: AnalyticsType? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("type", AnalyticsType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("type") as? AnalyticsType
        }
    }

    /**
     * With type NICKNAME and redirect_url "x?a=1", the path ends in "x?a=1&type=nickname". Without
     * a type nothing is appended. The "&" suffix assumes redirect_url already holds a query.
     */
    private val redirectUrl: String by lazy {
        "https://app.example/${intent.getStringExtra("redirect_url")}${analyticsType?.let { "&type=${it.desc}" }.orEmpty()}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(co.everytime.data.R.anim.activity_slide_in_right, co.everytime.data.R.anim.close_active)
        // Bind the layout by hand; a missing required child view is reported by its resource name.
        val view: View = layoutInflater.inflate(2131558455, null, false)
        // Holds the toolbar's ID and switches to the WebView's only after the toolbar was found,
        // so the exception names the first missing view.
        var missingId = 2131363044
        val toolbarView = ViewFinder.findChildViewById(2131363044, view)
        if (toolbarView != null) {
            val toolbar = ToolbarBinding.bind(toolbarView)
            val webView = ViewFinder.findChildViewById(2131363441, view) as WebView?
            if (webView != null) {
                binding = DeptSelectWebViewBinding(view as LinearLayout, toolbar, webView, 1)
                setContentView(binding.root)
                binding.webView.run {
                    settings.run {
                        textZoom = 100
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        allowFileAccess = false
                        setGeolocationEnabled(true)
                        builtInZoomControls = true
                        displayZoomControls = false
                        javaScriptCanOpenWindowsAutomatically = true
                        // Appends app details in parentheses to the default user agent.
                        userAgentString += " (${UserAgentInfo.create(appInfo)})"
                    }
                    webChromeClient = WebChromeClient()
                    webViewClient = DeptWebViewClient(this@DeptSelectWebViewActivity, this@run)
                    loadUrl(redirectUrl)
                }
                // Returning here skips the missing-view exception below.
                return
            }
            missingId = 2131363441
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A null type, from an absent or unrecognised extra, falls to AnalyticsScreen.None.
     */
    override fun getScreen(): AnalyticsScreen =
        when (analyticsType) {
            AnalyticsType.REAL_NAME -> AnalyticsScreen.ChatRoomSettingScreen.RoomParticipantProfileSetScreen.ParticipantsProfileNameSettingScreen.DeptProfileNameSettingScreen(
                ProfileType.REAL_NAME
            )

            AnalyticsType.NICKNAME -> AnalyticsScreen.ChatRoomSettingScreen.RoomParticipantProfileSetScreen.ParticipantsProfileNameSettingScreen.DeptProfileNameSettingScreen(
                ProfileType.NICKNAME
            )

            AnalyticsType.SETTING -> AnalyticsScreen.ChatRoomSettingScreen.ChatSettingScreen.ChatBasicSettingScreen.DeptChatSettingScreen
            else -> AnalyticsScreen.None
        }

    companion object {
        /**
         * Matches analyticsType against each enum's desc, so "setting" stores SETTING, while null
         * or any other string stores a null extra.
         */
        fun createIntent(
            context: Context?,
            url: String,
            analyticsType: String?
        ): Intent = Intent(context, DeptSelectWebViewActivity::class.java)
            .putExtra("redirect_url", url)
            .putExtra(
                "type", when (analyticsType) {
                    AnalyticsType.REAL_NAME.desc -> AnalyticsType.REAL_NAME
                    AnalyticsType.NICKNAME.desc -> AnalyticsType.NICKNAME
                    AnalyticsType.SETTING.desc -> AnalyticsType.SETTING
                    else -> null
                }
            )

        /**
         * desc is both the string createIntent accepts and the value sent as the type parameter.
         */
        enum class AnalyticsType(val desc: String) {
            REAL_NAME("realname"), NICKNAME("nickname"), SETTING("setting")
        }
    }
}
