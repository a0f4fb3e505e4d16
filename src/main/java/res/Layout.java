/*
 * Each field copies one R.layout id, so a renamed or deleted layout fails to compile here rather
 * than at the caller. The class holds no state and has no methods.
 */
package res;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class Layout {
    public static final int list_item_bg_round_bottom = com.zalrivia.everytime.R.layout.list_item_bg_round_bottom;
    public static final int list_item_bg_round_top = com.zalrivia.everytime.R.layout.list_item_bg_round_top;
    public static final int list_item_margin_24dp = com.zalrivia.everytime.R.layout.list_item_margin_24dp;
    public static final int list_item_timetable_theme_setting_option = com.zalrivia.everytime.R.layout.list_item_timetable_theme_setting_option;
    public static final int list_item_timetable_theme_setting_theme_item = com.zalrivia.everytime.R.layout.list_item_timetable_theme_setting_theme_item;
    public static final int list_item_timetable_theme_setting_theme_list = com.zalrivia.everytime.R.layout.list_item_timetable_theme_setting_theme_list;

    /**
     * Private so the holder is never instantiated, and callers only read the static ids.
     */
    private Layout() {}
}
