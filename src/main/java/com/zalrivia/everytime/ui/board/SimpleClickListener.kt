package com.zalrivia.everytime.ui.board

import android.view.View

// Shared click handler: type 0 opens board search from the list, any other value closes the transfer screen.
class SimpleClickListener(private val host: Any, private val type: Int) : View.OnClickListener {

    /**
     * host must be a BoardListAdapter when type is 0 and a BoardTransferActivity otherwise, or
     * the cast throws.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = host as BoardListAdapter
                adapter.listener.onHeaderClick()
            }
            else -> {
                val activity = host as BoardTransferActivity
                activity.finish()
            }
        }
    }
}
