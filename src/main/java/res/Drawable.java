package res;

/** drawable resource ids the code reads under this name; the values are those of R.drawable. */
public final class Drawable {
    public static final int bg_bottomsheet_rounded = com.zalrivia.everytime.R.drawable.bg_bottomsheet_rounded;
    public static final int icn_m_arrow_down_gray800 = com.zalrivia.everytime.R.drawable.icn_m_arrow_down_gray800;
    public static final int icn_m_close_gray800 = com.zalrivia.everytime.R.drawable.icn_m_close_gray800;
    public static final int icn_m_search_gray400 = com.zalrivia.everytime.R.drawable.icn_m_search_gray400;

    private Drawable() {}
}
