/*
 * Shows a full-screen web page for choosing departments, built from a path passed in the intent
 * plus an optional type. createIntent turns the type string into an AnalyticsType and stores both
 * as extras, and redirectUrl and analyticsType read them back lazily. onCreate binds the toolbar
 * and web view, configures the web view and loads redirectUrl. DeptSelectWebViewClient then sets
 * the title and close icon, sets the result and finishes the activity. The same type also picks
 * the navigation screen this activity reports.
 */
package com.zalrivia.everytime.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import com.norteto.data.chat.model.ProfileType
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ContentSwitchBinding
import app.databinding.ToolbarBinding
import app.res2.AnimationRes
import app.res2.LayoutIds
import app.res2.ViewIds
import viewutil.ViewLookup

@AndroidEntryPoint
class DeptSelectWebViewActivity : Hilt_DeptSelectWebViewActivity() {
    /**
     * Each desc is both a string createIntent accepts and the value appended to the URL as the
     * type parameter.
     */
    companion object {
        enum class AnalyticsType(val desc: String) {
            REAL_NAME("realname"),
            NICKNAME("nickname"),
            SETTING("setting")
        }

        /**
         * A type string that matches no desc, or a null one, maps to null, so the type extra then
         * holds null. For example, "nickname" becomes NICKNAME and "foo" becomes null.
         */
        fun createIntent(context: Context?, url: String, type: String?): Intent {
            val enumType: AnalyticsType? = when (type) {
                AnalyticsType.REAL_NAME.desc -> AnalyticsType.REAL_NAME
                AnalyticsType.NICKNAME.desc -> AnalyticsType.NICKNAME
                AnalyticsType.SETTING.desc -> AnalyticsType.SETTING
                else -> null
            }
            return Intent(context, DeptSelectWebViewActivity::class.java)
                .putExtra("redirect_url", url)
                .putExtra("type", enumType)
        }
    }

    lateinit var binding: ContentSwitchBinding

    /**
     * Joins the path extra to a fixed host and, when a type is known, appends "&type=" plus its
     * desc. For example, path "/a?x=1" with NICKNAME ends in "/a?x=1&type=nickname". Only "&" is
     * added, so the type joins a query the path already carries.
     */
    private val redirectUrl by lazy {
        "https://campus.example${intent.getStringExtra("redirect_url")}${analyticsType?.desc?.let { "&type=$it" }.orEmpty()}"
    }

    /**
     * API 33 and later use the typed getSerializableExtra. Older versions cast the untyped result,
     * which gives null if the extra is absent or is not an AnalyticsType.
     */
    private val analyticsType by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("type", AnalyticsType::class.java)
        else
            intent.getSerializableExtra("type") as? AnalyticsType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimationRes.slide_in_from_middle_bottom, AnimationRes.none)

        // Bind the layout by hand; a missing required view aborts with its resource name
        val view = layoutInflater.inflate(LayoutIds.activity_dept_select_web_view, null, false)
        // id always holds the view currently being looked up, so the exception at the end names
        // whichever lookup failed.
        var id = ViewIds.toolbar
        val toolbarView: View? = ViewLookup.findChildViewById(id, view)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            id = ViewIds.webview
            val foundWebView = ViewLookup.findChildViewById(id, view) as WebView?
            if (foundWebView != null) {
                binding = ContentSwitchBinding(view as LinearLayout, toolbarBinding, foundWebView, 1)
                setContentView(binding.root)
                val webView = binding.extra as WebView
                webView.apply {
                    settings.apply {
                        textZoom = 100
                        javaScriptEnabled = true //자바스크립트 허용
                        domStorageEnabled = true // 웹뷰 로컬 스토리지 허용
                        allowFileAccess = false    // 파일 접근(보안상 해제)
                        setGeolocationEnabled(true)
                        builtInZoomControls = true
                        displayZoomControls = false
                        javaScriptCanOpenWindowsAutomatically = true
                        // Keeps the default user agent and appends the app package name in
                        // parentheses.
                        userAgentString = "$userAgentString ($packageName)"
                    }
                    webChromeClient = WebChromeClient()
                    // The client gets this activity for the title, toolbar and result, and this
                    // web view for the resources used to tint the close icon.
                    webViewClient = DeptSelectWebViewClient(this@DeptSelectWebViewActivity, this)
                    loadUrl(redirectUrl)
                }
                // Returning here skips the exception below, which is reached only when the toolbar
                // or web view lookup found nothing.
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** The toolbar, for the web view client that sets its close icon. */
    internal val navigationToolbar get() = getToolbar()

    /**
     * The exit animation is set after super.finish so it replaces the default closing transition,
     * sliding the page back down.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimationRes.none, AnimationRes.slide_out_to_middle_bottom)
    }

    /**
     * The two profile types map to department selection with the matching ProfileType, and SETTING
     * maps to the manage-room department route. A missing type falls back to BlankRoute.
     */
    override val screen: NavItem
        get() = analyticsType?.let {
            when (it) {
                AnalyticsType.REAL_NAME -> NavItem.GroupChatRoute.ChatRoomCreateRoute.ParticipationConditionRoute.DepartmentSelectionRoute(
                    ProfileType.REAL_NAME,
                )
                AnalyticsType.NICKNAME -> NavItem.GroupChatRoute.ChatRoomCreateRoute.ParticipationConditionRoute.DepartmentSelectionRoute(
                    ProfileType.NICKNAME,
                )
                AnalyticsType.SETTING -> NavItem.GroupChatRoute.ChatRoomManageRoute.ParticipationConditionSettingRoute.ParticipationDepartmentSelectRoute
            }
        } ?: NavItem.BlankRoute
}
