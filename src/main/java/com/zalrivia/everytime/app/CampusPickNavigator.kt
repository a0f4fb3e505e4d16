/*
 * AppComponent implementation that opens the campus page in the shared web view activity and hands
 * deep links to AppSchemeUtil.
 */
package com.zalrivia.everytime.app

import android.content.Context
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import navigation.AppComponent
import navigation.RequestCallback

internal class CampusPickNavigator : AppComponent {

    override fun openCampusPick(context: Context) {
        context.startActivity(
            CommonWebViewActivity.WebViewLauncher.createIntent(
                context,
                "https://edu.campus.example?utm_source=campus&utm_medium=app_campus",
            )
        )
    }

    /**
     * Passes every argument through unchanged, with the fifth argument fixed to true.
     */
    override fun openDeepLink(context: Context, type: String, id: String, params: String, callback: RequestCallback) {
        AppSchemeUtil.openDeepLink(context, type, id, params, true, callback)
    }
}
