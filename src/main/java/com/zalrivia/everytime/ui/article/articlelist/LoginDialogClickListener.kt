/*
 * Handles the login dialog's buttons. In mode 0 it opens the "/auth" web page through
 * CommonWebViewActivity and then finishes the list activity. Any other mode only finishes it, and
 * the button pressed is ignored.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.content.DialogInterface
import com.zalrivia.everytime.ui.CommonWebViewActivity

class LoginDialogClickListener(
    private val activity: BaseArticleListActivity<*>,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            // Mode 0 opens the auth page before closing; any other mode only closes.
            0 -> {
                activity.run {
                    CommonWebViewActivity.WebViewLauncher.startRedirect(activity, "/auth")
                    // Finishing after the launch closes the list, so it is not left behind the web
                    // page.
                    finish()
                }
            }
            else -> activity.finish()
        }
    }
}
