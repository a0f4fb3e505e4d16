/*
 * Holds a fixed table of named int constants, with no methods and no state beyond them. Each value
 * is unique: the values rise strictly from the first field to the last, in the same order as the
 * field names sorted by character code, with gaps between some neighbours. Code elsewhere reads
 * these fields directly. Each one is a static final int with a constant initializer, so the Java
 * compiler copies the number into every class that reads it, and a changed value takes effect
 * there only after those classes are recompiled.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed, and it holds only static fields, so no reader needs
 * an instance of it.
 */
public final class ViewIds {
    /**
     * This is the smallest value in the table, and everything below it counts upward from here.
     */
    public static final int accessibility_action_clickable_span = 2131361819;
    /**
     * The thirty-two numbered entries from here down take the consecutive values 2131361820
     * through 2131361851, but in the string order of their names rather than their numeric suffix.
     * So _0 plus 2 gives 2131361822, which is _10 and not _2. An index must be mapped through
     * these named fields; adding it to _0 gives the wrong constant.
     */
    public static final int accessibility_custom_action_0 = 2131361820;
    public static final int accessibility_custom_action_1 = 2131361821;
    public static final int accessibility_custom_action_10 = 2131361822;
    public static final int accessibility_custom_action_11 = 2131361823;
    public static final int accessibility_custom_action_12 = 2131361824;
    public static final int accessibility_custom_action_13 = 2131361825;
    public static final int accessibility_custom_action_14 = 2131361826;
    public static final int accessibility_custom_action_15 = 2131361827;
    public static final int accessibility_custom_action_16 = 2131361828;
    public static final int accessibility_custom_action_17 = 2131361829;
    public static final int accessibility_custom_action_18 = 2131361830;
    public static final int accessibility_custom_action_19 = 2131361831;
    /**
     * Because of the string ordering, _2 comes after _19 and holds 2131361832, twelve above _0
     * rather than two.
     */
    public static final int accessibility_custom_action_2 = 2131361832;
    public static final int accessibility_custom_action_20 = 2131361833;
    public static final int accessibility_custom_action_21 = 2131361834;
    public static final int accessibility_custom_action_22 = 2131361835;
    public static final int accessibility_custom_action_23 = 2131361836;
    public static final int accessibility_custom_action_24 = 2131361837;
    public static final int accessibility_custom_action_25 = 2131361838;
    public static final int accessibility_custom_action_26 = 2131361839;
    public static final int accessibility_custom_action_27 = 2131361840;
    public static final int accessibility_custom_action_28 = 2131361841;
    public static final int accessibility_custom_action_29 = 2131361842;
    /**
     * Likewise _3 follows _29 and sits at 2131361843, twenty-three above _0.
     */
    public static final int accessibility_custom_action_3 = 2131361843;
    public static final int accessibility_custom_action_30 = 2131361844;
    public static final int accessibility_custom_action_31 = 2131361845;
    public static final int accessibility_custom_action_4 = 2131361846;
    public static final int accessibility_custom_action_5 = 2131361847;
    public static final int accessibility_custom_action_6 = 2131361848;
    public static final int accessibility_custom_action_7 = 2131361849;
    public static final int accessibility_custom_action_8 = 2131361850;
    /**
     * _9 closes the numbered block at 2131361851, thirty-one above _0, so the block has no holes.
     * The next field does not continue it.
     */
    public static final int accessibility_custom_action_9 = 2131361851;
    /**
     * Here the sequence jumps from 2131361851 to 2131361859, a gap of eight. The values in the
     * table are not contiguous overall, so a loop over a numeric range would hit numbers that
     * match no field.
     */
    public static final int action_bar = 2131361859;
    public static final int action_bar_activity_content = 2131361860;
    public static final int action_bar_container = 2131361861;
    public static final int action_bar_root = 2131361862;
    public static final int action_bar_spinner = 2131361863;
    public static final int action_bar_subtitle = 2131361864;
    public static final int action_bar_title = 2131361865;
    public static final int action_container = 2131361866;
    public static final int action_context_bar = 2131361867;
    public static final int action_divider = 2131361868;
    public static final int action_image = 2131361869;
    public static final int action_menu_divider = 2131361870;
    public static final int action_menu_presenter = 2131361871;
    public static final int action_mode_bar = 2131361872;
    public static final int action_mode_bar_stub = 2131361873;
    public static final int action_mode_close_button = 2131361874;
    public static final int action_text = 2131361875;
    /**
     * Another gap opens here: action_text is 2131361875 and actions is 2131361883.
     */
    public static final int actions = 2131361883;
    public static final int activity_chooser_view_content = 2131361885;
    public static final int ad_overlay_view = 2131361889;
    public static final int add = 2131361892;
    public static final int adjust_height = 2131361904;
    public static final int adjust_width = 2131361905;
    public static final int alertTitle = 2131361911;
    public static final int assets_container = 2131361931;
    public static final int async = 2131361932;
    public static final int auto = 2131361937;
    public static final int auto_play_notice = 2131361941;
    public static final int badge = 2131361944;
    public static final int blocking = 2131361961;
    public static final int bottom = 2131361965;
    public static final int buffering_view = 2131361998;
    public static final int buttonPanel = 2131362009;
    public static final int checkbox = 2131362035;
    public static final int chronometer = 2131362042;
    public static final int close_button = 2131362062;
    public static final int close_companion_button = 2131362064;
    /**
     * content, contentPanel and content_container take 2131362091, 2131362093 and 2131362094.
     * contentPanel sorts ahead of content_container because an uppercase P has a lower character
     * code than an underscore.
     */
    public static final int content = 2131362091;
    public static final int contentPanel = 2131362093;
    public static final int content_container = 2131362094;
    public static final int cta_button = 2131362104;
    public static final int custom = 2131362106;
    public static final int customPanel = 2131362107;
    public static final int dark = 2131362117;
    public static final int decor_content_parent = 2131362131;
    public static final int default_activity_button = 2131362132;
    public static final int dialog_button = 2131362144;
    public static final int discount = 2131362152;
    public static final int edit_query = 2131362177;
    public static final int end = 2131362192;
    public static final int expand_activities_button = 2131362280;
    public static final int expanded_menu = 2131362281;
    public static final int fill = 2131362289;
    public static final int fit = 2131362294;
    public static final int fixed_height = 2131362301;
    public static final int fixed_width = 2131362302;
    public static final int forever = 2131362335;
    /**
     * The thirty entries carrying the gfp__ad__ prefix run without a hole from 2131362341 to
     * 2131362370. A range check on those two bounds would pick out exactly this group, as long as
     * nothing is inserted between them.
     */
    public static final int gfp__ad__ad_mute_block_title_view = 2131362341;
    public static final int gfp__ad__ad_mute_confirm_back_btn = 2131362342;
    public static final int gfp__ad__ad_mute_confirm_buttons_view = 2131362343;
    public static final int gfp__ad__ad_mute_confirm_container = 2131362344;
    public static final int gfp__ad__ad_mute_confirm_negative_btn = 2131362345;
    public static final int gfp__ad__ad_mute_confirm_positive_btn = 2131362346;
    public static final int gfp__ad__ad_mute_confirm_space_view = 2131362347;
    public static final int gfp__ad__ad_mute_confirm_title_view = 2131362348;
    public static final int gfp__ad__ad_mute_etc_container = 2131362349;
    public static final int gfp__ad__ad_mute_feedback_buttons_view = 2131362350;
    public static final int gfp__ad__ad_mute_feedback_container = 2131362351;
    public static final int gfp__ad__ad_mute_feedback_space_view = 2131362352;
    public static final int gfp__ad__ad_mute_feedback_title_view = 2131362353;
    /**
     * This field sits inside the gfp__ad__ run at 2131362354, so it also falls within that run's
     * bounds.
     */
    public static final int gfp__ad__ad_mute_naver_logo = 2131362354;
    public static final int gfp__ad__reward_ad_container = 2131362355;
    public static final int gfp__ad__reward_ad_media_view = 2131362356;
    public static final int gfp__ad__reward_video_close_button = 2131362357;
    public static final int gfp__ad__reward_video_close_count_text_button = 2131362358;
    public static final int gfp__ad__reward_video_close_icon = 2131362359;
    public static final int gfp__ad__reward_video_close_reward_text_button = 2131362360;
    public static final int gfp__ad__reward_video_cta_button = 2131362361;
    public static final int gfp__ad__reward_video_dimmed_layer = 2131362362;
    public static final int gfp__ad__reward_video_mute_control_button = 2131362363;
    public static final int gfp__ad__reward_video_prevent_leave_container = 2131362364;
    public static final int gfp__ad__reward_video_prevent_leave_negative_btn = 2131362365;
    public static final int gfp__ad__reward_video_prevent_leave_positive_btn = 2131362366;
    public static final int gfp__ad__reward_video_prevent_leave_title = 2131362367;
    public static final int gfp__ad__reward_video_privacy_icon = 2131362368;
    public static final int gfp__ad__reward_video_time_bar = 2131362369;
    /**
     * This is the last member of the gfp__ad__ run. The next field, group_divider, jumps to
     * 2131362393.
     */
    public static final int gfp__ad__video_ad_playback = 2131362370;
    public static final int group_divider = 2131362393;
    public static final int home = 2131362406;
    public static final int icon = 2131362413;
    public static final int icon_group = 2131362415;
    public static final int icon_only = 2131362416;
    public static final int image = 2131362421;
    public static final int info = 2131362426;
    public static final int italic = 2131362441;
    /**
     * The following field, left, is 161 higher at 2131362603, the widest gap in the first half of
     * the table.
     */
    public static final int item_touch_helper_previous_elevation = 2131362442;
    public static final int left = 2131362603;
    public static final int light = 2131362611;
    /**
     * line1 and line3 hold the adjacent values 2131362613 and 2131362614, with no line2 field
     * between them.
     */
    public static final int line1 = 2131362613;
    public static final int line3 = 2131362614;
    public static final int listMode = 2131362622;
    public static final int list_item = 2131362624;
    public static final int media = 2131362727;
    public static final int media_container = 2131362729;
    public static final int message = 2131362737;
    public static final int multiply = 2131362775;
    public static final int mute_control_button = 2131362776;
    public static final int none = 2131362793;
    public static final int normal = 2131362794;
    public static final int notification_background = 2131362798;
    public static final int notification_main_column = 2131362802;
    public static final int notification_main_column_container = 2131362803;
    public static final int parentPanel = 2131362830;
    public static final int playback_control_button = 2131362849;
    public static final int position = 2131362853;
    public static final int price = 2131362858;
    public static final int product = 2131362859;
    /**
     * progress_circular and progress_horizontal are adjacent values, 2131362862 and 2131362863.
     */
    public static final int progress_circular = 2131362862;
    public static final int progress_horizontal = 2131362863;
    public static final int radio = 2131362866;
    public static final int recycler_view = 2131362876;
    public static final int rewind_button = 2131362890;
    public static final int right = 2131362891;
    public static final int right_icon = 2131362894;
    public static final int right_side = 2131362895;
    public static final int screen = 2131362950;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView run consecutively from 2131362952 to
     * 2131362954.
     */
    public static final int scrollIndicatorDown = 2131362952;
    public static final int scrollIndicatorUp = 2131362953;
    public static final int scrollView = 2131362954;
    /**
     * The ten search_ entries occupy the unbroken run 2131362958 to 2131362967.
     */
    public static final int search_badge = 2131362958;
    public static final int search_bar = 2131362959;
    public static final int search_button = 2131362960;
    public static final int search_close_btn = 2131362961;
    public static final int search_edit_frame = 2131362962;
    public static final int search_go_btn = 2131362963;
    public static final int search_mag_icon = 2131362964;
    public static final int search_plate = 2131362965;
    public static final int search_src_text = 2131362966;
    public static final int search_voice_btn = 2131362967;
    public static final int select_dialog_listview = 2131362970;
    public static final int shortcut = 2131362979;
    public static final int spacer = 2131362998;
    public static final int split_action_bar = 2131363004;
    /**
     * src_atop, src_in and src_over take 2131363009 to 2131363011 in a row.
     */
    public static final int src_atop = 2131363009;
    public static final int src_in = 2131363010;
    public static final int src_over = 2131363011;
    public static final int standard = 2131363014;
    public static final int start = 2131363015;
    public static final int submenuarrow = 2131363052;
    public static final int submit_area = 2131363053;
    public static final int tabMode = 2131363066;
    /**
     * The tag_ entries are not one unbroken run. 2131363070 to 2131363073 are consecutive, then
     * come 2131363077 and 2131363079, then 2131363080 and 2131363081, so they cannot be found by
     * one contiguous range check.
     */
    public static final int tag_accessibility_actions = 2131363070;
    public static final int tag_accessibility_clickable_spans = 2131363071;
    public static final int tag_accessibility_heading = 2131363072;
    public static final int tag_accessibility_pane_title = 2131363073;
    public static final int tag_screen_reader_focusable = 2131363077;
    public static final int tag_transition_group = 2131363079;
    public static final int tag_unhandled_key_event_manager = 2131363080;
    public static final int tag_unhandled_key_listeners = 2131363081;
    public static final int text = 2131363091;
    /**
     * text2 is exactly one above text, 2131363092 against 2131363091.
     */
    public static final int text2 = 2131363092;
    public static final int textSpacerNoButtons = 2131363095;
    public static final int textSpacerNoTitle = 2131363096;
    public static final int texture_view = 2131363108;
    public static final int thumbnail_view = 2131363111;
    public static final int time = 2131363112;
    public static final int time_bar = 2131363114;
    /**
     * title, titleDividerNoCustom and title_template are consecutive from 2131363148 to
     * 2131363150. The uppercase D sorts before the underscore, which is why titleDividerNoCustom
     * sits in the middle.
     */
    public static final int title = 2131363148;
    public static final int titleDividerNoCustom = 2131363149;
    public static final int title_template = 2131363150;
    public static final int top = 2131363168;
    public static final int topPanel = 2131363169;
    /**
     * This is the largest jump in the table: topPanel is 2131363169 and uniform is 2131363518, a
     * difference of 349.
     */
    public static final int uniform = 2131363518;
    public static final int up = 2131363521;
    public static final int wide = 2131363611;
    public static final int wrap_content = 2131363615;
    /**
     * This is the largest value in the table, so every constant falls between 2131361819 and
     * 2131363625 inclusive. Many numbers in that span match no field.
     */
    public static final int zoom = 2131363625;
}
