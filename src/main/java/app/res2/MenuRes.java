/*
 * Holds int identifiers for menu and dialog resources, all distinct and covering 22 consecutive
 * integers. Fields with a value at their declaration are compile-time constants, while those
 * declared bare get their value in the static block.
 */
package app.res2;

public final class MenuRes {
    public static final int article_list_item_long_click_menu;
    public static final int change_profile_image_menu;
    public static final int subject_grade_type;
    public static final int subject_order_type;
    public static final int timetable_priv;
    public static final int todo_order;
    public static final int setting_starthour_menu;
    public static final int setting_contents_menu;
    public static final int setting_textsize_menu;

    /**
     * Like the group above, these are blank finals, each assigned exactly once in the static
     * block.
     */
    public static final int notification_daily_briefing_today_time_dialog;
    public static final int notification_daily_briefing_tomorrow_time_dialog;
    public static final int notification_time;
    public static final int notification_status_type_dialog;
    public static final int notification_long_click_menu;

    /**
     * Set at declaration, so these can be used as switch case labels and are copied into calling
     * code at compile time.
     */
    public static final int gfp__ad__ad_mute_feedback_codes = 2130903047;
    public static final int cp_comment_list_item_long_click_menu = 2130903043;
    public static final int cp_abuse_reason_dialog = 2130903042;
    public static final int manage_article_menu = 2130903048;
    public static final int select_link_dialog = 2130903054;
    public static final int cp_select_photo_dialog = 2130903045;
    public static final int cp_manage_comment_menu = 2130903044;
    public static final int exo_controls_playback_speeds = 2130903046;

    static {
        article_list_item_long_click_menu = 2130903040;
        change_profile_image_menu = 2130903041;
        notification_daily_briefing_today_time_dialog = 2130903049;
        notification_daily_briefing_tomorrow_time_dialog = 2130903050;
        notification_long_click_menu = 2130903051;
        notification_status_type_dialog = 2130903052;
        notification_time = 2130903053;
        setting_contents_menu = 2130903055;
        setting_starthour_menu = 2130903056;
        setting_textsize_menu = 2130903057;
        subject_grade_type = 2130903058;
        subject_order_type = 2130903059;
        timetable_priv = 2130903060;
        todo_order = 2130903061;
    }
}
