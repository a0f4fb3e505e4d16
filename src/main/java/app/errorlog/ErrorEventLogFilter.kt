/*
 * Accepts only error event log file names whose digits after the prefix, read as epoch seconds,
 * are newer than the maximum age. Names that are stale or whose digits don't fit an Int are passed
 * to ViewMetrics.onStaleLogFile before being rejected.
 */
package app.errorlog

import com.google.android.gms.internal.measurement.ViewMetrics
import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

class ErrorEventLogFilter : FilenameFilter {
    val prefix = "error_event_log_"

    /**
     * 604800 seconds is 7 × 24 × 3600, so logs older than seven days are rejected.
     */
    val maxAgeSeconds = 604800

    override fun accept(file: File, s: String): Boolean {
        val matcher = Pattern.compile("^" + prefix + "(\\d+).json").matcher(s)
        val matches = matcher.find()

        if (!matches) {
            return false
        }

        // Expired or unparseable log names are passed on and rejected
        val valid = matcher.group(1)
            ?.toIntOrNull()
            ?.let { it > System.currentTimeMillis() / 1000 - maxAgeSeconds }
            .also { isValid ->
                if (isValid == false) {
                    ViewMetrics.onStaleLogFile(s)
                }
            } ?: run {
            ViewMetrics.onStaleLogFile(s)
            return false
        }

        return valid
    }
}
