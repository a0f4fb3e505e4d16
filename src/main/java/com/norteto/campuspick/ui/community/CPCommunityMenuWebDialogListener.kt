/*
 * Dialog button listener where kind picks the action: 0 finishes the board fragment's activity, 1
 * reloads the web fragment's view after a user lookup, and any other value cancels a pending
 * JavaScript dialog result.
 */
package com.norteto.campuspick.ui.community

import android.content.DialogInterface
import android.webkit.JsResult
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import kotlinx.coroutines.launch

class CPCommunityMenuWebDialogListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as CPCommunityMenuBoardFragment
                fragment.activity?.finish()
            }
            1 -> {
                val fragment = target as CPCommunityMenuWebFragment
                // Runs in the view lifecycle scope, so the lookup is cancelled if the fragment's
                // view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.userRepository.findUser().handle({ (fragment.binding.imgViewCount as WebView).reload() })
                }
            }
            else -> {
                val jsResult = target as JsResult
                jsResult.cancel()
            }
        }
    }
}
