package app.checks

import android.os.Looper

/**
 * Written from its callers (MediaExtensionProvider.create): the checks around a blocking resolution.
 * checkPreconditions refuses the main thread, since the caller then waits on a task; checkResult
 * refuses a missing result.
 */
object AdChecks {

    @JvmStatic
    fun checkPreconditions() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Must not be called on the main thread." }
    }

    @JvmStatic
    fun <T : Any> checkResult(result: T?): T = checkNotNull(result) { "Result is null." }
}
