package app.text;

import java.util.regex.Pattern;

public final class TextPatterns {
  /**
   * Matching stops at any character outside the class, such as whitespace, quotes or brackets.
   */
  public static final Pattern urlPattern = Pattern.compile("(https?:\\/\\/[a-z0-9:&#@=_~%;?/.,+-]+)", Pattern.CASE_INSENSITIVE);
  public static final Pattern hashtagPattern = Pattern.compile("#([a-zA-Z0-9ㄱ-ㅎㅏ-ㅣ가-힣_]+)", Pattern.CASE_INSENSITIVE);

  public static String stripHtmlBreaks(String content) {
    if (content == null)
      return "";
    // Handles <br>, <br/> and <br />, case-sensitively. Only &lt; is unescaped.
    return content.replaceAll("<br\\s?/?>", "\n").replace("&lt;", "<");
  }

  /** Second names the callers use for stripHtmlBreaks. */
  public static String replaceHtml(String content) {
    return stripHtmlBreaks(content);
  }

  public static String format(String content) {
    return stripHtmlBreaks(content);
  }
}
