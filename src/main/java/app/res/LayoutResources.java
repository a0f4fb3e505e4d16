/*
 * Named int constants; six are blank finals set in the static block, so unlike the two with
 * literal initializers they are not compile-time constants and are read at run time instead of
 * being inlined into callers.
 */
package app.res;

public final class LayoutResources {
    public static final int cp_abuse_reason_dialog;
    public static final int cp_comment_list_item_long_click_menu;
    public static final int cp_manage_comment_menu;
    public static final int cp_select_photo_dialog;
    public static final int exo_controls_playback_speeds = 2130903046;
    public static final int gfp__ad__ad_mute_feedback_codes = 2130903047;
    public static final int manage_article_menu;
    public static final int select_link_dialog;

    static {
        cp_abuse_reason_dialog = 2130903042;
        cp_comment_list_item_long_click_menu = 2130903043;
        cp_manage_comment_menu = 2130903044;
        cp_select_photo_dialog = 2130903045;
        manage_article_menu = 2130903048;
        select_link_dialog = 2130903054;
    }

}
