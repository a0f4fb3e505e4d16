package res;

/** color resource ids the code reads under this name; the values are those of R.color. */
public final class ThemeResourceIds {
    public static final int CPColorPrimary = com.zalrivia.everytime.R.color.CPColorPrimary;
    public static final int CPColorPrimaryDark = com.zalrivia.everytime.R.color.CPColorPrimaryDark;
    public static final int text = com.zalrivia.everytime.R.color.text;
    public static final int text_light = com.zalrivia.everytime.R.color.text_light;

    private ThemeResourceIds() {}
}
