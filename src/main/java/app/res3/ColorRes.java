/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance fields and
 * no logic beyond one static block. Every value is a public static final int, and the values rise
 * strictly from 2131099652 in the first field to 2131100566 in the last, with gaps in a few
 * places. Most fields are given a literal in their declaration, which makes them constant
 * variables that javac copies into any class that reads them. The three fields bg_menu, gray800
 * and red700 have no initializer and get their values in the static block at the end, so reads of
 * those three go to this class at run time.
 */
package app.res3;

/**
 * Declared final, so no subclass can add or hide fields. Code uses the class only through its
 * static fields, as in ColorRes.white.
 */
public final class ColorRes {

	/**
	 * From here through accent_material_light the values rise by exactly one per field with no
	 * gaps: 2131099652 up to 2131099678, which is 27 fields over 27 values. When a name is added,
	 * its value must not equal any value already in the file. Every value shown is distinct, so
	 * any int read from here maps back to exactly one name; a duplicate would make two names
	 * indistinguishable by value.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131099652;

	/**
	 * Each _dark field in this first run that has a matching _light name sits exactly one below
	 * it. Here 2131099652 pairs with 2131099653, and the hint, primary text and secondary text
	 * pairs follow the same rule.
	 */
	public static final int abc_background_cache_hint_selector_material_light = 2131099653;

	public static final int abc_btn_colored_borderless_text_material = 2131099654;

	public static final int abc_btn_colored_text_material = 2131099655;

	public static final int abc_color_highlight_material = 2131099656;

	/**
	 * abc_decor_view_status_guard has only a _light partner, at 2131099658, one above this
	 * 2131099657; no field here carries a _dark suffix for it.
	 */
	public static final int abc_decor_view_status_guard = 2131099657;

	public static final int abc_decor_view_status_guard_light = 2131099658;

	public static final int abc_hint_foreground_material_dark = 2131099659;

	public static final int abc_hint_foreground_material_light = 2131099660;

	public static final int abc_primary_text_disable_only_material_dark = 2131099661;

	public static final int abc_primary_text_disable_only_material_light = 2131099662;

	public static final int abc_primary_text_material_dark = 2131099663;

	public static final int abc_primary_text_material_light = 2131099664;

	/**
	 * The four abc_search_url_text names take the consecutive values 2131099665 to 2131099668,
	 * with the base name first and the _normal, _pressed and _selected suffixes after it in that
	 * order.
	 */
	public static final int abc_search_url_text = 2131099665;

	public static final int abc_search_url_text_normal = 2131099666;

	public static final int abc_search_url_text_pressed = 2131099667;

	public static final int abc_search_url_text_selected = 2131099668;

	public static final int abc_secondary_text_material_dark = 2131099669;

	public static final int abc_secondary_text_material_light = 2131099670;

	/**
	 * The six abc_tint_ fields run from 2131099671 to 2131099676 in alphabetical order of their
	 * suffixes, which matches declaration order here.
	 */
	public static final int abc_tint_btn_checkable = 2131099671;

	public static final int abc_tint_default = 2131099672;

	public static final int abc_tint_edittext = 2131099673;

	public static final int abc_tint_seek_thumb = 2131099674;

	public static final int abc_tint_spinner = 2131099675;

	public static final int abc_tint_switch_track = 2131099676;

	/**
	 * accent_material_dark at 2131099677 and accent_material_light at 2131099678 close the first
	 * gap-free run; the next field jumps to 2131099683.
	 */
	public static final int accent_material_dark = 2131099677;

	public static final int accent_material_light = 2131099678;

	/**
	 * No field here holds 2131099679 through 2131099682: ampm_text_color follows
	 * accent_material_light at 2131099678 with a step of five instead of one. A new name can take
	 * one of these free values only while it keeps the file in ascending order; that means its
	 * declaration has to go between accent_material_light and ampm_text_color.
	 */
	public static final int ampm_text_color = 2131099683;

	public static final int androidx_core_ripple_material_light = 2131099684;

	public static final int androidx_core_secondary_text_default_material_light = 2131099685;

	/**
	 * background_floating_material_dark and _light are 2131099686 and 2131099687;
	 * background_material_dark then starts at 2131099689, so 2131099688 is not used by any field
	 * here.
	 */
	public static final int background_floating_material_dark = 2131099686;

	public static final int background_floating_material_light = 2131099687;

	public static final int background_material_dark = 2131099689;

	public static final int background_material_light = 2131099690;

	/**
	 * The bg_ names cover 2131099691 through 2131099697 without a gap only once bg_menu is
	 * counted. bg_menu's 2131099694 comes from the static block, not from its declaration, so the
	 * declarations alone show a hole between bg_everytime_ad at 2131099693 and bg_page at
	 * 2131099695.
	 */
	public static final int bg_border = 2131099691;

	public static final int bg_card = 2131099692;

	public static final int bg_everytime_ad = 2131099693;

	/**
	 * A blank final: the compiler requires exactly one assignment to it before class
	 * initialization finishes, and the static block supplies it. Because it is not a constant
	 * variable, another class that reads ColorRes.bg_menu compiles a field read, not the literal.
	 * That read triggers initialization of ColorRes if it has not happened yet. For the same
	 * reason the name cannot serve as a switch case label or as an annotation element value, where
	 * Java requires a constant expression.
	 */
	public static final int bg_menu;

	public static final int bg_page = 2131099695;

	public static final int bg_preview = 2131099696;

	public static final int bg_sheet = 2131099697;

	/**
	 * black, black_alpha50, blue, blue700 and blue900 are 2131099698 to 2131099702 in that order,
	 * one apart.
	 */
	public static final int black = 2131099698;

	public static final int black_alpha50 = 2131099699;

	public static final int blue = 2131099700;

	public static final int blue700 = 2131099701;

	public static final int blue900 = 2131099702;

	/**
	 * The six bright_foreground_ fields run 2131099703 to 2131099708 in three _dark and _light
	 * pairs. In each pair the _dark value is the lower, for example disabled 2131099703 against
	 * 2131099704.
	 */
	public static final int bright_foreground_disabled_material_dark = 2131099703;

	public static final int bright_foreground_disabled_material_light = 2131099704;

	public static final int bright_foreground_inverse_material_dark = 2131099705;

	public static final int bright_foreground_inverse_material_light = 2131099706;

	public static final int bright_foreground_material_dark = 2131099707;

	public static final int bright_foreground_material_light = 2131099708;

	/**
	 * A step of six follows bright_foreground_material_light at 2131099708: button_material_dark
	 * is 2131099714, so no field here holds 2131099709 to 2131099713.
	 */
	public static final int button_material_dark = 2131099714;

	public static final int button_material_light = 2131099715;

	public static final int calendar_header = 2131099716;

