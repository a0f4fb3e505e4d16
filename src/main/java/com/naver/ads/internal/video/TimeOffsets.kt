package com.naver.ads.internal.video

import kotlin.math.roundToLong
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/***
 * TimeOffsets parses ad video time offsets in various formats and returns the time offset in
 * milliseconds.
 *
 * The following formats are allowed:
 *  hh:mm:ss.ms
 *  hh:mm:ss
 *  hh:mm:ss:ms
 *  mm:ss
 *  ss
 *  XX%
 *
 * The [PERCENT_PATTERN] is a percentage between 0 and 100, with optional decimal places.
 */
internal object TimeOffsets {

    private val PERCENT_PATTERN = Pattern.compile("^(\\d?\\d(\\.\\d*)?|100(?:\\.0*)?)%$")
    private val CLOCK_MILLIS_PATTERN =
        Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d(:|\\.)\\d{1,3}$)") //HH:MM:SS:MS or HH.MM.SS.MS
    private val CLOCK_PATTERN =
        Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d$)") //HH:MM:SS or HH.MM.SS
    private val MINUTES_SECONDS_PATTERN =
        Pattern.compile("^([0-5]\\d(:|\\.)[0-5]\\d$)") //mm:ss or mm.ss
    private val SECONDS_PATTERN = Pattern.compile("^([0-5]\\d$)") //ss

    /**
     * Parses duration string into milliseconds.
     *
     * @param duration as a String to parse. Formatted to HH:MM:SS[.ddd] (optional precision for milliseconds)
     * @return duration in milliseconds. Returns -1 when fails to parse a valid duration string.
     */
    @JvmStatic
    fun parseDuration(duration: String?): Long {
        // Percent values are not accepted here; only clock forms parse.
        return if (duration.isNullOrBlank()) -1L else parseClockOffset(duration)
    }

    @JvmStatic
    fun parseClockOffset(offset: String): Long {
        // The patterns are anchored and differ in field count, so at most one matches. Seconds
        // alone need exactly two digits from 00 to 59, so "5" and "90" give -1 while "50" gives
        // 50000.
        return when {
            CLOCK_MILLIS_PATTERN.matcher(offset).matches() -> parseWithPattern(
                offset,
                "HH:mm:ss:SSS"
            )
            CLOCK_PATTERN.matcher(offset).matches() -> parseWithPattern(offset, "HH:mm:ss")
            MINUTES_SECONDS_PATTERN.matcher(offset).matches() -> parseWithPattern(
                offset,
                "mm:ss"
            )
            SECONDS_PATTERN.matcher(offset).matches() -> parseWithPattern(offset, "ss")
            else -> -1L
        }
    }

    /**
     * Parses a clock or percent offset
     *
     * If the String cannot be parsed as a clock offset, parses it as a percent offset.
     *
     * @param offset as a String to parse.
     * @param durationMilli duration of ad to calculate time offset when offset is percentage in milliseconds.
     * @return The offset in milliseconds.
     */
    @JvmStatic
    fun parseOffset(offset: String?, durationMilli: Long): Long {
        if (offset.isNullOrBlank()) return -1L
        // Clock forms win over percent, so "50" means 50 seconds. Percent is tried only when the
        // clock parse fails.
        parseClockOffset(offset).takeIf { it >= 0L }?.let { return it }
        if (PERCENT_PATTERN.matcher(offset).matches()) {
            return offset.replace("%", "").toFloatOrNull()?.let {
                // For example, "25%" of 60000 ms gives 15000.
                durationMilli.div(100.0).times(it).roundToLong()
            } ?: -1L
        }
        return -1L
    }

    /**
     * Formats offset in milliseconds to "[-]HH:mm:ss.SSS".
     */
    @JvmStatic
    fun formatMillis(offsetMilli: Long): String {
        val negative = offsetMilli < 0
        val millis = if (negative) -offsetMilli else offsetMilli
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        // Hours are not wrapped at 24, and -61001 formats as "-00:01:01.001".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        val milliseconds = millis % 1000
        return "%s%02d:%02d:%02d.%03d".format(
            Locale.US,
            if (negative) "-" else "",
            hours,
            minutes,
            seconds,
            milliseconds
        )
    }

    /**
     * Format offset in milliseconds to "HH:MM:SS" or "MM:SS".
     */
    @JvmStatic
    fun formatSeconds(offsetMilli: Long): String {
        if (offsetMilli < 0) return ""

        // Sub-second millis are dropped, so 3725999 gives "01:02:05" and 65000 gives "01:05".
        val totalSeconds = offsetMilli / TimeUnit.SECONDS.toMillis(1)
        val seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds))
        val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) -
                TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(totalSeconds))
        val hours = TimeUnit.SECONDS.toHours(totalSeconds)
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    private fun parseWithPattern(formattedOffset: String, pattern: String): Long {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe to share.
        // UTC keeps the parsed epoch time equal to the offset, so "01:02:03" gives 3723000 with no
        // zone shift.
        val formatter = SimpleDateFormat(pattern, Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // Dots become colons so dot-separated input fits the colon patterns. SSS reads its
            // digits as a plain number, so "00:00:01.5" gives 1005, not 1500.
            formatter.parse(formattedOffset.replace('.', ':'))?.time ?: -1
        } catch (e: Exception) {
            -1
        }
    }
}
