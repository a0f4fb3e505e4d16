package everytime;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class EverytimeStrings {
    public static final int hint_comment = com.zalrivia.everytime.R.string.hint_comment;
    public static final int notification_remove = com.zalrivia.everytime.R.string.notification_remove;

    private EverytimeStrings() {}
}
