package resources;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class StringIds {
    public static final int common_google_play_services_unknown_issue = com.zalrivia.everytime.R.string.common_google_play_services_unknown_issue;

    private StringIds() {}
}
