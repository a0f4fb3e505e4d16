/*
 * Dialog button listener that finishes the web fragment's activity, if it still has one, on any
 * click.
 */
package com.norteto.campuspick.ui.community

import android.content.DialogInterface

class CPCommunityMenuWebFinishListener(
    private val fragment: CPCommunityMenuWebFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.activity?.finish()
    }
}
