package campuspickres;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class CampusPickStrings {
    public static final int cp_app_install_desc_body_2 = com.zalrivia.everytime.R.string.cp_app_install_desc_body_2;
    public static final int cp_app_install_desc_title_2 = com.zalrivia.everytime.R.string.cp_app_install_desc_title_2;
    public static final int cp_downloading = com.zalrivia.everytime.R.string.cp_downloading;
    public static final int cp_err_unknown = com.zalrivia.everytime.R.string.cp_err_unknown;

    private CampusPickStrings() {}
}
