/*
 * Builds SimpleDateFormat objects for a given pattern that format and parse in Asia/Seoul time,
 * whatever the device zone is.
 */
package app.text;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SeoulDateFormats {
  public static final TimeZone seoulZone = TimeZone.getTimeZone("Asia/Seoul");

  public static SimpleDateFormat createSeoulFormat(String pattern) {
    SimpleDateFormat fmt = new SimpleDateFormat(pattern);
    fmt.setTimeZone(seoulZone);
    return fmt;
  }
}
