package app.res;

/** color resource ids the code reads under this name; the values are those of R.color. */
public final class ThemeColors {
    public static final int ViewComponentBuilder = com.zalrivia.everytime.R.color.ViewComponentBuilder;

    private ThemeColors() {}
}
