/*
 * Holds int identifiers for XML resources, all distinct and covering 19 consecutive integers. Most
 * are set at their declaration as compile-time constants, and four bare declarations get their
 * values in the static block.
 */
package app.res2;

public final class XmlRes {
    public static final int image_share_filepaths = 2132082693;
    public static final int chat_room_real_name_preference;
    public static final int ga_ad_services_config = 2132082691;
    public static final int image_picker_provider_paths = 2132082692;
    public static final int passcode_preference;
    public static final int passcode_preferences = 2132082695;
    public static final int preference_ad_agreement;
    public static final int preference_letter_setting;
    public static final int backup_rules = 2132082688;
    public static final int data_extraction_rules = 2132082690;

    public static final int timetable_nextlecture_widget_info = 2132082703;
    public static final int timetable_oneday_widget_info = 2132082704;
    public static final int timetable_week_widget_info = 2132082705;
    public static final int todo_widget_info = 2132082706;

    public static final int standalone_badge = 2132082698;
    public static final int standalone_badge_gravity_bottom_end = 2132082699;
    public static final int standalone_badge_gravity_bottom_start = 2132082700;
    public static final int standalone_badge_gravity_top_start = 2132082701;
    public static final int standalone_badge_offset = 2132082702;

    static {
        chat_room_real_name_preference = 2132082689;
        passcode_preference = 2132082694;
        preference_ad_agreement = 2132082696;
        preference_letter_setting = 2132082697;
    }
}
