@file:JvmName("ContextAlive")

package util

import android.app.Activity
import android.content.Context

/** False when the context's activity is finishing or destroyed. */
val Context.isActivityAlive: Boolean
    get() = ContextHelper.findAppCompatActivity(this)?.let { !it.isFinishing && !it.isDestroyed }
        ?: (this as? Activity)?.let { !it.isFinishing && !it.isDestroyed } ?: true

fun Context.isAlive(): Boolean = isActivityAlive
