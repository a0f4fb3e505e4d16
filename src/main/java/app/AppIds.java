package app;

/** id resource ids the code reads under this name; the values are those of R.id. */
public final class AppIds {
    public static final int et_link = com.zalrivia.everytime.R.id.et_link;

    private AppIds() {}
}
