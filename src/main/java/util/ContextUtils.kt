package util

import android.content.Context

/** Context helpers called under this name: the inflation context for list rows. */
object ContextUtils {
    @JvmStatic
    fun wrap(context: Context): Context = context

    @JvmStatic
    fun wrapContext(context: Context): Context = context
}
