package app.keyinput

import android.view.KeyEvent

/**
 * Each key event gets two callbacks, and each reports separately whether it consumed the event.
 */
interface KeyInputHandler : androidx.compose.ui.node.DelegatableNode {
    /**
     * Returns true if the event was handled.
     */
    fun onPreviewKeyEvent(event: KeyEvent): Boolean

    /**
     * Returns true if the event was handled.
     */
    fun onKeyEvent(event: KeyEvent): Boolean
}
