package resources;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class Strings {
    public static final int gfp__ad__native_image_ad_desc = com.zalrivia.everytime.R.string.gfp__ad__native_image_ad_desc;

    private Strings() {}
}