	/**
	 * cardview_dark_background and cardview_light_background are 2131099717 and 2131099718. The
	 * dark or light word sits inside the name here, not at its end, but the dark one still comes
	 * first and lower.
	 */
	public static final int cardview_dark_background = 2131099717;

	public static final int cardview_light_background = 2131099718;

	public static final int cardview_shadow_end_color = 2131099719;

	public static final int cardview_shadow_start_color = 2131099720;

	public static final int checkbox_themeable_attribute_color = 2131099721;

	public static final int circle_background = 2131099722;

	/**
	 * cyan100 at 2131099737 follows circle_background at 2131099722, a step of fifteen. That
	 * leaves 2131099723 to 2131099736, fourteen values, with no field here.
	 */
	public static final int cyan100 = 2131099737;

	public static final int cyan200 = 2131099738;

	public static final int cyan700 = 2131099739;

	public static final int darker_blue = 2131099740;

	/**
	 * The four date_picker_ names take 2131099741 to 2131099744, directly after darker_blue at
	 * 2131099740.
	 */
	public static final int date_picker_selector = 2131099741;

	public static final int date_picker_text_normal = 2131099742;

	public static final int date_picker_view_animator = 2131099743;

	public static final int date_picker_year_selector = 2131099744;

	/**
	 * From design_bottom_navigation_shadow_color at 2131099745 to design_snackbar_background_color
	 * at 2131099782, every design_ value is one above the one before it. That makes 38 fields over
	 * 38 values.
	 */
	public static final int design_bottom_navigation_shadow_color = 2131099745;

	public static final int design_box_stroke_color = 2131099746;

	/**
	 * The thirteen design_dark_default_color_ fields, 2131099747 to 2131099759, list the same
	 * suffixes in the same order as the thirteen design_default_color_ fields, 2131099760 to
	 * 2131099772. As a result each dark name is 13 below its plain partner: _background 2131099747
	 * against 2131099760, _surface 2131099759 against 2131099772.
	 */
	public static final int design_dark_default_color_background = 2131099747;

	public static final int design_dark_default_color_error = 2131099748;

	public static final int design_dark_default_color_on_background = 2131099749;

	public static final int design_dark_default_color_on_error = 2131099750;

	public static final int design_dark_default_color_on_primary = 2131099751;

	public static final int design_dark_default_color_on_secondary = 2131099752;

	public static final int design_dark_default_color_on_surface = 2131099753;

	public static final int design_dark_default_color_primary = 2131099754;

	public static final int design_dark_default_color_primary_dark = 2131099755;

	public static final int design_dark_default_color_primary_variant = 2131099756;

	public static final int design_dark_default_color_secondary = 2131099757;

	public static final int design_dark_default_color_secondary_variant = 2131099758;

	public static final int design_dark_default_color_surface = 2131099759;

	public static final int design_default_color_background = 2131099760;

	public static final int design_default_color_error = 2131099761;

	public static final int design_default_color_on_background = 2131099762;

	public static final int design_default_color_on_error = 2131099763;

	public static final int design_default_color_on_primary = 2131099764;

	public static final int design_default_color_on_secondary = 2131099765;

	public static final int design_default_color_on_surface = 2131099766;

	public static final int design_default_color_primary = 2131099767;

	public static final int design_default_color_primary_dark = 2131099768;

	public static final int design_default_color_primary_variant = 2131099769;

	public static final int design_default_color_secondary = 2131099770;

	public static final int design_default_color_secondary_variant = 2131099771;

	public static final int design_default_color_surface = 2131099772;

	public static final int design_error = 2131099773;

	/**
	 * The seven design_fab_ shadow and stroke fields take 2131099774 to 2131099780 consecutively,
	 * alphabetical by suffix.
	 */
	public static final int design_fab_shadow_end_color = 2131099774;

	public static final int design_fab_shadow_mid_color = 2131099775;

	public static final int design_fab_shadow_start_color = 2131099776;

	public static final int design_fab_stroke_end_inner_color = 2131099777;

	public static final int design_fab_stroke_end_outer_color = 2131099778;

	public static final int design_fab_stroke_top_inner_color = 2131099779;

	public static final int design_fab_stroke_top_outer_color = 2131099780;

	public static final int design_icon_tint = 2131099781;

	public static final int design_snackbar_background_color = 2131099782;

	/**
	 * dim_foreground_disabled_material_ and dim_foreground_material_ pairs take 2131099783 to
	 * 2131099786, each _dark one below its _light.
	 */
	public static final int dim_foreground_disabled_material_dark = 2131099783;

	public static final int dim_foreground_disabled_material_light = 2131099784;

	public static final int dim_foreground_material_dark = 2131099785;

	public static final int dim_foreground_material_light = 2131099786;

	/**
	 * done_text_color, its _disabled and its _normal forms are 2131099787, 2131099788 and
	 * 2131099789.
	 */
	public static final int done_text_color = 2131099787;

	public static final int done_text_color_disabled = 2131099788;

	public static final int done_text_color_normal = 2131099789;

	/**
	 * The nine ef_ fields take 2131099790 to 2131099798 in declaration order. Within them,
	 * mixed-case names such as ef_colorAccent appear where their spelling sorts.
	 */
	public static final int ef_black_alpha_50 = 2131099790;

	public static final int ef_black_alpha_aa = 2131099791;

	public static final int ef_colorAccent = 2131099792;

	public static final int ef_colorPrimary = 2131099793;

	public static final int ef_colorPrimaryDark = 2131099794;

	public static final int ef_colorTextPrimary = 2131099795;

	public static final int ef_grey = 2131099796;

	public static final int ef_teal = 2131099797;

	public static final int ef_white = 2131099798;

	/**
	 * error_color_material_dark and _light are 2131099799 and 2131099800.
	 */
	public static final int error_color_material_dark = 2131099799;

	public static final int error_color_material_light = 2131099800;

	/**
	 * The eight exo_ fields run 2131099801 to 2131099808 without a gap, followed by
	 * foreground_material_dark and _light at 2131099809 and 2131099810.
	 */
	public static final int exo_black_opacity_60 = 2131099801;

	public static final int exo_black_opacity_70 = 2131099802;

	public static final int exo_bottom_bar_background = 2131099803;

	public static final int exo_edit_mode_background_color = 2131099804;

	public static final int exo_error_message_background_color = 2131099805;

	public static final int exo_styled_error_message_background = 2131099806;

	public static final int exo_white = 2131099807;

	public static final int exo_white_opacity_70 = 2131099808;

	public static final int foreground_material_dark = 2131099809;

	public static final int foreground_material_light = 2131099810;

	/**
	 * gray0 at 2131099852 comes 42 above foreground_material_light at 2131099810, so the 41 values
	 * 2131099811 to 2131099851 are held by no field here. This is the widest hole before the one
	 * ahead of tooltip_background_dark.
	 */
	public static final int gray0 = 2131099852;

