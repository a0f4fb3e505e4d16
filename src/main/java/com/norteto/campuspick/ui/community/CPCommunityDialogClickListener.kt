/*
 * Responds to a dialog button: with kind 0 it sends the board fragment's activity to the common
 * web view in auth mode and finishes it, otherwise it cancels an SSL error handler.
 */
package com.norteto.campuspick.ui.community

import android.content.DialogInterface
import android.content.Intent
import android.webkit.SslErrorHandler
import com.norteto.campuspick.ui.CPCommonWebViewActivity

class CPCommunityDialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // kind decides how target is cast, so a mismatched pair throws ClassCastException.
        when (kind) {
            0 -> {
                val fragment = target as CPCommunityMenuBoardFragment
                // Open the web view for authentication, then close the current screen
                val activity = fragment.activity
                activity?.startActivity(Intent(activity, CPCommonWebViewActivity::class.java).putExtra("for_auth", true))
                fragment.activity?.finish()
            }
            else -> {
                val errorHandler = target as SslErrorHandler
                errorHandler.cancel()
            }
        }
    }
}
