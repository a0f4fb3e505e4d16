/*
 * Named int constants; five get their values in the static block and are read at run time, while
 * ef_image_picker_menu_main is a compile-time constant inlined into callers.
 */
package app.res;

public final class StringResources {
    public static final int community_board;
    public static final int community_web;
    public static final int cp_article_detail;
    public static final int cp_search;
    public static final int cp_webview;
    public static final int ef_image_picker_menu_main = 2131623948;

    static {
        community_board = 2131623942;
        community_web = 2131623943;
        cp_article_detail = 2131623944;
        cp_search = 2131623945;
        cp_webview = 2131623946;
    }
}