	public static final int gray100 = 2131099853;

	public static final int gray200 = 2131099854;

	public static final int gray300 = 2131099855;

	/**
	 * Each grayNNN_light name sits one above its plain grayNNN, for example gray300 at 2131099855
	 * and gray300_light at 2131099856. gray100, gray200 and gray700 have no _light partner, so
	 * they are followed directly by the next plain gray.
	 */
	public static final int gray300_light = 2131099856;

	public static final int gray400 = 2131099857;

	public static final int gray400_light = 2131099858;

	public static final int gray500 = 2131099859;

	public static final int gray500_light = 2131099860;

	public static final int gray600 = 2131099861;

	public static final int gray600_light = 2131099862;

	public static final int gray700 = 2131099863;

	/**
	 * Another blank final, assigned 2131099864 in the static block. That value is one above
	 * gray700 at 2131099863 and one below gray800_light at 2131099865, which keeps the gray run
	 * gap-free. Reads of it from other classes follow the same run-time rule as bg_menu.
	 */
	public static final int gray800;

	public static final int gray800_light = 2131099865;

	public static final int green700 = 2131099866;

	/**
	 * highlighted_text_material_dark and _light are 2131099867 and 2131099868. Small holes then
	 * follow: image_stroke skips 2131099869 to land on 2131099870, line_background skips
	 * 2131099871 to 2131099873, and m3_appbar_overlay_color skips 2131099875.
	 */
	public static final int highlighted_text_material_dark = 2131099867;

	public static final int highlighted_text_material_light = 2131099868;

	public static final int image_stroke = 2131099870;

	public static final int line_background = 2131099874;

	/**
	 * Every m3_ field, from m3_appbar_overlay_color at 2131099876 to
	 * m3_tonal_button_ripple_color_selector at 2131100193, is one above the one before. That makes
	 * 318 fields over 318 values, so the m3_ block has no holes.
	 */
	public static final int m3_appbar_overlay_color = 2131099876;

	public static final int m3_assist_chip_icon_tint_color = 2131099877;

	public static final int m3_assist_chip_stroke_color = 2131099878;

	public static final int m3_button_background_color_selector = 2131099879;

	public static final int m3_button_foreground_color_selector = 2131099880;

	public static final int m3_button_outline_color_selector = 2131099881;

	public static final int m3_button_ripple_color = 2131099882;

	public static final int m3_button_ripple_color_selector = 2131099883;

	public static final int m3_calendar_item_disabled_text = 2131099884;

	public static final int m3_calendar_item_stroke_color = 2131099885;

	public static final int m3_card_foreground_color = 2131099886;

	public static final int m3_card_ripple_color = 2131099887;

	public static final int m3_card_stroke_color = 2131099888;

	public static final int m3_chip_assist_text_color = 2131099889;

	public static final int m3_chip_background_color = 2131099890;

	public static final int m3_chip_ripple_color = 2131099891;

	public static final int m3_chip_stroke_color = 2131099892;

	public static final int m3_chip_text_color = 2131099893;

	public static final int m3_dark_default_color_primary_text = 2131099894;

	public static final int m3_dark_default_color_secondary_text = 2131099895;

	public static final int m3_dark_highlighted_text = 2131099896;

	public static final int m3_dark_hint_foreground = 2131099897;

	public static final int m3_dark_primary_text_disable_only = 2131099898;

	public static final int m3_default_color_primary_text = 2131099899;

	public static final int m3_default_color_secondary_text = 2131099900;

	public static final int m3_dynamic_dark_default_color_primary_text = 2131099901;

	public static final int m3_dynamic_dark_default_color_secondary_text = 2131099902;

	public static final int m3_dynamic_dark_highlighted_text = 2131099903;

	public static final int m3_dynamic_dark_hint_foreground = 2131099904;

	public static final int m3_dynamic_dark_primary_text_disable_only = 2131099905;

	public static final int m3_dynamic_default_color_primary_text = 2131099906;

	public static final int m3_dynamic_default_color_secondary_text = 2131099907;

	public static final int m3_dynamic_highlighted_text = 2131099908;

	public static final int m3_dynamic_hint_foreground = 2131099909;

	public static final int m3_dynamic_primary_text_disable_only = 2131099910;

	public static final int m3_elevated_chip_background_color = 2131099911;

	public static final int m3_highlighted_text = 2131099912;

	public static final int m3_hint_foreground = 2131099913;

	public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131099914;

	public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131099915;

	public static final int m3_navigation_bar_ripple_color_selector = 2131099916;

	public static final int m3_navigation_item_background_color = 2131099917;

	public static final int m3_navigation_item_icon_tint = 2131099918;

	public static final int m3_navigation_item_ripple_color = 2131099919;

	public static final int m3_navigation_item_text_color = 2131099920;

	public static final int m3_popupmenu_overlay_color = 2131099921;

	public static final int m3_primary_text_disable_only = 2131099922;

	public static final int m3_radiobutton_ripple_tint = 2131099923;

	/**
	 * Each m3_ref_palette_ family has thirteen tone suffixes: 0, 10, 100, 20, 30, 40, 50, 60, 70,
	 * 80, 90, 95 and 99. They are ordered as text, not as numbers, so 100 comes before 20; for
	 * example dynamic_neutral0 is 2131099925, dynamic_neutral10 is 2131099926 and
	 * dynamic_neutral100 is 2131099927. A tone's numeric size therefore does not predict its
	 * position in the value order.
	 */
	public static final int m3_ref_palette_black = 2131099924;

	/**
	 * The five dynamic families (neutral, neutral_variant, primary, secondary, tertiary) take 65
	 * values, 2131099925 to 2131099989. Each plain family of the same name starts 78 higher, which
	 * is those 65 plus the 13 error tones that sit between. For example,
	 * m3_ref_palette_dynamic_primary0 at 2131099951 matches m3_ref_palette_primary0 at 2131100029.
	 */
	public static final int m3_ref_palette_dynamic_neutral0 = 2131099925;

	public static final int m3_ref_palette_dynamic_neutral10 = 2131099926;

	public static final int m3_ref_palette_dynamic_neutral100 = 2131099927;

	public static final int m3_ref_palette_dynamic_neutral20 = 2131099928;

	public static final int m3_ref_palette_dynamic_neutral30 = 2131099929;

	public static final int m3_ref_palette_dynamic_neutral40 = 2131099930;

	public static final int m3_ref_palette_dynamic_neutral50 = 2131099931;

	public static final int m3_ref_palette_dynamic_neutral60 = 2131099932;

	public static final int m3_ref_palette_dynamic_neutral70 = 2131099933;

