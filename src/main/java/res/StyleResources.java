package res;

/** style resource ids the code reads under this name; the values are those of R.style. */
public final class StyleResources {
    public static final int AppTheme_Base = com.zalrivia.everytime.R.style.AppTheme_Base;

    private StyleResources() {}
}
