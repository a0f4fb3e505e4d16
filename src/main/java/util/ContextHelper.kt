/*
 * Walks a context's wrapper chain through each baseContext and returns the first AppCompatActivity
 * found, or null when the chain ends or the context is null.
 */
package util

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

/** Context helpers called under this name. */
object ContextHelper {
    @JvmStatic
    fun findAppCompatActivity(context: Context?): AppCompatActivity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is AppCompatActivity) return current
            current = current.baseContext
        }
        return null
    }
}