	public static final int m3_ref_palette_dynamic_neutral80 = 2131099934;

	public static final int m3_ref_palette_dynamic_neutral90 = 2131099935;

	public static final int m3_ref_palette_dynamic_neutral95 = 2131099936;

	public static final int m3_ref_palette_dynamic_neutral99 = 2131099937;

	public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131099938;

	public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131099939;

	public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131099940;

	public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131099941;

	public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131099942;

	public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131099943;

	public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131099944;

	public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131099945;

	public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131099946;

	public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131099947;

	public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131099948;

	public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131099949;

	public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131099950;

	public static final int m3_ref_palette_dynamic_primary0 = 2131099951;

	public static final int m3_ref_palette_dynamic_primary10 = 2131099952;

	public static final int m3_ref_palette_dynamic_primary100 = 2131099953;

	public static final int m3_ref_palette_dynamic_primary20 = 2131099954;

	public static final int m3_ref_palette_dynamic_primary30 = 2131099955;

	public static final int m3_ref_palette_dynamic_primary40 = 2131099956;

	public static final int m3_ref_palette_dynamic_primary50 = 2131099957;

	public static final int m3_ref_palette_dynamic_primary60 = 2131099958;

	public static final int m3_ref_palette_dynamic_primary70 = 2131099959;

	public static final int m3_ref_palette_dynamic_primary80 = 2131099960;

	public static final int m3_ref_palette_dynamic_primary90 = 2131099961;

	public static final int m3_ref_palette_dynamic_primary95 = 2131099962;

	public static final int m3_ref_palette_dynamic_primary99 = 2131099963;

	public static final int m3_ref_palette_dynamic_secondary0 = 2131099964;

	public static final int m3_ref_palette_dynamic_secondary10 = 2131099965;

	public static final int m3_ref_palette_dynamic_secondary100 = 2131099966;

	public static final int m3_ref_palette_dynamic_secondary20 = 2131099967;

	public static final int m3_ref_palette_dynamic_secondary30 = 2131099968;

	public static final int m3_ref_palette_dynamic_secondary40 = 2131099969;

	public static final int m3_ref_palette_dynamic_secondary50 = 2131099970;

	public static final int m3_ref_palette_dynamic_secondary60 = 2131099971;

	public static final int m3_ref_palette_dynamic_secondary70 = 2131099972;

	public static final int m3_ref_palette_dynamic_secondary80 = 2131099973;

	public static final int m3_ref_palette_dynamic_secondary90 = 2131099974;

	public static final int m3_ref_palette_dynamic_secondary95 = 2131099975;

	public static final int m3_ref_palette_dynamic_secondary99 = 2131099976;

	public static final int m3_ref_palette_dynamic_tertiary0 = 2131099977;

	public static final int m3_ref_palette_dynamic_tertiary10 = 2131099978;

	public static final int m3_ref_palette_dynamic_tertiary100 = 2131099979;

	public static final int m3_ref_palette_dynamic_tertiary20 = 2131099980;

	public static final int m3_ref_palette_dynamic_tertiary30 = 2131099981;

	public static final int m3_ref_palette_dynamic_tertiary40 = 2131099982;

	public static final int m3_ref_palette_dynamic_tertiary50 = 2131099983;

	public static final int m3_ref_palette_dynamic_tertiary60 = 2131099984;

	public static final int m3_ref_palette_dynamic_tertiary70 = 2131099985;

	public static final int m3_ref_palette_dynamic_tertiary80 = 2131099986;

	public static final int m3_ref_palette_dynamic_tertiary90 = 2131099987;

	public static final int m3_ref_palette_dynamic_tertiary95 = 2131099988;

	public static final int m3_ref_palette_dynamic_tertiary99 = 2131099989;

	/**
	 * The error family has no dynamic form here; its thirteen tones fill 2131099990 to 2131100002,
	 * between the dynamic and plain families.
	 */
	public static final int m3_ref_palette_error0 = 2131099990;

	public static final int m3_ref_palette_error10 = 2131099991;

	public static final int m3_ref_palette_error100 = 2131099992;

	public static final int m3_ref_palette_error20 = 2131099993;

	public static final int m3_ref_palette_error30 = 2131099994;

	public static final int m3_ref_palette_error40 = 2131099995;

	public static final int m3_ref_palette_error50 = 2131099996;

	public static final int m3_ref_palette_error60 = 2131099997;

	public static final int m3_ref_palette_error70 = 2131099998;

	public static final int m3_ref_palette_error80 = 2131099999;

	public static final int m3_ref_palette_error90 = 2131100000;

	public static final int m3_ref_palette_error95 = 2131100001;

	public static final int m3_ref_palette_error99 = 2131100002;

	public static final int m3_ref_palette_neutral0 = 2131100003;

	public static final int m3_ref_palette_neutral10 = 2131100004;

	public static final int m3_ref_palette_neutral100 = 2131100005;

	public static final int m3_ref_palette_neutral20 = 2131100006;

	public static final int m3_ref_palette_neutral30 = 2131100007;

	public static final int m3_ref_palette_neutral40 = 2131100008;

	public static final int m3_ref_palette_neutral50 = 2131100009;

	public static final int m3_ref_palette_neutral60 = 2131100010;

	public static final int m3_ref_palette_neutral70 = 2131100011;

	public static final int m3_ref_palette_neutral80 = 2131100012;

	public static final int m3_ref_palette_neutral90 = 2131100013;

	public static final int m3_ref_palette_neutral95 = 2131100014;

	public static final int m3_ref_palette_neutral99 = 2131100015;

	public static final int m3_ref_palette_neutral_variant0 = 2131100016;

	public static final int m3_ref_palette_neutral_variant10 = 2131100017;

	public static final int m3_ref_palette_neutral_variant100 = 2131100018;

	public static final int m3_ref_palette_neutral_variant20 = 2131100019;

	public static final int m3_ref_palette_neutral_variant30 = 2131100020;

	public static final int m3_ref_palette_neutral_variant40 = 2131100021;

	public static final int m3_ref_palette_neutral_variant50 = 2131100022;

	public static final int m3_ref_palette_neutral_variant60 = 2131100023;

	public static final int m3_ref_palette_neutral_variant70 = 2131100024;

	public static final int m3_ref_palette_neutral_variant80 = 2131100025;

	public static final int m3_ref_palette_neutral_variant90 = 2131100026;

	public static final int m3_ref_palette_neutral_variant95 = 2131100027;

	public static final int m3_ref_palette_neutral_variant99 = 2131100028;

	public static final int m3_ref_palette_primary0 = 2131100029;

	public static final int m3_ref_palette_primary10 = 2131100030;

	public static final int m3_ref_palette_primary100 = 2131100031;

	public static final int m3_ref_palette_primary20 = 2131100032;

