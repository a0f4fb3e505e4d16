/*
 * Adapts optional Compose callbacks to KeyInputHandler. Each Android KeyEvent is wrapped in a
 * fresh NativeKeyEvent and passed to the matching lambda, and a null lambda reports the event as
 * not handled.
 */
package app.keyinput

import android.view.KeyEvent

import androidx.compose.ui.Modifier

public class KeyInputModifier(
    var onKeyEvent: ((NativeKeyEvent) -> Boolean)?,
    var onPreviewKeyEvent: ((NativeKeyEvent) -> Boolean)?
) :
    Modifier.Node(),KeyInputHandler {




    override fun onPreviewKeyEvent(event: KeyEvent): Boolean {
        return onPreviewKeyEvent?.invoke(NativeKeyEvent(event)) ?: false
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        return onKeyEvent?.invoke(NativeKeyEvent(event)) ?: false
    }
}
