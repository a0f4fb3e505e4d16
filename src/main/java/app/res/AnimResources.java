/*
 * Holds named int constants. The 59 values run consecutively from 2130771968 to 2130772026 in
 * alphabetical order of name, and each value is used once, so a new entry needs a value not
 * already taken. Some fields get their value in an initializer and others in one of two static
 * blocks; the two kinds behave differently for callers, as noted where they appear.
 */
package app.res;

public final class AnimResources {

    public static final int circle = 2130771996;
    public static final int design_bottom_sheet_slide_in = 2130771998;
    public static final int design_bottom_sheet_slide_out = 2130771999;
    public static final int mtrl_bottom_sheet_slide_in = 2130772006;
    public static final int mtrl_bottom_sheet_slide_out = 2130772007;
    public static final int top_slide = 2130772024;
    /**
     * Declared without a value, so it is a blank final and must be assigned exactly once in a
     * static block, or the class does not compile.
     */
    public static final int zoom_in;
    public static final int zoom_out;

    static {
        zoom_in = 2130772025;
        zoom_out = 2130772026;
    }

    /**
     * Fields with a literal initializer, like this one, are compile-time constants and are copied
     * into any class that reads them, so changing the value requires rebuilding those classes.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int adfit_activity_hold = 2130771980;
    public static final int adfit_activity_slide_in_from_bottom = 2130771981;
    public static final int adfit_activity_slide_out_to_bottom = 2130771982;
    public static final int bottom_slide = 2130771983;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
    public static final int cycle_5 = 2130771997;
    public static final int design_snackbar_in = 2130772000;
    public static final int design_snackbar_out = 2130772001;
    public static final int do_nothing = 2130772002;
    /**
     * Like zoom_in, this field and the other blank finals in this group take their values from the
     * second static block.
     */
    public static final int fade_in;
    public static final int fade_out;
    public static final int fragment_fast_out_extra_slow_in = 2130772005;
    public static final int mtrl_card_lowers_interpolator = 2130772008;
    public static final int none;
    public static final int shake = 2130772010;
    public static final int slide_in_from_middle_bottom;
    public static final int slide_in_from_right;
    public static final int slide_in_to_top = 2130772013;
    public static final int slide_in_up = 2130772014;
    public static final int slide_left = 2130772015;
    public static final int slide_out_down = 2130772016;
    public static final int slide_out_left = 2130772017;
    public static final int slide_out_right = 2130772018;
    public static final int slide_out_to_middle_bottom;
    public static final int slide_out_to_right;
    public static final int slide_out_to_top = 2130772021;
    public static final int slide_right = 2130772022;
    public static final int slide_up = 2130772023;

    static {
        fade_in = 2130772003;
        fade_out = 2130772004;
        none = 2130772009;
        slide_in_from_middle_bottom = 2130772011;
        slide_in_from_right = 2130772012;
        slide_out_to_middle_bottom = 2130772019;
        slide_out_to_right = 2130772020;
    }
}