	public static final int m3_ref_palette_primary30 = 2131100033;

	public static final int m3_ref_palette_primary40 = 2131100034;

	public static final int m3_ref_palette_primary50 = 2131100035;

	public static final int m3_ref_palette_primary60 = 2131100036;

	public static final int m3_ref_palette_primary70 = 2131100037;

	public static final int m3_ref_palette_primary80 = 2131100038;

	public static final int m3_ref_palette_primary90 = 2131100039;

	public static final int m3_ref_palette_primary95 = 2131100040;

	public static final int m3_ref_palette_primary99 = 2131100041;

	public static final int m3_ref_palette_secondary0 = 2131100042;

	public static final int m3_ref_palette_secondary10 = 2131100043;

	public static final int m3_ref_palette_secondary100 = 2131100044;

	public static final int m3_ref_palette_secondary20 = 2131100045;

	public static final int m3_ref_palette_secondary30 = 2131100046;

	public static final int m3_ref_palette_secondary40 = 2131100047;

	public static final int m3_ref_palette_secondary50 = 2131100048;

	public static final int m3_ref_palette_secondary60 = 2131100049;

	public static final int m3_ref_palette_secondary70 = 2131100050;

	public static final int m3_ref_palette_secondary80 = 2131100051;

	public static final int m3_ref_palette_secondary90 = 2131100052;

	public static final int m3_ref_palette_secondary95 = 2131100053;

	public static final int m3_ref_palette_secondary99 = 2131100054;

	public static final int m3_ref_palette_tertiary0 = 2131100055;

	public static final int m3_ref_palette_tertiary10 = 2131100056;

	public static final int m3_ref_palette_tertiary100 = 2131100057;

	public static final int m3_ref_palette_tertiary20 = 2131100058;

	public static final int m3_ref_palette_tertiary30 = 2131100059;

	public static final int m3_ref_palette_tertiary40 = 2131100060;

	public static final int m3_ref_palette_tertiary50 = 2131100061;

	public static final int m3_ref_palette_tertiary60 = 2131100062;

	public static final int m3_ref_palette_tertiary70 = 2131100063;

	public static final int m3_ref_palette_tertiary80 = 2131100064;

	public static final int m3_ref_palette_tertiary90 = 2131100065;

	public static final int m3_ref_palette_tertiary95 = 2131100066;

	public static final int m3_ref_palette_tertiary99 = 2131100067;

	/**
	 * m3_ref_palette_black opens the palette at 2131099924 and m3_ref_palette_white closes it at
	 * 2131100068, bracketing all ten tone families.
	 */
	public static final int m3_ref_palette_white = 2131100068;

	public static final int m3_selection_control_button_tint = 2131100069;

	public static final int m3_selection_control_ripple_color_selector = 2131100070;

	public static final int m3_slider_active_track_color = 2131100071;

	public static final int m3_slider_halo_color = 2131100072;

	public static final int m3_slider_inactive_track_color = 2131100073;

	public static final int m3_slider_thumb_color = 2131100074;

	public static final int m3_switch_thumb_tint = 2131100075;

	public static final int m3_switch_track_tint = 2131100076;

	/**
	 * m3_sys_color_ comes in four sets: dark at 2131100077 to 2131100102 with 26 names,
	 * dynamic_dark at 2131100103 to 2131100124 with 22, dynamic_light at 2131100125 to 2131100146
	 * with 22, and light at 2131100147 to 2131100172 with 26. The two dynamic sets lack the four
	 * names error, error_container, on_error and on_error_container, which accounts for 26 minus
	 * 4.
	 */
	public static final int m3_sys_color_dark_background = 2131100077;

	public static final int m3_sys_color_dark_error = 2131100078;

	public static final int m3_sys_color_dark_error_container = 2131100079;

	public static final int m3_sys_color_dark_inverse_on_surface = 2131100080;

	public static final int m3_sys_color_dark_inverse_primary = 2131100081;

	public static final int m3_sys_color_dark_inverse_surface = 2131100082;

	public static final int m3_sys_color_dark_on_background = 2131100083;

	public static final int m3_sys_color_dark_on_error = 2131100084;

	public static final int m3_sys_color_dark_on_error_container = 2131100085;

	public static final int m3_sys_color_dark_on_primary = 2131100086;

	public static final int m3_sys_color_dark_on_primary_container = 2131100087;

	public static final int m3_sys_color_dark_on_secondary = 2131100088;

	public static final int m3_sys_color_dark_on_secondary_container = 2131100089;

	public static final int m3_sys_color_dark_on_surface = 2131100090;

	public static final int m3_sys_color_dark_on_surface_variant = 2131100091;

	public static final int m3_sys_color_dark_on_tertiary = 2131100092;

	public static final int m3_sys_color_dark_on_tertiary_container = 2131100093;

	public static final int m3_sys_color_dark_outline = 2131100094;

	public static final int m3_sys_color_dark_primary = 2131100095;

	public static final int m3_sys_color_dark_primary_container = 2131100096;

	public static final int m3_sys_color_dark_secondary = 2131100097;

	public static final int m3_sys_color_dark_secondary_container = 2131100098;

	public static final int m3_sys_color_dark_surface = 2131100099;

	public static final int m3_sys_color_dark_surface_variant = 2131100100;

	public static final int m3_sys_color_dark_tertiary = 2131100101;

	public static final int m3_sys_color_dark_tertiary_container = 2131100102;

	/**
	 * Because the dynamic_dark and dynamic_light sets list the same 22 suffixes in the same order,
	 * each dynamic_light value is 22 above its dynamic_dark partner. For example, _primary is
	 * 2131100117 against 2131100139.
	 */
	public static final int m3_sys_color_dynamic_dark_background = 2131100103;

	public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100104;

	public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100105;

	public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100106;

	public static final int m3_sys_color_dynamic_dark_on_background = 2131100107;

	public static final int m3_sys_color_dynamic_dark_on_primary = 2131100108;

	public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100109;

	public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100110;

	public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100111;

	public static final int m3_sys_color_dynamic_dark_on_surface = 2131100112;

	public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100113;

	public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100114;

	public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100115;

	public static final int m3_sys_color_dynamic_dark_outline = 2131100116;

	public static final int m3_sys_color_dynamic_dark_primary = 2131100117;

	public static final int m3_sys_color_dynamic_dark_primary_container = 2131100118;

	public static final int m3_sys_color_dynamic_dark_secondary = 2131100119;

	public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100120;

	public static final int m3_sys_color_dynamic_dark_surface = 2131100121;

	public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100122;

	public static final int m3_sys_color_dynamic_dark_tertiary = 2131100123;

	public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100124;

	public static final int m3_sys_color_dynamic_light_background = 2131100125;

	public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100126;

	public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100127;

	public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100128;

