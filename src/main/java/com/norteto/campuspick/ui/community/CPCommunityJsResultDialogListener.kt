/*
 * Dialog button listener whose kind picks the action: kind 0 finishes the board fragment's
 * activity, and any other kind confirms a pending JavaScript dialog result.
 */
package com.norteto.campuspick.ui.community

import android.content.DialogInterface
import android.webkit.JsResult

class CPCommunityJsResultDialogListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as CPCommunityMenuBoardFragment
                fragment.activity?.finish()
            }
            else -> {
                val jsResult = target as JsResult
                jsResult.confirm()
            }
        }
    }
}
