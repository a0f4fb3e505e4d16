package app.res;

/** drawable resource ids the code reads under this name; the values are those of R.drawable. */
public final class DrawableRes {
    public static final int ic_arrow_back_white_24dp = com.zalrivia.everytime.R.drawable.ic_arrow_back_white_24dp;
    public static final int ic_close_white_24dp = com.zalrivia.everytime.R.drawable.ic_close_white_24dp;
    public static final int ic_empty_image = com.zalrivia.everytime.R.drawable.ic_empty_image;
    public static final int ic_search_white_24dp = com.zalrivia.everytime.R.drawable.ic_search_white_24dp;

    private DrawableRes() {}
}