	public static final int m3_sys_color_dynamic_light_on_background = 2131100129;

	public static final int m3_sys_color_dynamic_light_on_primary = 2131100130;

	public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100131;

	public static final int m3_sys_color_dynamic_light_on_secondary = 2131100132;

	public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100133;

	public static final int m3_sys_color_dynamic_light_on_surface = 2131100134;

	public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100135;

	public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100136;

	public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100137;

	public static final int m3_sys_color_dynamic_light_outline = 2131100138;

	public static final int m3_sys_color_dynamic_light_primary = 2131100139;

	public static final int m3_sys_color_dynamic_light_primary_container = 2131100140;

	public static final int m3_sys_color_dynamic_light_secondary = 2131100141;

	public static final int m3_sys_color_dynamic_light_secondary_container = 2131100142;

	public static final int m3_sys_color_dynamic_light_surface = 2131100143;

	public static final int m3_sys_color_dynamic_light_surface_variant = 2131100144;

	public static final int m3_sys_color_dynamic_light_tertiary = 2131100145;

	public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100146;

	/**
	 * The light set mirrors the dark set name for name, so each m3_sys_color_light_ value is 70
	 * above its m3_sys_color_dark_ partner. For example, _primary is 2131100095 against
	 * 2131100165, and _background is 2131100077 against 2131100147.
	 */
	public static final int m3_sys_color_light_background = 2131100147;

	public static final int m3_sys_color_light_error = 2131100148;

	public static final int m3_sys_color_light_error_container = 2131100149;

	public static final int m3_sys_color_light_inverse_on_surface = 2131100150;

	public static final int m3_sys_color_light_inverse_primary = 2131100151;

	public static final int m3_sys_color_light_inverse_surface = 2131100152;

	public static final int m3_sys_color_light_on_background = 2131100153;

	public static final int m3_sys_color_light_on_error = 2131100154;

	public static final int m3_sys_color_light_on_error_container = 2131100155;

	public static final int m3_sys_color_light_on_primary = 2131100156;

	public static final int m3_sys_color_light_on_primary_container = 2131100157;

	public static final int m3_sys_color_light_on_secondary = 2131100158;

	public static final int m3_sys_color_light_on_secondary_container = 2131100159;

	public static final int m3_sys_color_light_on_surface = 2131100160;

	public static final int m3_sys_color_light_on_surface_variant = 2131100161;

	public static final int m3_sys_color_light_on_tertiary = 2131100162;

	public static final int m3_sys_color_light_on_tertiary_container = 2131100163;

	public static final int m3_sys_color_light_outline = 2131100164;

	public static final int m3_sys_color_light_primary = 2131100165;

	public static final int m3_sys_color_light_primary_container = 2131100166;

	public static final int m3_sys_color_light_secondary = 2131100167;

	public static final int m3_sys_color_light_secondary_container = 2131100168;

	public static final int m3_sys_color_light_surface = 2131100169;

	public static final int m3_sys_color_light_surface_variant = 2131100170;

	public static final int m3_sys_color_light_tertiary = 2131100171;

	public static final int m3_sys_color_light_tertiary_container = 2131100172;

	public static final int m3_tabs_icon_color = 2131100173;

	public static final int m3_tabs_ripple_color = 2131100174;

	public static final int m3_text_button_background_color_selector = 2131100175;

	public static final int m3_text_button_foreground_color_selector = 2131100176;

	public static final int m3_text_button_ripple_color_selector = 2131100177;

	public static final int m3_textfield_filled_background_color = 2131100178;

	public static final int m3_textfield_indicator_text_color = 2131100179;

	public static final int m3_textfield_input_text_color = 2131100180;

	public static final int m3_textfield_label_color = 2131100181;

	public static final int m3_textfield_stroke_color = 2131100182;

	public static final int m3_timepicker_button_background_color = 2131100183;

	public static final int m3_timepicker_button_ripple_color = 2131100184;

	public static final int m3_timepicker_button_text_color = 2131100185;

	public static final int m3_timepicker_clock_text_color = 2131100186;

	public static final int m3_timepicker_display_background_color = 2131100187;

	public static final int m3_timepicker_display_ripple_color = 2131100188;

	public static final int m3_timepicker_display_stroke_color = 2131100189;

	public static final int m3_timepicker_display_text_color = 2131100190;

	public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100191;

	public static final int m3_timepicker_secondary_text_button_text_color = 2131100192;

	public static final int m3_tonal_button_ripple_color_selector = 2131100193;

	/**
	 * The material_ names continue straight after the m3_ block, from 2131100194 to
	 * material_timepicker_modebutton_tint at 2131100297, with no hole.
	 */
	public static final int material_blue_grey_800 = 2131100194;

	public static final int material_blue_grey_900 = 2131100195;

	public static final int material_blue_grey_950 = 2131100196;

	public static final int material_cursor_color = 2131100197;

	public static final int material_deep_teal_200 = 2131100198;

	public static final int material_deep_teal_500 = 2131100199;

	public static final int material_divider_color = 2131100200;

	/**
	 * Each material_dynamic_ family uses the same thirteen text-ordered tone suffixes as the
	 * palette above. Every one of them is 276 above the m3_ref_palette_dynamic_ field with the
	 * same family and tone, for example neutral0 at 2131100201 against 2131099925, and primary0 at
	 * 2131100227 against 2131099951.
	 */
	public static final int material_dynamic_neutral0 = 2131100201;

	public static final int material_dynamic_neutral10 = 2131100202;

	public static final int material_dynamic_neutral100 = 2131100203;

	public static final int material_dynamic_neutral20 = 2131100204;

	public static final int material_dynamic_neutral30 = 2131100205;

	public static final int material_dynamic_neutral40 = 2131100206;

	public static final int material_dynamic_neutral50 = 2131100207;

	public static final int material_dynamic_neutral60 = 2131100208;

	public static final int material_dynamic_neutral70 = 2131100209;

	public static final int material_dynamic_neutral80 = 2131100210;

	public static final int material_dynamic_neutral90 = 2131100211;

	public static final int material_dynamic_neutral95 = 2131100212;

	public static final int material_dynamic_neutral99 = 2131100213;

	public static final int material_dynamic_neutral_variant0 = 2131100214;

	public static final int material_dynamic_neutral_variant10 = 2131100215;

	public static final int material_dynamic_neutral_variant100 = 2131100216;

	public static final int material_dynamic_neutral_variant20 = 2131100217;

	public static final int material_dynamic_neutral_variant30 = 2131100218;

	public static final int material_dynamic_neutral_variant40 = 2131100219;

	public static final int material_dynamic_neutral_variant50 = 2131100220;

	public static final int material_dynamic_neutral_variant60 = 2131100221;

	public static final int material_dynamic_neutral_variant70 = 2131100222;

