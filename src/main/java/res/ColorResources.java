package res;

/** color resource ids the code reads under this name; the values are those of R.color. */
public final class ColorResources {
    public static final int bg_sheet = com.zalrivia.everytime.R.color.bg_sheet;
    public static final int gray200 = com.zalrivia.everytime.R.color.gray200;
    public static final int gray400 = com.zalrivia.everytime.R.color.gray400;
    public static final int gray500 = com.zalrivia.everytime.R.color.gray500;
    public static final int gray600 = com.zalrivia.everytime.R.color.gray600;
    public static final int gray800 = com.zalrivia.everytime.R.color.gray800;
    public static final int red700 = com.zalrivia.everytime.R.color.red700;
    public static final int white = com.zalrivia.everytime.R.color.white;

    private ColorResources() {}
}
