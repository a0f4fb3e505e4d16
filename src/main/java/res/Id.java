package res;

/** id resource ids the code reads under this name; the values are those of R.id. */
public final class Id {
    public static final int ivCheckedEdge = com.zalrivia.everytime.R.id.ivCheckedEdge;
    public static final int ivThemeImage = com.zalrivia.everytime.R.id.ivThemeImage;
    public static final int tvOptionTitle = com.zalrivia.everytime.R.id.tvOptionTitle;
    public static final int tvOptionValue = com.zalrivia.everytime.R.id.tvOptionValue;
    public static final int tvThemeTitle = com.zalrivia.everytime.R.id.tvThemeTitle;

    private Id() {}
}
