package everytimeres;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class StringResources {
    public static final int cancel = com.zalrivia.everytime.R.string.cancel;
    public static final int confirm_remove_article = com.zalrivia.everytime.R.string.confirm_remove_article;
    public static final int ok = com.zalrivia.everytime.R.string.ok;

    private StringResources() {}
}
