package util

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/** Context helpers called under this name: the inflation context for list rows. */
object ContextUtils {
    @JvmStatic
    fun wrap(context: Context): Context = context

    @JvmStatic
    fun wrapContext(context: Context): Context = context

    /** The activity a (possibly wrapped) context belongs to, or null. */
    @JvmStatic
    fun findActivity(context: Context?): ComponentActivity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is ComponentActivity) return c
            c = c.baseContext
        }
        return null
    }
}
