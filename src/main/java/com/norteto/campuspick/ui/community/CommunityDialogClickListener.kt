/*
 * Handles a dialog button press for a target whose type depends on mode. Mode 0 treats it as a
 * CPCommunityActivity and opens CPCommonWebViewActivity with for_auth set to true. Any other mode
 * treats it as an SslErrorHandler and lets the page load continue.
 */
package com.norteto.campuspick.ui.community

import android.content.DialogInterface
import android.content.Intent
import android.webkit.SslErrorHandler
import com.norteto.campuspick.ui.CPCommonWebViewActivity

@Suppress("PropertyName", "unused", "FunctionName", "LocalVariableName")
internal class CommunityDialogClickListener(private val target: Any, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                target as CPCommunityActivity
                target.startActivity(Intent(target, CPCommonWebViewActivity::class.java).putExtra("for_auth", true))
            }
            else -> {
                (target as SslErrorHandler).proceed()
            }
        }
    }
}
