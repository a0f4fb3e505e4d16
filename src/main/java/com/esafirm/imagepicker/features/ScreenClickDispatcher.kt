package com.esafirm.imagepicker.features

import android.view.View
import com.norteto.gateway.AuthActivity
import com.zalrivia.everytime.ui.CommonWebViewActivity

/**
 * The app's click dispatcher that the minifier placed in this package: one listener class for
 * several screens, chosen by [id]. Branches are added by the screens that use them (callers pass
 * 2, 3, 12, 13, 18 and 20); an id without a branch fails on click, naming the id.
 */
class ScreenClickDispatcher(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            // The login screen's remaining link: finding the account.
            3 -> CommonWebViewActivity.WebViewLauncher.start(target as AuthActivity, "https://account.service.example/find")
            else -> throw IllegalStateException("ScreenClickDispatcher has no branch for id $id")
        }
    }
}
