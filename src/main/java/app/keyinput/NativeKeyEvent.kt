/*
 * Wraps an Android KeyEvent, and equality, hashing and text all defer to the wrapped event. Two
 * wrappers are equal exactly when their events are equal under KeyEvent.equals.
 */
package app.keyinput

import android.view.KeyEvent

/**
 * Wraps an Android [KeyEvent].
 */
public class NativeKeyEvent(
    public val nativeKeyEvent: KeyEvent,
) {

    override fun equals(other: Any?): Boolean {
        return if (other !is NativeKeyEvent) {
            false
        } else {
            nativeKeyEvent == other.nativeKeyEvent
        }
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
