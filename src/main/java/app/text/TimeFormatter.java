/*
 * Turns timestamp strings of the form yyyy-MM-dd HH:mm:ss, read as Seoul time, into short display
 * text, and also formats 5-minute slot indexes and minute durations. Output is always in Seoul
 * time, but the year and day comparisons use the device's default zone.
 */
package app.text;

import android.content.Context;
import android.text.format.DateUtils;
import app.resources.StringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.joda.time.Years;

public final class TimeFormatter {
  static {
    new Instant(0L);
  }

  public static final SimpleDateFormat fullFormat = SeoulDateFormats.createSeoulFormat("yyyy-MM-dd HH:mm:ss");
  public static final SimpleDateFormat shortYearFormat = SeoulDateFormats.createSeoulFormat("yy/MM/dd HH:mm");
  public static final SimpleDateFormat monthDayFormat = SeoulDateFormats.createSeoulFormat("MM/dd HH:mm");
  public static final SimpleDateFormat timeFormat = SeoulDateFormats.createSeoulFormat("HH:mm");
  public static final SimpleDateFormat dateFormat = SeoulDateFormats.createSeoulFormat("MM/dd");

  public static String formatSlotTime(int slot) {
    // 86,400,000 ms is one day; with the device offset subtracted below, a device in Seoul turns
    // slot 12 into 3,600,000 + 86,400,000 − 32,400,000 = 57,600,000 ms, which prints as 01:00 in
    // Seoul.
    int KST_OFFSET = 86400000;
    int ms_in_5min = 5 * 60 * 1000;
    int ms_from_start = ms_in_5min * slot;
    Date target_date = new Date();
    Calendar calendar = Calendar.getInstance();
    int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    target_date.setTime(ms_from_start + KST_OFFSET - offset);
    // Slot 288 is 24 hours and prints 00:00; both branches use HH:mm in Seoul, but that slot goes
    // through a freshly built formatter.
    return slot == 288 ? SeoulDateFormats.createSeoulFormat("HH:mm").format(target_date) : timeFormat.format(target_date);
  }

  public static String formatChatDate(String dateStr) {
    try {
      // A string that cannot be parsed falls through to return the input unchanged.
      Date d = fullFormat.parse(dateStr);
      if (d != null) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar eachCalendar = Calendar.getInstance();
        eachCalendar.setTime(d);
        String date;
        // Years are compared in the device's zone: the same year gives MM/dd HH:mm, any other
        // gives yy/MM/dd HH:mm.
        if (currentCalendar.get(Calendar.YEAR) == eachCalendar.get(Calendar.YEAR)) {
          date = monthDayFormat.format(d);
        } else {
          date = shortYearFormat.format(d);
        }
        return date;
      }
    } catch (ParseException ignored) { }
    return dateStr;
  }

  public static CharSequence formatRelativeTime(Context context, String dateStr) {
    try {
      Date target = fullFormat.parse(dateStr);
      if (target == null) {
        return dateStr;
      }
      DateTime now = new DateTime();
      DateTime targetDateTime = new DateTime(target);
      // Checks run from newest to oldest, so a timestamp in the future also lands here as just
      // now.
      if (targetDateTime.isAfter(now.minusMinutes(1))) {
        // targetDate + 1min > now
        // ex) targetDate is before 10seconds : 지금 뜸
        return context.getString(StringIds.just_now);
      } else if (targetDateTime.isAfter(now.minusHours(1))) {
        // targetDate + 1hour > now
        // ex) targetDate is before 30minutes : 30분 전 뜸
        return DateUtils.getRelativeTimeSpanString(target.getTime(), System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_RELATIVE);
      } else {
        if (targetDateTime.toLocalDate().isEqual(now.toLocalDate())) {
          // 시간까지 표기
          return timeFormat.format(target);
        } else {
          if (targetDateTime.toLocalDate().isAfter(now.minusYears(1).toLocalDate())) {
            // 월일 표기
            return dateFormat.format(target);
          } else {
            // Older than one year: the format string receives the whole number of years, so two
            // years and five months gives 2.
            String formatString = context.getString(StringIds.date_format_year_ago);
            return String.format(formatString, Years.yearsBetween(targetDateTime.toLocalDate(), now.toLocalDate()).getYears());
          }
        }
      }
    } catch (ParseException e) {
      // date parsing failed, just stringify the dateStr
      return dateStr;
    }
  }

  public static String formatDurationMinutes(int duration) {
    int hours = duration / 60;
    // For example, 135 gives 2:15 and 5 gives 0:05; minutes are zero-padded to two digits, hours
    // are not.
    int minutes = duration % 60;
    return String.format("%d:%02d", hours, minutes);
  }
}
