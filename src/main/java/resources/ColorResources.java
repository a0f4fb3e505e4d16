package resources;

/** color resource ids the code reads under this name; the values are those of R.color. */
public final class ColorResources {
    public static final int cyan700 = com.zalrivia.everytime.R.color.cyan700;
    public static final int gray0 = com.zalrivia.everytime.R.color.gray0;
    public static final int gray500 = com.zalrivia.everytime.R.color.gray500;
    public static final int gray800 = com.zalrivia.everytime.R.color.gray800;
    public static final int red100 = com.zalrivia.everytime.R.color.red100;
    public static final int red700 = com.zalrivia.everytime.R.color.red700;

    private ColorResources() {}
}
