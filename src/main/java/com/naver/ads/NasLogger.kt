/*
 * Sends SDK log calls through one level filter to Android's Log.println. The short and long facade
 * functions each forward to a Logger method that fixes a LogLevel and calls log. log drops
 * messages below minLevel, adds the "NaverAdsServices." tag prefix and formats the message with
 * its args. It shows each Throwable arg as a trimmed stack trace, or as a short note when an
 * UnknownHostException is in its cause chain. minLevel is shared atomic state, and logLevelCode
 * returns that same instance.
 */
package com.naver.ads

import android.util.Log
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger

object NasLogger {

    /**
     * Holds an Android Log priority code; setting it to WARN's code 5 makes info (4) return early
     * in log, and NONE's ASSERT code silences every level.
     */
    val minLevel = AtomicInteger(LogLevel.VERBOSE.code)

    @JvmStatic
    fun warn(tag: String, message: String?, vararg args: Any?) {
        Logger.warn(tag, message, *args)
    }

    @JvmStatic
    fun info(tag: String, message: String?, vararg args: Any?) {
        Logger.info(tag, message, *args)
    }

    // Short names the SDK's callers use for the same levels.
    val logLevelCode: AtomicInteger get() = minLevel

    @JvmField
    val logger = Logger

    @JvmStatic fun v(tag: String, message: String?, vararg args: Any?) = Logger.verbose(tag, message, *args)
    @JvmStatic fun verbose(tag: String, message: String?, vararg args: Any?) = Logger.verbose(tag, message, *args)
    @JvmStatic fun d(tag: String, message: String?, vararg args: Any?) = Logger.debug(tag, message, *args)
    @JvmStatic fun debug(tag: String, message: String?, vararg args: Any?) = Logger.debug(tag, message, *args)
    @JvmStatic fun i(tag: String, message: String?, vararg args: Any?) = Logger.info(tag, message, *args)
    @JvmStatic fun w(tag: String, message: String?, vararg args: Any?) = Logger.warn(tag, message, *args)
    @JvmStatic fun e(tag: String, message: String?, vararg args: Any?) = Logger.error(tag, message, *args)

    object Logger {
        fun warn(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.WARN, tag, message, *args)
        }

        fun info(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.INFO, tag, message, *args)
        }

        fun verbose(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.VERBOSE, tag, message, *args)
        }

        fun debug(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.DEBUG, tag, message, *args)
        }

        fun error(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.ERROR, tag, message, *args)
        }

        fun log(level: LogLevel, tag: String, message: String?, vararg args: Any?) {
            // The level check runs first, so filtered calls skip tag building and formatting.
            if (level.code < minLevel.get()) return

            val startsWith = tag.startsWith("NaverAdsServices.")
            // "Banner" becomes "NaverAdsServices.Banner", and an already prefixed tag is kept as
            // is, so the prefix is never doubled.
            val logTag = if (startsWith) tag else "NaverAdsServices.$tag"

            // A null message logs nothing.
            message ?: return
            val logMessage = runCatching {
                // Throwables are shown as their stack trace, or as a short note when caused by a missing network
                val formatArgs = args.map { obj ->
                    val t = obj as? Throwable ?: return@map obj
                    // Walks the whole cause chain, so an UnknownHostException wrapped inside
                    // another exception still gives the short note.
                    var cause: Throwable? = t
                    while (cause != null) {
                        if (cause is UnknownHostException) return@map "UnknownHostException (no network)"
                        cause = cause.cause
                    }
                    Log.getStackTraceString(t).trim().replace("\t", "    ")
                }.toTypedArray()

                // If the pattern and args don't match, String.format throws and getOrElse logs the
                // raw message instead.
                String.format(message, *formatArgs)
            }.getOrElse { message }

            Log.println(level.code, logTag, logMessage)
        }
    }

    enum class LogLevel(val code: Int) {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR),
        NONE(Log.ASSERT);

        companion object {
            /**
             * Returns null for a code that matches no entry.
             */
            fun valueOfCode(level: Int) = values().firstOrNull { it.code == level }
        }
    }
}