	public static final int material_dynamic_neutral_variant80 = 2131100223;

	public static final int material_dynamic_neutral_variant90 = 2131100224;

	public static final int material_dynamic_neutral_variant95 = 2131100225;

	public static final int material_dynamic_neutral_variant99 = 2131100226;

	public static final int material_dynamic_primary0 = 2131100227;

	public static final int material_dynamic_primary10 = 2131100228;

	public static final int material_dynamic_primary100 = 2131100229;

	public static final int material_dynamic_primary20 = 2131100230;

	public static final int material_dynamic_primary30 = 2131100231;

	public static final int material_dynamic_primary40 = 2131100232;

	public static final int material_dynamic_primary50 = 2131100233;

	public static final int material_dynamic_primary60 = 2131100234;

	public static final int material_dynamic_primary70 = 2131100235;

	public static final int material_dynamic_primary80 = 2131100236;

	public static final int material_dynamic_primary90 = 2131100237;

	public static final int material_dynamic_primary95 = 2131100238;

	public static final int material_dynamic_primary99 = 2131100239;

	public static final int material_dynamic_secondary0 = 2131100240;

	public static final int material_dynamic_secondary10 = 2131100241;

	public static final int material_dynamic_secondary100 = 2131100242;

	public static final int material_dynamic_secondary20 = 2131100243;

	public static final int material_dynamic_secondary30 = 2131100244;

	public static final int material_dynamic_secondary40 = 2131100245;

	public static final int material_dynamic_secondary50 = 2131100246;

	public static final int material_dynamic_secondary60 = 2131100247;

	public static final int material_dynamic_secondary70 = 2131100248;

	public static final int material_dynamic_secondary80 = 2131100249;

	public static final int material_dynamic_secondary90 = 2131100250;

	public static final int material_dynamic_secondary95 = 2131100251;

	public static final int material_dynamic_secondary99 = 2131100252;

	public static final int material_dynamic_tertiary0 = 2131100253;

	public static final int material_dynamic_tertiary10 = 2131100254;

	public static final int material_dynamic_tertiary100 = 2131100255;

	public static final int material_dynamic_tertiary20 = 2131100256;

	public static final int material_dynamic_tertiary30 = 2131100257;

	public static final int material_dynamic_tertiary40 = 2131100258;

	public static final int material_dynamic_tertiary50 = 2131100259;

	public static final int material_dynamic_tertiary60 = 2131100260;

	public static final int material_dynamic_tertiary70 = 2131100261;

	public static final int material_dynamic_tertiary80 = 2131100262;

	public static final int material_dynamic_tertiary90 = 2131100263;

	public static final int material_dynamic_tertiary95 = 2131100264;

	public static final int material_dynamic_tertiary99 = 2131100265;

	/**
	 * The seven material_grey_ names are ordered as text, so material_grey_50 at 2131100268 falls
	 * between _300 and _600 rather than first.
	 */
	public static final int material_grey_100 = 2131100266;

	public static final int material_grey_300 = 2131100267;

	public static final int material_grey_50 = 2131100268;

	public static final int material_grey_600 = 2131100269;

	public static final int material_grey_800 = 2131100270;

	public static final int material_grey_850 = 2131100271;

	public static final int material_grey_900 = 2131100272;

	/**
	 * The four material_harmonized_color_ fields take 2131100273 to 2131100276, followed by nine
	 * material_on_ emphasis fields and the material_on_surface_stroke field, up to 2131100286.
	 */
	public static final int material_harmonized_color_error = 2131100273;

	public static final int material_harmonized_color_error_container = 2131100274;

	public static final int material_harmonized_color_on_error = 2131100275;

	public static final int material_harmonized_color_on_error_container = 2131100276;

	public static final int material_on_background_disabled = 2131100277;

	public static final int material_on_background_emphasis_high_type = 2131100278;

	public static final int material_on_background_emphasis_medium = 2131100279;

	public static final int material_on_primary_disabled = 2131100280;

	public static final int material_on_primary_emphasis_high_type = 2131100281;

	public static final int material_on_primary_emphasis_medium = 2131100282;

	public static final int material_on_surface_disabled = 2131100283;

	public static final int material_on_surface_emphasis_high_type = 2131100284;

	public static final int material_on_surface_emphasis_medium = 2131100285;

	public static final int material_on_surface_stroke = 2131100286;

	public static final int material_slider_active_tick_marks_color = 2131100287;

	public static final int material_slider_active_track_color = 2131100288;

	public static final int material_slider_halo_color = 2131100289;

	public static final int material_slider_inactive_tick_marks_color = 2131100290;

	public static final int material_slider_inactive_track_color = 2131100291;

	public static final int material_slider_thumb_color = 2131100292;

	public static final int material_timepicker_button_background = 2131100293;

	public static final int material_timepicker_button_stroke = 2131100294;

	public static final int material_timepicker_clock_text_color = 2131100295;

	public static final int material_timepicker_clockface = 2131100296;

	public static final int material_timepicker_modebutton_tint = 2131100297;

	/**
	 * mtrl_btn_bg_color_selector at 2131100299 skips 2131100298. From there, each mtrl_ field
	 * through mtrl_textinput_hovered_box_stroke_color at 2131100349 is one above the last: 51
	 * fields over 51 values.
	 */
	public static final int mtrl_btn_bg_color_selector = 2131100299;

	public static final int mtrl_btn_ripple_color = 2131100300;

	public static final int mtrl_btn_stroke_color_selector = 2131100301;

	public static final int mtrl_btn_text_btn_bg_color_selector = 2131100302;

	public static final int mtrl_btn_text_btn_ripple_color = 2131100303;

	public static final int mtrl_btn_text_color_disabled = 2131100304;

	public static final int mtrl_btn_text_color_selector = 2131100305;

	public static final int mtrl_btn_transparent_bg_color = 2131100306;

	public static final int mtrl_calendar_item_stroke_color = 2131100307;

	public static final int mtrl_calendar_selected_range = 2131100308;

	public static final int mtrl_card_view_foreground = 2131100309;

	public static final int mtrl_card_view_ripple = 2131100310;

	public static final int mtrl_chip_background_color = 2131100311;

	public static final int mtrl_chip_close_icon_tint = 2131100312;

	public static final int mtrl_chip_surface_color = 2131100313;

	public static final int mtrl_chip_text_color = 2131100314;

	public static final int mtrl_choice_chip_background_color = 2131100315;

	public static final int mtrl_choice_chip_ripple_color = 2131100316;

	public static final int mtrl_choice_chip_text_color = 2131100317;

	public static final int mtrl_error = 2131100318;

	public static final int mtrl_fab_bg_color_selector = 2131100319;

	public static final int mtrl_fab_icon_text_color_selector = 2131100320;

