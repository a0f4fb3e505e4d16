/*
 * Answers a dialog button press by mode. Mode 0 finishes a CPCommunityActivity, and mode 1
 * finishes the activity hosting a CPCommunityMenuBoardFragment, doing nothing if the fragment is
 * detached. Any other mode confirms a JavaScript JsResult.
 */
package com.norteto.campuspick.ui.community

import android.content.DialogInterface
import android.webkit.JsResult

@Suppress("KDocUnresolvedReference", "PropertyName", "unused")
internal class CommunityJsDialogClickListener(private val target: Any, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                (target as CPCommunityActivity).finish()
            }
            1 -> {
                (target as CPCommunityMenuBoardFragment).activity?.finish()
            }
            else -> (target as JsResult).confirm()
        }
    }
}
