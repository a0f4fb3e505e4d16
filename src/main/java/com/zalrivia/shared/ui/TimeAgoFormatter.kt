/*
 * Turns a timestamp into a short label relative to now, testing ranges from newest to oldest so
 * the first match wins.
 */
package com.zalrivia.shared.ui

import android.content.Context
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat

class TimeAgoFormatter(val context: Context) {

    val dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    private val timeFormatter = DateTimeFormat.forPattern("HH:mm")
    private val dateFormatter = DateTimeFormat.forPattern("MM/dd")

    fun formatTimeAgo(time: DateTime): String {
        val currTime = DateTime.now()
        // Any time within the last minute, including times in the future, counts as just now.
        return if (time.isAfter(currTime.minusMinutes(1))) {
            context.getString(R.string.just_now)
        } else if (time.isAfter(currTime.minusHours(1))) {
            // Example: a time 30 minutes ago gives minutesBetween of 30 for the label.
            context.getString(R.string.date_format_min_ago, Minutes.minutesBetween(time, currTime).minutes)
        } else if (time.toLocalDate().isEqual(currTime.toLocalDate())) {
            // Same calendar day but more than an hour ago shows only the clock time.
            timeFormatter.print(time)
        } else if (time.isAfter(currTime.minusYears(1))) {
            // Earlier than today but after the same moment one year back.
            dateFormatter.print(time)
        } else {
            context.getString(R.string.date_format_year_ago, Years.yearsBetween(time, currTime).years)
        }
    }
}