	public static final int mtrl_fab_ripple_color = 2131100321;

	public static final int mtrl_filled_background_color = 2131100322;

	public static final int mtrl_filled_icon_tint = 2131100323;

	public static final int mtrl_filled_stroke_color = 2131100324;

	public static final int mtrl_indicator_text_color = 2131100325;

	public static final int mtrl_navigation_bar_colored_item_tint = 2131100326;

	public static final int mtrl_navigation_bar_colored_ripple_color = 2131100327;

	public static final int mtrl_navigation_bar_item_tint = 2131100328;

	public static final int mtrl_navigation_bar_ripple_color = 2131100329;

	public static final int mtrl_navigation_item_background_color = 2131100330;

	public static final int mtrl_navigation_item_icon_tint = 2131100331;

	public static final int mtrl_navigation_item_text_color = 2131100332;

	public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100333;

	public static final int mtrl_on_surface_ripple_color = 2131100334;

	public static final int mtrl_outlined_icon_tint = 2131100335;

	public static final int mtrl_outlined_stroke_color = 2131100336;

	public static final int mtrl_popupmenu_overlay_color = 2131100337;

	public static final int mtrl_scrim_color = 2131100338;

	public static final int mtrl_tabs_colored_ripple_color = 2131100339;

	public static final int mtrl_tabs_icon_color_selector = 2131100340;

	public static final int mtrl_tabs_icon_color_selector_colored = 2131100341;

	public static final int mtrl_tabs_legacy_text_color_selector = 2131100342;

	public static final int mtrl_tabs_ripple_color = 2131100343;

	public static final int mtrl_text_btn_text_color_selector = 2131100344;

	public static final int mtrl_textinput_default_box_stroke_color = 2131100345;

	public static final int mtrl_textinput_disabled_color = 2131100346;

	public static final int mtrl_textinput_filled_box_default_background_color = 2131100347;

	public static final int mtrl_textinput_focused_box_stroke_color = 2131100348;

	public static final int mtrl_textinput_hovered_box_stroke_color = 2131100349;

	/**
	 * notification_action_color_filter jumps from 2131100349 to 2131100354, leaving 2131100350 to
	 * 2131100353 with no field here.
	 */
	public static final int notification_action_color_filter = 2131100354;

	public static final int notification_icon_bg_color = 2131100355;

	public static final int notification_material_background_media_default_color = 2131100356;

	public static final int numbers_text_color = 2131100357;

	public static final int orange700 = 2131100358;

	/**
	 * preference_fallback_accent_color at 2131100366 follows orange700 at 2131100358. No field
	 * here holds the seven values 2131100359 to 2131100365.
	 */
	public static final int preference_fallback_accent_color = 2131100366;

	/**
	 * Eight _material_dark and _material_light pairs follow, from 2131100367 to 2131100374, each
	 * _dark one below its _light.
	 */
	public static final int primary_dark_material_dark = 2131100367;

	public static final int primary_dark_material_light = 2131100368;

	public static final int primary_material_dark = 2131100369;

	public static final int primary_material_light = 2131100370;

	public static final int primary_text_default_material_dark = 2131100371;

	public static final int primary_text_default_material_light = 2131100372;

	public static final int primary_text_disabled_material_dark = 2131100373;

	public static final int primary_text_disabled_material_light = 2131100374;

	public static final int radiobutton_themeable_attribute_color = 2131100375;

	/**
	 * red100, red200 and red600 are 2131100376 to 2131100378. red700 takes 2131100379 from the
	 * static block, and red700_light at 2131100380 completes the run.
	 */
	public static final int red100 = 2131100376;

	public static final int red200 = 2131100377;

	public static final int red600 = 2131100378;

	/**
	 * Third blank final, handled like bg_menu and gray800. Its value lives only in the static
	 * block, so a search for its number will not find it beside this declaration.
	 */
	public static final int red700;

	public static final int red700_light = 2131100380;

	public static final int ripple_material_dark = 2131100381;

	public static final int ripple_material_light = 2131100382;

	public static final int secondary_text_default_material_dark = 2131100383;

	public static final int secondary_text_default_material_light = 2131100384;

	public static final int secondary_text_disabled_material_dark = 2131100385;

	public static final int secondary_text_disabled_material_light = 2131100386;

	/**
	 * The six switch_thumb_ fields form three _dark and _light pairs at 2131100387 to 2131100392,
	 * each _dark value the lower.
	 */
	public static final int switch_thumb_disabled_material_dark = 2131100387;

	public static final int switch_thumb_disabled_material_light = 2131100388;

	public static final int switch_thumb_material_dark = 2131100389;

	public static final int switch_thumb_material_light = 2131100390;

	public static final int switch_thumb_normal_material_dark = 2131100391;

	public static final int switch_thumb_normal_material_light = 2131100392;

	/**
	 * The three test_ names take 2131100393 to 2131100395 and are the last values before the
	 * largest hole in the file.
	 */
	public static final int test_color = 2131100393;

	public static final int test_mtrl_calendar_day = 2131100394;

	public static final int test_mtrl_calendar_day_selected = 2131100395;

	/**
	 * tooltip_background_dark at 2131100555 comes 160 above test_mtrl_calendar_day_selected at
	 * 2131100395. This leaves the 159 values 2131100396 to 2131100554 with no field here.
	 */
	public static final int tooltip_background_dark = 2131100555;

	public static final int tooltip_background_light = 2131100556;

	public static final int transparent_black = 2131100557;

	public static final int vector_tint_color = 2131100558;

	public static final int vector_tint_theme_color = 2131100559;

	/**
	 * white at 2131100563 skips 2131100560 to 2131100562 after vector_tint_theme_color at
	 * 2131100559.
	 */
	public static final int white = 2131100563;

	public static final int white_alpha30 = 2131100564;

	public static final int yellow100 = 2131100565;

	/**
	 * 2131100566 is the largest value here. It sits 16383081 below Integer.MAX_VALUE of
	 * 2147483647, so arithmetic on these values that adds more than that wraps to a negative int.
	 */
	public static final int yellow700 = 2131100566;

	// Set at class initialization, so these are not compile-time constants
	static {
		// This block runs once, when ColorRes is initialized, and it is the only place the three
		// blank finals get their values. Dropping a line is a compile error because that field
		// would not be definitely assigned, and assigning one of them twice is a compile error as
		// well. Every other field is a constant variable, so its value is fixed before this block
		// runs.
		bg_menu = 2131099694;
		// 2131099864 keeps gray800 one below gray800_light at 2131099865, in step with the other
		// gray and _light pairs.
		gray800 = 2131099864;
		// 2131100379 places red700 between red600 at 2131100378 and red700_light at 2131100380, so
		// red700_light stays one above red700.
		red700 = 2131100379;
	}
}
