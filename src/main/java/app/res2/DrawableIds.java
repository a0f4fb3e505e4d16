package app.res2;

/**
 * Drawable resource ids as 32-bit ints in the Android 0xPPTTEEEE layout: the top byte 0x7F is the
 * package, the next byte 0x08 is the resource type, and the low 16 bits are the entry index. Every
 * value in this class shares the 0x7F08 prefix, so two fields differ only in their low half. Ids
 * rise with the names in plain string order (digits before letters, "1" before "10" before "2").
 * They step by one except in two places, so an id cannot be worked out by counting declarations.
 */
public final class DrawableIds {
	/**
	 * Worked example: 0x7F080007 splits into package 0x7F, type 0x08 and entry 0x0007, so entry
	 * index 7. This is the lowest id in the class. The highest is tooltip_frame_light at
	 * 0x7F080303, entry 0x0303 = 771.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080007; // drawable:abc_ab_share_pack_mtrl_alpha

	public static final int abc_action_bar_item_background_material = 0x7F080008; // drawable:abc_action_bar_item_background_material

	public static final int abc_btn_borderless_material = 0x7F080009; // drawable:abc_btn_borderless_material

	public static final int abc_btn_check_material = 0x7F08000A; // drawable:abc_btn_check_material

	public static final int abc_btn_check_material_anim = 0x7F08000B; // drawable:abc_btn_check_material_anim

	public static final int abc_btn_check_to_on_mtrl_000 = 0x7F08000C; // drawable:abc_btn_check_to_on_mtrl_000

	public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08000D; // drawable:abc_btn_check_to_on_mtrl_015

	public static final int abc_btn_colored_material = 0x7F08000E; // drawable:abc_btn_colored_material

	public static final int abc_btn_default_mtrl_shape = 0x7F08000F; // drawable:abc_btn_default_mtrl_shape

	public static final int abc_btn_radio_material = 0x7F080010; // drawable:abc_btn_radio_material

	public static final int abc_btn_radio_material_anim = 0x7F080011; // drawable:abc_btn_radio_material_anim

	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080012; // drawable:abc_btn_radio_to_on_mtrl_000

	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080013; // drawable:abc_btn_radio_to_on_mtrl_015

	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080014; // drawable:abc_btn_switch_to_on_mtrl_00001

	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080015; // drawable:abc_btn_switch_to_on_mtrl_00012

	public static final int abc_cab_background_internal_bg = 0x7F080016; // drawable:abc_cab_background_internal_bg

	public static final int abc_cab_background_top_material = 0x7F080017; // drawable:abc_cab_background_top_material

	public static final int abc_cab_background_top_mtrl_alpha = 0x7F080018; // drawable:abc_cab_background_top_mtrl_alpha

	public static final int abc_control_background_material = 0x7F080019; // drawable:abc_control_background_material

	public static final int abc_dialog_material_background = 0x7F08001A; // drawable:abc_dialog_material_background

	public static final int abc_edit_text_material = 0x7F08001B; // drawable:abc_edit_text_material

	public static final int abc_ic_ab_back_material = 0x7F08001C; // drawable:abc_ic_ab_back_material

	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08001D; // drawable:abc_ic_arrow_drop_right_black_24dp

	public static final int abc_ic_clear_material = 0x7F08001E; // drawable:abc_ic_clear_material

	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F08001F; // drawable:abc_ic_commit_search_api_mtrl_alpha

	public static final int abc_ic_go_search_api_material = 0x7F080020; // drawable:abc_ic_go_search_api_material

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080021; // drawable:abc_ic_menu_copy_mtrl_am_alpha

	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F080022; // drawable:abc_ic_menu_cut_mtrl_alpha

	public static final int abc_ic_menu_overflow_material = 0x7F080023; // drawable:abc_ic_menu_overflow_material

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080024; // drawable:abc_ic_menu_paste_mtrl_am_alpha

	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080025; // drawable:abc_ic_menu_selectall_mtrl_alpha

	public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080026; // drawable:abc_ic_menu_share_mtrl_alpha

	public static final int abc_ic_search_api_material = 0x7F080027; // drawable:abc_ic_search_api_material

	public static final int abc_ic_voice_search_api_material = 0x7F080028; // drawable:abc_ic_voice_search_api_material

	public static final int abc_item_background_holo_dark = 0x7F080029; // drawable:abc_item_background_holo_dark

	public static final int abc_item_background_holo_light = 0x7F08002A; // drawable:abc_item_background_holo_light

	public static final int abc_list_divider_holo_dark = 0x7F08002B; // drawable:abc_list_divider_holo_dark

	public static final int abc_list_divider_material = 0x7F08002C; // drawable:abc_list_divider_material

	public static final int abc_list_divider_mtrl_alpha = 0x7F08002D; // drawable:abc_list_divider_mtrl_alpha

	public static final int abc_list_focused_holo = 0x7F08002E; // drawable:abc_list_focused_holo

	public static final int abc_list_longpressed_holo = 0x7F08002F; // drawable:abc_list_longpressed_holo

	public static final int abc_list_pressed_holo_dark = 0x7F080030; // drawable:abc_list_pressed_holo_dark

	public static final int abc_list_pressed_holo_light = 0x7F080031; // drawable:abc_list_pressed_holo_light

	public static final int abc_list_selector_background_transition_holo_dark = 0x7F080032; // drawable:abc_list_selector_background_transition_holo_dark

	public static final int abc_list_selector_background_transition_holo_light = 0x7F080033; // drawable:abc_list_selector_background_transition_holo_light

	public static final int abc_list_selector_disabled_holo_dark = 0x7F080034; // drawable:abc_list_selector_disabled_holo_dark

	public static final int abc_list_selector_disabled_holo_light = 0x7F080035; // drawable:abc_list_selector_disabled_holo_light

	public static final int abc_list_selector_holo_dark = 0x7F080036; // drawable:abc_list_selector_holo_dark

	public static final int abc_list_selector_holo_light = 0x7F080037; // drawable:abc_list_selector_holo_light

	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080038; // drawable:abc_menu_hardkey_panel_mtrl_mult

	public static final int abc_popup_background_mtrl_mult = 0x7F080039; // drawable:abc_popup_background_mtrl_mult

	public static final int abc_ratingbar_indicator_material = 0x7F08003A; // drawable:abc_ratingbar_indicator_material

	public static final int abc_ratingbar_material = 0x7F08003B; // drawable:abc_ratingbar_material

	public static final int abc_ratingbar_small_material = 0x7F08003C; // drawable:abc_ratingbar_small_material

	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F08003D; // drawable:abc_scrubber_control_off_mtrl_alpha

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08003E; // drawable:abc_scrubber_control_to_pressed_mtrl_000

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F08003F; // drawable:abc_scrubber_control_to_pressed_mtrl_005

	public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080040; // drawable:abc_scrubber_primary_mtrl_alpha

	public static final int abc_scrubber_track_mtrl_alpha = 0x7F080041; // drawable:abc_scrubber_track_mtrl_alpha

	public static final int abc_seekbar_thumb_material = 0x7F080042; // drawable:abc_seekbar_thumb_material

	public static final int abc_seekbar_tick_mark_material = 0x7F080043; // drawable:abc_seekbar_tick_mark_material

	public static final int abc_seekbar_track_material = 0x7F080044; // drawable:abc_seekbar_track_material

	public static final int abc_spinner_mtrl_am_alpha = 0x7F080045; // drawable:abc_spinner_mtrl_am_alpha

	public static final int abc_spinner_textfield_background_material = 0x7F080046; // drawable:abc_spinner_textfield_background_material

	public static final int abc_star_black_48dp = 0x7F080047; // drawable:abc_star_black_48dp

	public static final int abc_star_half_black_48dp = 0x7F080048; // drawable:abc_star_half_black_48dp

	public static final int abc_switch_thumb_material = 0x7F080049; // drawable:abc_switch_thumb_material

	public static final int abc_switch_track_mtrl_alpha = 0x7F08004A; // drawable:abc_switch_track_mtrl_alpha

	public static final int abc_tab_indicator_material = 0x7F08004B; // drawable:abc_tab_indicator_material

	public static final int abc_tab_indicator_mtrl_alpha = 0x7F08004C; // drawable:abc_tab_indicator_mtrl_alpha

	public static final int abc_text_cursor_material = 0x7F08004D; // drawable:abc_text_cursor_material

	public static final int abc_text_select_handle_left_mtrl = 0x7F08004E; // drawable:abc_text_select_handle_left_mtrl

	public static final int abc_text_select_handle_middle_mtrl = 0x7F08004F; // drawable:abc_text_select_handle_middle_mtrl

	public static final int abc_text_select_handle_right_mtrl = 0x7F080050; // drawable:abc_text_select_handle_right_mtrl

	public static final int abc_textfield_activated_mtrl_alpha = 0x7F080051; // drawable:abc_textfield_activated_mtrl_alpha

	public static final int abc_textfield_default_mtrl_alpha = 0x7F080052; // drawable:abc_textfield_default_mtrl_alpha

	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080053; // drawable:abc_textfield_search_activated_mtrl_alpha

	public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080054; // drawable:abc_textfield_search_default_mtrl_alpha

	public static final int abc_textfield_search_material = 0x7F080055; // drawable:abc_textfield_search_material

	public static final int abc_vector_test = 0x7F080056; // drawable:abc_vector_test

	public static final int adfit_error_bg = 0x7F080057; // drawable:adfit_error_bg

	public static final int adfit_icon_ad_info = 0x7F080058; // drawable:adfit_icon_ad_info

	public static final int adfit_inapp_btn_back = 0x7F080059; // drawable:adfit_inapp_btn_back

	public static final int adfit_inapp_btn_back_on = 0x7F08005A; // drawable:adfit_inapp_btn_back_on

	public static final int adfit_inapp_btn_close = 0x7F08005B; // drawable:adfit_inapp_btn_close

	public static final int adfit_inapp_btn_forward = 0x7F08005C; // drawable:adfit_inapp_btn_forward

	public static final int adfit_inapp_btn_forward_on = 0x7F08005D; // drawable:adfit_inapp_btn_forward_on

	public static final int adfit_inapp_btn_more = 0x7F08005E; // drawable:adfit_inapp_btn_more

	public static final int adfit_inapp_error_refresh_bg = 0x7F08005F; // drawable:adfit_inapp_error_refresh_bg

	public static final int adfit_inapp_popup_item_bg = 0x7F080060; // drawable:adfit_inapp_popup_item_bg

	public static final int adfit_inapp_popup_item_bg_on = 0x7F080061; // drawable:adfit_inapp_popup_item_bg_on

	public static final int adfit_inapp_popup_window_bg = 0x7F080062; // drawable:adfit_inapp_popup_window_bg

	public static final int adfit_selector_inapp_btn_back = 0x7F080063; // drawable:adfit_selector_inapp_btn_back

	public static final int adfit_selector_inapp_btn_background = 0x7F080064; // drawable:adfit_selector_inapp_btn_background

	public static final int adfit_selector_inapp_btn_forward = 0x7F080065; // drawable:adfit_selector_inapp_btn_forward

	public static final int adfit_selector_inapp_popup_item_bg = 0x7F080066; // drawable:adfit_selector_inapp_popup_item_bg

	public static final int adfit_video_pause_btn = 0x7F080067; // drawable:adfit_video_pause_btn

	public static final int adfit_video_play_btn = 0x7F080068; // drawable:adfit_video_play_btn

	public static final int adfit_video_progress = 0x7F080069; // drawable:adfit_video_progress

	public static final int adfit_video_refresh_btn = 0x7F08006A; // drawable:adfit_video_refresh_btn

	public static final int adfit_video_replay_btn = 0x7F08006B; // drawable:adfit_video_replay_btn

	public static final int adfit_video_sound_off_btn = 0x7F08006C; // drawable:adfit_video_sound_off_btn

	public static final int adfit_video_sound_on_btn = 0x7F08006D; // drawable:adfit_video_sound_on_btn

	public static final int adfit_webview_loading_drawable = 0x7F08006E; // drawable:adfit_webview_loading_drawable

	public static final int appwidget_preview_nextclass = 0x7F08006F; // drawable:appwidget_preview_nextclass

	public static final int appwidget_preview_todayclass = 0x7F080070; // drawable:appwidget_preview_todayclass

	public static final int appwidget_preview_todo = 0x7F080071; // drawable:appwidget_preview_todo

	public static final int appwidget_preview_weekly = 0x7F080072; // drawable:appwidget_preview_weekly

	public static final int apssp_card_round_bg = 0x7F080073; // drawable:apssp_card_round_bg

	public static final int avd_hide_password = 0x7F080074; // drawable:avd_hide_password

	public static final int avd_show_password = 0x7F080075; // drawable:avd_show_password

	public static final int bg_ad_bottom = 0x7F080076; // drawable:bg_ad_bottom

	public static final int bg_ad_header = 0x7F080077; // drawable:bg_ad_header

	public static final int bg_border_line = 0x7F080078; // drawable:bg_border_line

	public static final int bg_border_line_light_gray = 0x7F080079; // drawable:bg_border_line_light_gray

	public static final int bg_border_line_nobottom = 0x7F08007A; // drawable:bg_border_line_nobottom

	public static final int bg_border_line_white = 0x7F08007B; // drawable:bg_border_line_white

	/**
	 * Blank final with no initializer; 0x7F08007C comes from the static block. It is not a
	 * constant expression, so javac does not inline it into callers, and it cannot serve as a
	 * switch case label or an annotation value. The constant 0x7F08007B on the line above can do
	 * both.
	 */
	public static final int bg_bottom_round_16dp_border_bgborder_solid_bgcard;

	/**
	 * Block-assigned 0x7F08007D. With the next field it fills the run between 0x7F08007C and
	 * bg_chat_fliter_gradient_page at 0x7F08007F.
	 */
	public static final int bg_bottomsheet_rounded;

	public static final int bg_chat_fliter_gradient_background;

	public static final int bg_chat_fliter_gradient_page = 0x7F08007F; // drawable:bg_chat_fliter_gradient_page

	/**
	 * bg_circle gets 0x7F080080 and the next field gets 0x7F080081, both in the static block.
	 * Together they fill the ids between 0x7F08007F above and 0x7F080082 below.
	 */
	public static final int bg_circle;

	public static final int bg_circle_border_gray200;

	public static final int bg_circle_border_gray200_solid_gray0 = 0x7F080082; // drawable:bg_circle_border_gray200_solid_gray0

	public static final int bg_circle_border_gray300 = 0x7F080083; // drawable:bg_circle_border_gray300

	/**
	 * Block-assigned 0x7F080084, the one id between bg_circle_border_gray300 (0x7F080083) and the
	 * field after it (0x7F080085).
	 */
	public static final int bg_circle_border_gray400;

	public static final int bg_circle_border_gray400_light_solid_white = 0x7F080085; // drawable:bg_circle_border_gray400_light_solid_white

	public static final int bg_circle_border_gray400_solid_gray0 = 0x7F080086; // drawable:bg_circle_border_gray400_solid_gray0

	public static final int bg_circle_border_gray400_solid_gray100 = 0x7F080087; // drawable:bg_circle_border_gray400_solid_gray100

	public static final int bg_circle_button_coloraccent = 0x7F080088; // drawable:bg_circle_button_coloraccent

	public static final int bg_cp_searchview = 0x7F080089; // drawable:bg_cp_searchview

	/**
	 * These four bg_feature_chat_* fields take 0x7F08008A to 0x7F08008D from the static block,
	 * filling the gap between 0x7F080089 and 0x7F08008E. Their order there matches the string
	 * order of the names: "first_item" sorts before "item".
	 */
	public static final int bg_feature_chat_my_first_item;

	public static final int bg_feature_chat_my_item;

	public static final int bg_feature_chat_other_first_item;

	public static final int bg_feature_chat_other_item;

	public static final int bg_home_gradient = 0x7F08008E; // drawable:bg_home_gradient

	public static final int bg_horizontal_progressbar = 0x7F08008F; // drawable:bg_horizontal_progressbar

	/**
	 * Block-assigned 0x7F080090, between 0x7F08008F and 0x7F080091.
	 */
	public static final int bg_middle_border_bgborder_solid_bgcard;

	public static final int bg_mypage_profile_card = 0x7F080091; // drawable:bg_mypage_profile_card

	public static final int bg_no_image = 0x7F080092; // drawable:bg_no_image

	public static final int bg_popup_menu = 0x7F080093; // drawable:bg_popup_menu

	/**
	 * Block-assigned 0x7F080094. Because this name is a prefix of the fields after it, it sorts
	 * first and takes the lowest of the bg_round_12dp ids.
	 */
	public static final int bg_round_12dp;

	public static final int bg_round_12dp_border_gray200_solid_gray0 = 0x7F080095; // drawable:bg_round_12dp_border_gray200_solid_gray0

	public static final int bg_round_12dp_border_gray300_solid_gray0 = 0x7F080096; // drawable:bg_round_12dp_border_gray300_solid_gray0

	public static final int bg_round_12dp_border_gray300_solid_gray400 = 0x7F080097; // drawable:bg_round_12dp_border_gray300_solid_gray400

	/**
	 * Block-assigned 0x7F080098, between the gray300_solid_gray400 id 0x7F080097 and the gray800
	 * id 0x7F080099.
	 */
	public static final int bg_round_12dp_border_gray400_solid_gray0;

	public static final int bg_round_12dp_border_gray800_solid_gray0 = 0x7F080099; // drawable:bg_round_12dp_border_gray800_solid_gray0

	public static final int bg_round_15dp = 0x7F08009A; // drawable:bg_round_15dp

	public static final int bg_round_15dp_border_gray400_solid_gray0 = 0x7F08009B; // drawable:bg_round_15dp_border_gray400_solid_gray0

	public static final int bg_round_16dp = 0x7F08009C; // drawable:bg_round_16dp

	/**
	 * This field and the next two take 0x7F08009D, 0x7F08009E and 0x7F08009F from the static
	 * block. They sit between bg_round_16dp at 0x7F08009C and 0x7F0800A0.
	 */
	public static final int bg_round_16dp_border_bgborder_solid_bgcard;

	public static final int bg_round_16dp_border_cyan200_solid_cyan100;

	public static final int bg_round_16dp_border_gray200_solid_gray0;

	public static final int bg_round_16dp_border_gray300 = 0x7F0800A0; // drawable:bg_round_16dp_border_gray300

	public static final int bg_round_16dp_border_gray300_solid_gray0 = 0x7F0800A1; // drawable:bg_round_16dp_border_gray300_solid_gray0

	/**
	 * Block-assigned 0x7F0800A2, between 0x7F0800A1 and bg_round_16dp_with_vertical_inset at
	 * 0x7F0800A3.
	 */
	public static final int bg_round_16dp_border_red200_solid_red100;

	public static final int bg_round_16dp_with_vertical_inset = 0x7F0800A3; // drawable:bg_round_16dp_with_vertical_inset

	public static final int bg_round_24dp = 0x7F0800A4; // drawable:bg_round_24dp

	public static final int bg_round_4dp = 0x7F0800A5; // drawable:bg_round_4dp

	public static final int bg_round_8dp = 0x7F0800A6; // drawable:bg_round_8dp

	public static final int bg_round_8dp_border_gray200_solid_gray100 = 0x7F0800A7; // drawable:bg_round_8dp_border_gray200_solid_gray100

	public static final int bg_round_border_attach_item_buttons = 0x7F0800A8; // drawable:bg_round_border_attach_item_buttons

	public static final int bg_round_border_attach_item_progress = 0x7F0800A9; // drawable:bg_round_border_attach_item_progress

	/**
	 * The nine fields from here to bg_round_border_forest take 0x7F0800AA to 0x7F0800B2 in
	 * declaration order. bg_round_border_full_cp_primary then keeps the constant 0x7F0800B3 in the
	 * middle of the family.
	 */
	public static final int bg_round_border_balloon;

	public static final int bg_round_border_candy;

	public static final int bg_round_border_cherry_blossom;

	public static final int bg_round_border_cider;

	public static final int bg_round_border_cotton_candy;

	public static final int bg_round_border_crayon;

	public static final int bg_round_border_deep_water;

	public static final int bg_round_border_fall;

	public static final int bg_round_border_forest;

	public static final int bg_round_border_full_cp_primary = 0x7F0800B3; // drawable:bg_round_border_full_cp_primary

	/**
	 * After the constant 0x7F0800B3, the five fields bg_round_border_line through
	 * bg_round_border_spaceship resume at 0x7F0800B4 and end at 0x7F0800B8, just before
	 * bg_round_bottom at 0x7F0800B9.
	 */
	public static final int bg_round_border_line;

	public static final int bg_round_border_mint;

	public static final int bg_round_border_pastel;

	public static final int bg_round_border_pink;

	public static final int bg_round_border_spaceship;

	public static final int bg_round_bottom = 0x7F0800B9; // drawable:bg_round_bottom

	public static final int bg_round_button_accent = 0x7F0800BA; // drawable:bg_round_button_accent

	public static final int bg_round_button_primary = 0x7F0800BB; // drawable:bg_round_button_primary

	public static final int bg_round_button_white = 0x7F0800BC; // drawable:bg_round_button_white

	public static final int bg_round_button_white_border = 0x7F0800BD; // drawable:bg_round_button_white_border

	public static final int bg_round_middle = 0x7F0800BE; // drawable:bg_round_middle

	public static final int bg_round_middle_list_gray0 = 0x7F0800BF; // drawable:bg_round_middle_list_gray0

	public static final int bg_round_middle_list_light_gray = 0x7F0800C0; // drawable:bg_round_middle_list_light_gray

	public static final int bg_round_top = 0x7F0800C1; // drawable:bg_round_top

	public static final int bg_round_top_color = 0x7F0800C2; // drawable:bg_round_top_color

	public static final int bg_roundcorner_gradient_black = 0x7F0800C3; // drawable:bg_roundcorner_gradient_black

	public static final int bg_roundcorner_text_background = 0x7F0800C4; // drawable:bg_roundcorner_text_background

	public static final int bg_roundcorner_white = 0x7F0800C5; // drawable:bg_roundcorner_white

	public static final int bg_rounded_border_line = 0x7F0800C6; // drawable:bg_rounded_border_line

	public static final int bg_rounded_border_line_light_18dp = 0x7F0800C7; // drawable:bg_rounded_border_line_light_18dp

	public static final int bg_searchview = 0x7F0800C8; // drawable:bg_searchview

	public static final int bg_timetable_container = 0x7F0800C9; // drawable:bg_timetable_container

	public static final int bg_timetable_edge = 0x7F0800CA; // drawable:bg_timetable_edge

	public static final int bg_timetable_edge_darker_red = 0x7F0800CB; // drawable:bg_timetable_edge_darker_red

	public static final int bg_timetable_fragment_navigation_divider = 0x7F0800CC; // drawable:bg_timetable_fragment_navigation_divider

	/**
	 * bg_todo_selected, bg_todo_unselected and the next field take 0x7F0800CD, 0x7F0800CE and
	 * 0x7F0800CF from the static block, between 0x7F0800CC and 0x7F0800D0.
	 */
	public static final int bg_todo_selected;

	public static final int bg_todo_unselected;

	public static final int bg_top_round_16dp_border_bgborder_solid_bgcard;

	public static final int bg_top_round_8dp = 0x7F0800D0; // drawable:bg_top_round_8dp

	public static final int btn_checkbox = 0x7F0800D1; // drawable:btn_checkbox

	public static final int btn_checkbox_checked_mtrl = 0x7F0800D2; // drawable:btn_checkbox_checked_mtrl

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0800D3; // drawable:btn_checkbox_checked_to_unchecked_mtrl_animation

	public static final int btn_checkbox_darker_red = 0x7F0800D4; // drawable:btn_checkbox_darker_red

	public static final int btn_checkbox_question = 0x7F0800D5; // drawable:btn_checkbox_question

	public static final int btn_checkbox_small_yellow = 0x7F0800D6; // drawable:btn_checkbox_small_yellow

	public static final int btn_checkbox_unchecked_mtrl = 0x7F0800D7; // drawable:btn_checkbox_unchecked_mtrl

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0800D8; // drawable:btn_checkbox_unchecked_to_checked_mtrl_animation

	public static final int btn_radio_off_mtrl = 0x7F0800D9; // drawable:btn_radio_off_mtrl

	public static final int btn_radio_off_to_on_mtrl_animation = 0x7F0800DA; // drawable:btn_radio_off_to_on_mtrl_animation

	public static final int btn_radio_on_mtrl = 0x7F0800DB; // drawable:btn_radio_on_mtrl

	public static final int btn_radio_on_to_off_mtrl_animation = 0x7F0800DC; // drawable:btn_radio_on_to_off_mtrl_animation

	public static final int common_full_open_on_phone = 0x7F0800DD; // drawable:common_full_open_on_phone

	public static final int common_google_signin_btn_icon_dark = 0x7F0800DE; // drawable:common_google_signin_btn_icon_dark

	public static final int common_google_signin_btn_icon_dark_focused = 0x7F0800DF; // drawable:common_google_signin_btn_icon_dark_focused

	public static final int common_google_signin_btn_icon_dark_normal = 0x7F0800E0; // drawable:common_google_signin_btn_icon_dark_normal

	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7F0800E1; // drawable:common_google_signin_btn_icon_dark_normal_background

	public static final int common_google_signin_btn_icon_disabled = 0x7F0800E2; // drawable:common_google_signin_btn_icon_disabled

	public static final int common_google_signin_btn_icon_light = 0x7F0800E3; // drawable:common_google_signin_btn_icon_light

	public static final int common_google_signin_btn_icon_light_focused = 0x7F0800E4; // drawable:common_google_signin_btn_icon_light_focused

	public static final int common_google_signin_btn_icon_light_normal = 0x7F0800E5; // drawable:common_google_signin_btn_icon_light_normal

	public static final int common_google_signin_btn_icon_light_normal_background = 0x7F0800E6; // drawable:common_google_signin_btn_icon_light_normal_background

	public static final int common_google_signin_btn_text_dark = 0x7F0800E7; // drawable:common_google_signin_btn_text_dark

	public static final int common_google_signin_btn_text_dark_focused = 0x7F0800E8; // drawable:common_google_signin_btn_text_dark_focused

	public static final int common_google_signin_btn_text_dark_normal = 0x7F0800E9; // drawable:common_google_signin_btn_text_dark_normal

	public static final int common_google_signin_btn_text_dark_normal_background = 0x7F0800EA; // drawable:common_google_signin_btn_text_dark_normal_background

	public static final int common_google_signin_btn_text_disabled = 0x7F0800EB; // drawable:common_google_signin_btn_text_disabled

	public static final int common_google_signin_btn_text_light = 0x7F0800EC; // drawable:common_google_signin_btn_text_light

	public static final int common_google_signin_btn_text_light_focused = 0x7F0800ED; // drawable:common_google_signin_btn_text_light_focused

	public static final int common_google_signin_btn_text_light_normal = 0x7F0800EE; // drawable:common_google_signin_btn_text_light_normal

	public static final int common_google_signin_btn_text_light_normal_background = 0x7F0800EF; // drawable:common_google_signin_btn_text_light_normal_background

	public static final int compat_splash_screen = 0x7F0800F0; // drawable:compat_splash_screen

	public static final int compat_splash_screen_no_icon_background = 0x7F0800F1; // drawable:compat_splash_screen_no_icon_background

	public static final int cp_list_white = 0x7F0800F2; // drawable:cp_list_white

	public static final int custom_rating_star = 0x7F0800F3; // drawable:custom_rating_star

	public static final int design_fab_background = 0x7F0800F4; // drawable:design_fab_background

	public static final int design_ic_visibility = 0x7F0800F5; // drawable:design_ic_visibility

	public static final int design_ic_visibility_off = 0x7F0800F6; // drawable:design_ic_visibility_off

	public static final int design_password_eye = 0x7F0800F7; // drawable:design_password_eye

	public static final int design_snackbar_background = 0x7F0800F8; // drawable:design_snackbar_background

	public static final int divider_4dp = 0x7F0800F9; // drawable:divider_4dp

	public static final int dot_default = 0x7F0800FA; // drawable:dot_default

	public static final int edittext_background_default = 0x7F0800FB; // drawable:edittext_background_default

	public static final int ef_folder_placeholder = 0x7F0800FC; // drawable:ef_folder_placeholder

	public static final int ef_ic_arrow_back = 0x7F0800FD; // drawable:ef_ic_arrow_back

	public static final int ef_ic_arrow_forward = 0x7F0800FE; // drawable:ef_ic_arrow_forward

	public static final int ef_ic_camera_white = 0x7F0800FF; // drawable:ef_ic_camera_white

	public static final int ef_ic_done_white = 0x7F080100; // drawable:ef_ic_done_white

	public static final int ef_image_placeholder = 0x7F080101; // drawable:ef_image_placeholder

	public static final int exo_controls_fastforward = 0x7F080102; // drawable:exo_controls_fastforward

	public static final int exo_controls_fullscreen_enter = 0x7F080103; // drawable:exo_controls_fullscreen_enter

	public static final int exo_controls_fullscreen_exit = 0x7F080104; // drawable:exo_controls_fullscreen_exit

	public static final int exo_controls_next = 0x7F080105; // drawable:exo_controls_next

	public static final int exo_controls_pause = 0x7F080106; // drawable:exo_controls_pause

	public static final int exo_controls_play = 0x7F080107; // drawable:exo_controls_play

	public static final int exo_controls_previous = 0x7F080108; // drawable:exo_controls_previous

	public static final int exo_controls_repeat_all = 0x7F080109; // drawable:exo_controls_repeat_all

	public static final int exo_controls_repeat_off = 0x7F08010A; // drawable:exo_controls_repeat_off

	public static final int exo_controls_repeat_one = 0x7F08010B; // drawable:exo_controls_repeat_one

	public static final int exo_controls_rewind = 0x7F08010C; // drawable:exo_controls_rewind

	public static final int exo_controls_shuffle_off = 0x7F08010D; // drawable:exo_controls_shuffle_off

	public static final int exo_controls_shuffle_on = 0x7F08010E; // drawable:exo_controls_shuffle_on

	public static final int exo_controls_vr = 0x7F08010F; // drawable:exo_controls_vr

	public static final int exo_edit_mode_logo = 0x7F080110; // drawable:exo_edit_mode_logo

	public static final int exo_ic_audiotrack = 0x7F080111; // drawable:exo_ic_audiotrack

	public static final int exo_ic_check = 0x7F080112; // drawable:exo_ic_check

	public static final int exo_ic_chevron_left = 0x7F080113; // drawable:exo_ic_chevron_left

	public static final int exo_ic_chevron_right = 0x7F080114; // drawable:exo_ic_chevron_right

	public static final int exo_ic_default_album_image = 0x7F080115; // drawable:exo_ic_default_album_image

	public static final int exo_ic_forward = 0x7F080116; // drawable:exo_ic_forward

	public static final int exo_ic_fullscreen_enter = 0x7F080117; // drawable:exo_ic_fullscreen_enter

	public static final int exo_ic_fullscreen_exit = 0x7F080118; // drawable:exo_ic_fullscreen_exit

	public static final int exo_ic_pause_circle_filled = 0x7F080119; // drawable:exo_ic_pause_circle_filled

	public static final int exo_ic_play_circle_filled = 0x7F08011A; // drawable:exo_ic_play_circle_filled

	public static final int exo_ic_rewind = 0x7F08011B; // drawable:exo_ic_rewind

	public static final int exo_ic_settings = 0x7F08011C; // drawable:exo_ic_settings

	public static final int exo_ic_skip_next = 0x7F08011D; // drawable:exo_ic_skip_next

	public static final int exo_ic_skip_previous = 0x7F08011E; // drawable:exo_ic_skip_previous

	public static final int exo_ic_speed = 0x7F08011F; // drawable:exo_ic_speed

	public static final int exo_ic_subtitle_off = 0x7F080120; // drawable:exo_ic_subtitle_off

	public static final int exo_ic_subtitle_on = 0x7F080121; // drawable:exo_ic_subtitle_on

	public static final int exo_icon_circular_play = 0x7F080122; // drawable:exo_icon_circular_play

	public static final int exo_icon_fastforward = 0x7F080123; // drawable:exo_icon_fastforward

	public static final int exo_icon_fullscreen_enter = 0x7F080124; // drawable:exo_icon_fullscreen_enter

	public static final int exo_icon_fullscreen_exit = 0x7F080125; // drawable:exo_icon_fullscreen_exit

	public static final int exo_icon_next = 0x7F080126; // drawable:exo_icon_next

	public static final int exo_icon_pause = 0x7F080127; // drawable:exo_icon_pause

	public static final int exo_icon_play = 0x7F080128; // drawable:exo_icon_play

	public static final int exo_icon_previous = 0x7F080129; // drawable:exo_icon_previous

	public static final int exo_icon_repeat_all = 0x7F08012A; // drawable:exo_icon_repeat_all

	public static final int exo_icon_repeat_off = 0x7F08012B; // drawable:exo_icon_repeat_off

	public static final int exo_icon_repeat_one = 0x7F08012C; // drawable:exo_icon_repeat_one

	public static final int exo_icon_rewind = 0x7F08012D; // drawable:exo_icon_rewind

	public static final int exo_icon_shuffle_off = 0x7F08012E; // drawable:exo_icon_shuffle_off

	public static final int exo_icon_shuffle_on = 0x7F08012F; // drawable:exo_icon_shuffle_on

	public static final int exo_icon_stop = 0x7F080130; // drawable:exo_icon_stop

	public static final int exo_icon_vr = 0x7F080131; // drawable:exo_icon_vr

	public static final int exo_notification_fastforward = 0x7F080132; // drawable:exo_notification_fastforward

	public static final int exo_notification_next = 0x7F080133; // drawable:exo_notification_next

	public static final int exo_notification_pause = 0x7F080134; // drawable:exo_notification_pause

	public static final int exo_notification_play = 0x7F080135; // drawable:exo_notification_play

	public static final int exo_notification_previous = 0x7F080136; // drawable:exo_notification_previous

	public static final int exo_notification_rewind = 0x7F080137; // drawable:exo_notification_rewind

	public static final int exo_notification_small_icon = 0x7F080138; // drawable:exo_notification_small_icon

	public static final int exo_notification_stop = 0x7F080139; // drawable:exo_notification_stop

	public static final int exo_rounded_rectangle = 0x7F08013A; // drawable:exo_rounded_rectangle

	public static final int exo_styled_controls_audiotrack = 0x7F08013B; // drawable:exo_styled_controls_audiotrack

	public static final int exo_styled_controls_check = 0x7F08013C; // drawable:exo_styled_controls_check

	public static final int exo_styled_controls_fastforward = 0x7F08013D; // drawable:exo_styled_controls_fastforward

	public static final int exo_styled_controls_fullscreen_enter = 0x7F08013E; // drawable:exo_styled_controls_fullscreen_enter

	public static final int exo_styled_controls_fullscreen_exit = 0x7F08013F; // drawable:exo_styled_controls_fullscreen_exit

	public static final int exo_styled_controls_next = 0x7F080140; // drawable:exo_styled_controls_next

	public static final int exo_styled_controls_overflow_hide = 0x7F080141; // drawable:exo_styled_controls_overflow_hide

	public static final int exo_styled_controls_overflow_show = 0x7F080142; // drawable:exo_styled_controls_overflow_show

	public static final int exo_styled_controls_pause = 0x7F080143; // drawable:exo_styled_controls_pause

	public static final int exo_styled_controls_play = 0x7F080144; // drawable:exo_styled_controls_play

	public static final int exo_styled_controls_previous = 0x7F080145; // drawable:exo_styled_controls_previous

	public static final int exo_styled_controls_repeat_all = 0x7F080146; // drawable:exo_styled_controls_repeat_all

	public static final int exo_styled_controls_repeat_off = 0x7F080147; // drawable:exo_styled_controls_repeat_off

	public static final int exo_styled_controls_repeat_one = 0x7F080148; // drawable:exo_styled_controls_repeat_one

	public static final int exo_styled_controls_rewind = 0x7F080149; // drawable:exo_styled_controls_rewind

	public static final int exo_styled_controls_settings = 0x7F08014A; // drawable:exo_styled_controls_settings

	public static final int exo_styled_controls_shuffle_off = 0x7F08014B; // drawable:exo_styled_controls_shuffle_off

	public static final int exo_styled_controls_shuffle_on = 0x7F08014C; // drawable:exo_styled_controls_shuffle_on

	public static final int exo_styled_controls_speed = 0x7F08014D; // drawable:exo_styled_controls_speed

	public static final int exo_styled_controls_subtitle_off = 0x7F08014E; // drawable:exo_styled_controls_subtitle_off

	public static final int exo_styled_controls_subtitle_on = 0x7F08014F; // drawable:exo_styled_controls_subtitle_on

	public static final int exo_styled_controls_vr = 0x7F080150; // drawable:exo_styled_controls_vr

	/**
	 * All fg_ripple* ids are 0x7F080151 to 0x7F080159. Two of them, 0x7F080154 and 0x7F080156, are
	 * constants; the other seven come from the static block. A read of fg_ripple_round_12dp is
	 * inlined, while a read of fg_ripple_round_16dp is not.
	 */
	public static final int fg_ripple;

	public static final int fg_ripple_bottom_round_16dp;

	public static final int fg_ripple_circle;

	public static final int fg_ripple_round_12dp = 0x7F080154; // drawable:fg_ripple_round_12dp

	/**
	 * Block-assigned 0x7F080155, between the constants 0x7F080154 and 0x7F080156 on either side.
	 */
	public static final int fg_ripple_round_16dp;

	public static final int fg_ripple_round_8dp = 0x7F080156; // drawable:fg_ripple_round_8dp

	/**
	 * This field and the next two take 0x7F080157 to 0x7F080159. The following gfp__ad__ group
	 * starts at 0x7F08015A.
	 */
	public static final int fg_ripple_top_left_round_16dp;

	public static final int fg_ripple_top_right_round_16dp;

	public static final int fg_ripple_top_round_16dp;

	public static final int gfp__ad__ad_mute_ad_and_close_dark = 0x7F08015A; // drawable:gfp__ad__ad_mute_ad_and_close_dark

	public static final int gfp__ad__ad_mute_ad_and_close_light = 0x7F08015B; // drawable:gfp__ad__ad_mute_ad_and_close_light

	public static final int gfp__ad__ad_mute_ad_close_dark = 0x7F08015C; // drawable:gfp__ad__ad_mute_ad_close_dark

	public static final int gfp__ad__ad_mute_ad_close_light = 0x7F08015D; // drawable:gfp__ad__ad_mute_ad_close_light

	public static final int gfp__ad__ad_mute_back_dark = 0x7F08015E; // drawable:gfp__ad__ad_mute_back_dark

	public static final int gfp__ad__ad_mute_back_light = 0x7F08015F; // drawable:gfp__ad__ad_mute_back_light

	public static final int gfp__ad__ad_mute_negative_button_dark = 0x7F080160; // drawable:gfp__ad__ad_mute_negative_button_dark

	public static final int gfp__ad__ad_mute_negative_button_light = 0x7F080161; // drawable:gfp__ad__ad_mute_negative_button_light

	public static final int gfp__ad__ad_mute_negative_button_pressed_style_dark = 0x7F080162; // drawable:gfp__ad__ad_mute_negative_button_pressed_style_dark

	public static final int gfp__ad__ad_mute_negative_button_pressed_style_light = 0x7F080163; // drawable:gfp__ad__ad_mute_negative_button_pressed_style_light

	public static final int gfp__ad__ad_mute_negative_button_style_dark = 0x7F080164; // drawable:gfp__ad__ad_mute_negative_button_style_dark

	public static final int gfp__ad__ad_mute_negative_button_style_light = 0x7F080165; // drawable:gfp__ad__ad_mute_negative_button_style_light

	public static final int gfp__ad__ad_mute_positive_button_dark = 0x7F080166; // drawable:gfp__ad__ad_mute_positive_button_dark

	public static final int gfp__ad__ad_mute_positive_button_light = 0x7F080167; // drawable:gfp__ad__ad_mute_positive_button_light

	public static final int gfp__ad__ad_mute_positive_button_pressed_style_dark = 0x7F080168; // drawable:gfp__ad__ad_mute_positive_button_pressed_style_dark

	public static final int gfp__ad__ad_mute_positive_button_pressed_style_light = 0x7F080169; // drawable:gfp__ad__ad_mute_positive_button_pressed_style_light

	public static final int gfp__ad__ad_mute_positive_button_style_dark = 0x7F08016A; // drawable:gfp__ad__ad_mute_positive_button_style_dark

	public static final int gfp__ad__ad_mute_positive_button_style_light = 0x7F08016B; // drawable:gfp__ad__ad_mute_positive_button_style_light

	public static final int gfp__ad__icon_privacy_beside_text = 0x7F08016C; // drawable:gfp__ad__icon_privacy_beside_text

	public static final int gfp__ad__icon_privacy_dark = 0x7F08016D; // drawable:gfp__ad__icon_privacy_dark

	public static final int gfp__ad__icon_privacy_light = 0x7F08016E; // drawable:gfp__ad__icon_privacy_light

	public static final int gfp__ad__naver_text_logo_dark = 0x7F08016F; // drawable:gfp__ad__naver_text_logo_dark

	public static final int gfp__ad__naver_text_logo_light = 0x7F080170; // drawable:gfp__ad__naver_text_logo_light

	public static final int gfp__ad__optout_close_dark = 0x7F080171; // drawable:gfp__ad__optout_close_dark

	public static final int gfp__ad__optout_close_light = 0x7F080172; // drawable:gfp__ad__optout_close_light

	public static final int gfp__ad__out_stream_player_mute = 0x7F080173; // drawable:gfp__ad__out_stream_player_mute

	public static final int gfp__ad__out_stream_player_mute_control = 0x7F080174; // drawable:gfp__ad__out_stream_player_mute_control

	public static final int gfp__ad__out_stream_player_pause = 0x7F080175; // drawable:gfp__ad__out_stream_player_pause

	public static final int gfp__ad__out_stream_player_pause_for_clickable = 0x7F080176; // drawable:gfp__ad__out_stream_player_pause_for_clickable

	public static final int gfp__ad__out_stream_player_play = 0x7F080177; // drawable:gfp__ad__out_stream_player_play

	public static final int gfp__ad__out_stream_player_play_for_clickable = 0x7F080178; // drawable:gfp__ad__out_stream_player_play_for_clickable

	public static final int gfp__ad__out_stream_player_playback_control = 0x7F080179; // drawable:gfp__ad__out_stream_player_playback_control

	public static final int gfp__ad__out_stream_player_playback_control_for_clickable = 0x7F08017A; // drawable:gfp__ad__out_stream_player_playback_control_for_clickable

	public static final int gfp__ad__out_stream_player_rewind = 0x7F08017B; // drawable:gfp__ad__out_stream_player_rewind

	public static final int gfp__ad__out_stream_player_rewind_for_clickable = 0x7F08017C; // drawable:gfp__ad__out_stream_player_rewind_for_clickable

	public static final int gfp__ad__out_stream_player_unmute = 0x7F08017D; // drawable:gfp__ad__out_stream_player_unmute

	public static final int gfp__ad__placeholder_image_dark = 0x7F08017E; // drawable:gfp__ad__placeholder_image_dark

	public static final int gfp__ad__placeholder_image_light = 0x7F08017F; // drawable:gfp__ad__placeholder_image_light

	public static final int gfp__ad__reward_close_button_bg = 0x7F080180; // drawable:gfp__ad__reward_close_button_bg

	public static final int gfp__ad__reward_cta_button_bg = 0x7F080181; // drawable:gfp__ad__reward_cta_button_bg

	public static final int gfp__ad__reward_prevent_leave_dialog_bg = 0x7F080182; // drawable:gfp__ad__reward_prevent_leave_dialog_bg

	public static final int gfp__ad__reward_prevent_leave_negative_button = 0x7F080183; // drawable:gfp__ad__reward_prevent_leave_negative_button

	public static final int gfp__ad__reward_prevent_leave_positive_button = 0x7F080184; // drawable:gfp__ad__reward_prevent_leave_positive_button

	public static final int gfp__ad__reward_video_close_button = 0x7F080185; // drawable:gfp__ad__reward_video_close_button

	public static final int gfp__ad__reward_video_cta_arrow = 0x7F080186; // drawable:gfp__ad__reward_video_cta_arrow

	public static final int gfp__ad__reward_video_icon_loading = 0x7F080187; // drawable:gfp__ad__reward_video_icon_loading

	public static final int gfp__ad__reward_video_mute_control = 0x7F080188; // drawable:gfp__ad__reward_video_mute_control

	public static final int gfp__ad__reward_video_sound_off_button = 0x7F080189; // drawable:gfp__ad__reward_video_sound_off_button

	public static final int gfp__ad__reward_video_sound_on_button = 0x7F08018A; // drawable:gfp__ad__reward_video_sound_on_button

	public static final int gfp__ad__video_adchoice = 0x7F08018B; // drawable:gfp__ad__video_adchoice

	public static final int googleg_disabled_color_18 = 0x7F08018C; // drawable:googleg_disabled_color_18

	public static final int googleg_standard_color_18 = 0x7F08018D; // drawable:googleg_standard_color_18

	public static final int ic_add_line_24dp = 0x7F08018E; // drawable:ic_add_line_24dp

	public static final int ic_arrow_back_white_24dp = 0x7F08018F; // drawable:ic_arrow_back_white_24dp

	public static final int ic_arrow_down_24dp = 0x7F080190; // drawable:ic_arrow_down_24dp

	public static final int ic_attach_yellow_16dp = 0x7F080191; // drawable:ic_attach_yellow_16dp

	public static final int ic_backspace_white_36dp = 0x7F080192; // drawable:ic_backspace_white_36dp

	public static final int ic_chat_bubble_line_24dp = 0x7F080193; // drawable:ic_chat_bubble_line_24dp

	public static final int ic_checkbox_off_black166_9dp = 0x7F080194; // drawable:ic_checkbox_off_black166_9dp

	public static final int ic_checkbox_on_yellow_9dp = 0x7F080195; // drawable:ic_checkbox_on_yellow_9dp

	public static final int ic_clock_black_24dp = 0x7F080196; // drawable:ic_clock_black_24dp

	public static final int ic_close_white_24dp = 0x7F080197; // drawable:ic_close_white_24dp

	public static final int ic_edit_white_24dp = 0x7F080198; // drawable:ic_edit_white_24dp

	public static final int ic_empty_community_picture = 0x7F080199; // drawable:ic_empty_community_picture

	public static final int ic_empty_image = 0x7F08019A; // drawable:ic_empty_image

	public static final int ic_favorite_line_24dp = 0x7F08019B; // drawable:ic_favorite_line_24dp

	public static final int ic_favorite_red_24dp = 0x7F08019C; // drawable:ic_favorite_red_24dp

	public static final int ic_fp_40px = 0x7F08019D; // drawable:ic_fp_40px

	public static final int ic_get_app_white_24dp = 0x7F08019E; // drawable:ic_get_app_white_24dp

	public static final int ic_grid_activity = 0x7F08019F; // drawable:ic_grid_activity

	public static final int ic_grid_club = 0x7F0801A0; // drawable:ic_grid_club

	public static final int ic_grid_contest = 0x7F0801A1; // drawable:ic_grid_contest

	public static final int ic_grid_edu = 0x7F0801A2; // drawable:ic_grid_edu

	public static final int ic_grid_event = 0x7F0801A3; // drawable:ic_grid_event

	public static final int ic_grid_job = 0x7F0801A4; // drawable:ic_grid_job

	public static final int ic_grid_manager = 0x7F0801A5; // drawable:ic_grid_manager

	public static final int ic_grid_study = 0x7F0801A6; // drawable:ic_grid_study

	public static final int ic_keyboard_black_24dp = 0x7F0801A7; // drawable:ic_keyboard_black_24dp

	/**
	 * This id steps by two from ic_keyboard_black_24dp (0x7F0801A7). No field in this class holds
	 * 0x7F0801A8, so the ids here are not one per declaration.
	 */
	public static final int ic_link_text_light_24dp = 0x7F0801A9; // drawable:ic_link_text_light_24dp

	public static final int ic_local_see_text_light_24dp = 0x7F0801AA; // drawable:ic_local_see_text_light_24dp

	public static final int ic_local_see_yellow_24dp = 0x7F0801AB; // drawable:ic_local_see_yellow_24dp

	public static final int ic_lock_black214_48dp = 0x7F0801AC; // drawable:ic_lock_black214_48dp

	public static final int ic_lock_black_48dp = 0x7F0801AD; // drawable:ic_lock_black_48dp

	public static final int ic_m3_chip_check = 0x7F0801AE; // drawable:ic_m3_chip_check

	public static final int ic_m3_chip_checked_circle = 0x7F0801AF; // drawable:ic_m3_chip_checked_circle

	public static final int ic_m3_chip_close = 0x7F0801B0; // drawable:ic_m3_chip_close

	public static final int ic_magnifier_black214_48dp = 0x7F0801B1; // drawable:ic_magnifier_black214_48dp

	public static final int ic_mode_comment_line_12dp = 0x7F0801B2; // drawable:ic_mode_comment_line_12dp

	public static final int ic_mtrl_checked_circle = 0x7F0801B3; // drawable:ic_mtrl_checked_circle

	public static final int ic_mtrl_chip_checked_black = 0x7F0801B4; // drawable:ic_mtrl_chip_checked_black

	public static final int ic_mtrl_chip_checked_circle = 0x7F0801B5; // drawable:ic_mtrl_chip_checked_circle

	public static final int ic_mtrl_chip_close_circle = 0x7F0801B6; // drawable:ic_mtrl_chip_close_circle

	public static final int ic_myarticle_24dp = 0x7F0801B7; // drawable:ic_myarticle_24dp

	public static final int ic_mycomment_24dp = 0x7F0801B8; // drawable:ic_mycomment_24dp

	public static final int ic_myscrap_24dp = 0x7F0801B9; // drawable:ic_myscrap_24dp

	public static final int ic_new_red_10dp = 0x7F0801BA; // drawable:ic_new_red_10dp

	public static final int ic_pick_blue_12dp = 0x7F0801BB; // drawable:ic_pick_blue_12dp

	public static final int ic_pick_white_12dp = 0x7F0801BC; // drawable:ic_pick_white_12dp

	public static final int ic_play_circle_colorprimary_white_24dp = 0x7F0801BD; // drawable:ic_play_circle_colorprimary_white_24dp

	public static final int ic_remove_red_eye_line_12dp = 0x7F0801BE; // drawable:ic_remove_red_eye_line_12dp

	public static final int ic_scrap_black214_24dp = 0x7F0801BF; // drawable:ic_scrap_black214_24dp

	public static final int ic_scrap_yellow_24dp = 0x7F0801C0; // drawable:ic_scrap_yellow_24dp

	public static final int ic_search_white_24dp = 0x7F0801C1; // drawable:ic_search_white_24dp

	public static final int ic_send_blue_24px = 0x7F0801C2; // drawable:ic_send_blue_24px

	public static final int icn_11_block = 0x7F0801C3; // drawable:icn_11_block

	public static final int icn_11_close = 0x7F0801C4; // drawable:icn_11_close

	public static final int icn_11_notification_off_filled = 0x7F0801C5; // drawable:icn_11_notification_off_filled

	/**
	 * Block-assigned 0x7F0801C6, between icn_11_notification_off_filled (0x7F0801C5) and
	 * icn_16_add (0x7F0801C7).
	 */
	public static final int icn_11_reply;

	public static final int icn_16_add = 0x7F0801C7; // drawable:icn_16_add

	/**
	 * Block-assigned 0x7F0801C8. The icn_16_* family mixes constants and block-assigned fields,
	 * but the ids still rise one per name in string order.
	 */
	public static final int icn_16_arrow_down;

	public static final int icn_16_arrow_left = 0x7F0801C9; // drawable:icn_16_arrow_left

	/**
	 * icn_16_arrow_right and icn_16_arrow_up take 0x7F0801CA and 0x7F0801CB, after arrow_left at
	 * 0x7F0801C9.
	 */
	public static final int icn_16_arrow_right;

	public static final int icn_16_arrow_up;

	public static final int icn_16_block = 0x7F0801CC; // drawable:icn_16_block

	/**
	 * Block-assigned 0x7F0801CD, between icn_16_block (0x7F0801CC) and icn_16_camera_filled
	 * (0x7F0801CE).
	 */
	public static final int icn_16_board_filled;

	public static final int icn_16_camera_filled = 0x7F0801CE; // drawable:icn_16_camera_filled

	public static final int icn_16_close = 0x7F0801CF; // drawable:icn_16_close

	public static final int icn_16_leave = 0x7F0801D0; // drawable:icn_16_leave

	/**
	 * icn_16_lock_filled and icn_16_nickname_filled take 0x7F0801D1 and 0x7F0801D2 from the static
	 * block.
	 */
	public static final int icn_16_lock_filled;

	public static final int icn_16_nickname_filled;

	public static final int icn_16_notification = 0x7F0801D3; // drawable:icn_16_notification

	public static final int icn_16_notification_off = 0x7F0801D4; // drawable:icn_16_notification_off

	/**
	 * Block-assigned 0x7F0801D5, between icn_16_notification_off (0x7F0801D4) and icn_16_retry
	 * (0x7F0801D6).
	 */
	public static final int icn_16_realname_filled;

	public static final int icn_16_retry = 0x7F0801D6; // drawable:icn_16_retry

	public static final int icn_16_setting = 0x7F0801D7; // drawable:icn_16_setting

	public static final int icn_16_share = 0x7F0801D8; // drawable:icn_16_share

	public static final int icn_24_back = 0x7F0801D9; // drawable:icn_24_back

	public static final int icn_24_camera = 0x7F0801DA; // drawable:icn_24_camera

	public static final int icn_24_camera_filled = 0x7F0801DB; // drawable:icn_24_camera_filled

	/**
	 * Block-assigned 0x7F0801DC, between icn_24_camera_filled (0x7F0801DB) and icn_24_comment
	 * (0x7F0801DD).
	 */
	public static final int icn_24_close;

	public static final int icn_24_comment = 0x7F0801DD; // drawable:icn_24_comment

	/**
	 * icn_24_copy and icn_24_delete take 0x7F0801DE and 0x7F0801DF.
	 */
	public static final int icn_24_copy;

	public static final int icn_24_delete;

	public static final int icn_24_edit = 0x7F0801E0; // drawable:icn_24_edit

	public static final int icn_24_friend = 0x7F0801E1; // drawable:icn_24_friend

	public static final int icn_24_image_filled = 0x7F0801E2; // drawable:icn_24_image_filled

	/**
	 * Block-assigned 0x7F0801E3, between icn_24_image_filled (0x7F0801E2) and icn_24_more
	 * (0x7F0801E4).
	 */
	public static final int icn_24_leave;

	public static final int icn_24_more = 0x7F0801E4; // drawable:icn_24_more

	/**
	 * The nine fields from here to icn_24_resend take 0x7F0801E5 to 0x7F0801ED from the static
	 * block. The name is used as it stands, and the static block assigns it under the same
	 * spelling.
	 */
	public static final int icn_24_nickname_fiiled;

	public static final int icn_24_notice;

	public static final int icn_24_notification;

	public static final int icn_24_notification_off;

	public static final int icn_24_realname_filled;

	public static final int icn_24_recall;

	public static final int icn_24_reply;

	public static final int icn_24_report;

	public static final int icn_24_resend;

	public static final int icn_24_search = 0x7F0801EE; // drawable:icn_24_search

	public static final int icn_24_send_filled = 0x7F0801EF; // drawable:icn_24_send_filled

	public static final int icn_24_setting = 0x7F0801F0; // drawable:icn_24_setting

	/**
	 * Block-assigned 0x7F0801F1, after icn_24_setting (0x7F0801F0) and before
	 * icn_e_anonym_disabled (0x7F0801F2).
	 */
	public static final int icn_24_share;

	public static final int icn_e_anonym_disabled = 0x7F0801F2; // drawable:icn_e_anonym_disabled

	public static final int icn_e_anonym_off = 0x7F0801F3; // drawable:icn_e_anonym_off

	public static final int icn_e_anonym_on = 0x7F0801F4; // drawable:icn_e_anonym_on

	/**
	 * The static block gives this field 0x7F0801F6, two above icn_e_anonym_on's 0x7F0801F4. This
	 * is the second place where the ids skip a value. Code that computes an id from a neighbour's
	 * id plus an offset would land on 0x7F0801F5, which no field here holds.
	 */
	public static final int icn_e_chatroom;

	public static final int icn_e_check_line = 0x7F0801F7; // drawable:icn_e_check_line

	public static final int icn_e_checkmark = 0x7F0801F8; // drawable:icn_e_checkmark

	public static final int icn_e_delete = 0x7F0801F9; // drawable:icn_e_delete

	public static final int icn_e_done = 0x7F0801FA; // drawable:icn_e_done

	/**
	 * icn_e_join, icn_e_join_new and icn_e_manager take 0x7F0801FB to 0x7F0801FD, between
	 * icn_e_done (0x7F0801FA) and icn_e_me (0x7F0801FE).
	 */
	public static final int icn_e_join;

	public static final int icn_e_join_new;

	public static final int icn_e_manager;

	public static final int icn_e_me = 0x7F0801FE; // drawable:icn_e_me

	/**
	 * From here to icn_e_notification_6, thirteen block-assigned fields take 0x7F0801FF to
	 * 0x7F08020B. That fills the jump from icn_e_me's 0x7F0801FE to icn_e_question_off's
	 * 0x7F08020C: 0x20C - 0x1FE = 14 steps, with 13 ids in between.
	 */
	public static final int icn_e_menu;

	public static final int icn_e_menu_new;

	public static final int icn_e_new_red700;

	public static final int icn_e_noimage;

	public static final int icn_e_noimage_square;

	public static final int icn_e_notice_gray600;

	public static final int icn_e_notice_new;

	/**
	 * The six icn_e_notification_n fields are consecutive at 0x7F080206 to 0x7F08020B, so here
	 * notification_n = 0x7F080205 + n for n from 1 to 6. A two-digit suffix would sort before "2"
	 * and break that arithmetic.
	 */
	public static final int icn_e_notification_1;

	public static final int icn_e_notification_2;

	public static final int icn_e_notification_3;

	public static final int icn_e_notification_4;

	public static final int icn_e_notification_5;

	public static final int icn_e_notification_6;

	/**
	 * A constant again after thirteen block-assigned fields. Its id 0x7F08020C directly follows
	 * icn_e_notification_6's 0x7F08020B.
	 */
	public static final int icn_e_question_off = 0x7F08020C; // drawable:icn_e_question_off

	public static final int icn_e_question_on = 0x7F08020D; // drawable:icn_e_question_on

	public static final int icn_e_radio_mini_off_red700 = 0x7F08020E; // drawable:icn_e_radio_mini_off_red700

	public static final int icn_e_radio_mini_on_red700 = 0x7F08020F; // drawable:icn_e_radio_mini_on_red700

	/**
	 * The two rating stars and icn_e_reply take 0x7F080210, 0x7F080211 and 0x7F080212, after
	 * icn_e_radio_mini_on_red700 at 0x7F08020F.
	 */
	public static final int icn_e_rating_star_gray400;

	public static final int icn_e_rating_star_yellow700;

	public static final int icn_e_reply;

	/**
	 * The theme previews take 0x7F080213 to 0x7F080220 in string order of their names, not numeric
	 * order. preview0 is 0x7F080213 and preview1 is 0x7F080214, but preview10 is 0x7F080215 and
	 * preview2 is 0x7F080219. So preview N is not preview0 + N once N passes 1.
	 */
	public static final int icn_e_theme_preview0;

	public static final int icn_e_theme_preview1;

	/**
	 * Declared before preview2 because "10" sorts before "2". It receives 0x7F080215, the third id
	 * of the run.
	 */
	public static final int icn_e_theme_preview10;

	public static final int icn_e_theme_preview11;

	public static final int icn_e_theme_preview12;

	public static final int icn_e_theme_preview13;

	/**
	 * preview2 follows preview13 (0x7F080218) and gets 0x7F080219. preview3 through preview9 then
	 * continue one by one up to 0x7F080220.
	 */
	public static final int icn_e_theme_preview2;

	public static final int icn_e_theme_preview3;

	public static final int icn_e_theme_preview4;

	public static final int icn_e_theme_preview5;

	public static final int icn_e_theme_preview6;

	public static final int icn_e_theme_preview7;

	public static final int icn_e_theme_preview8;

	public static final int icn_e_theme_preview9;

	/**
	 * A constant at 0x7F080221 between the block-assigned theme previews (ending 0x7F080220) and
	 * the other videoad fields.
	 */
	public static final int icn_e_videoad_close = 0x7F080221; // drawable:icn_e_videoad_close

	/**
	 * The four remaining icn_e_videoad_* fields take 0x7F080222 to 0x7F080225. Only _close among
	 * them is an inlinable constant.
	 */
	public static final int icn_e_videoad_pause;

	public static final int icn_e_videoad_play;

	public static final int icn_e_videoad_sound_off;

	public static final int icn_e_videoad_sound_on;

	public static final int icn_floating_chatroom_create = 0x7F080226; // drawable:icn_floating_chatroom_create

	/**
	 * The seven icn_home_* fields take 0x7F080227 to 0x7F08022D, after
	 * icn_floating_chatroom_create at 0x7F080226 and before icn_l_friend_gray400 at 0x7F08022E.
	 */
	public static final int icn_home_bus;

	public static final int icn_home_calendar;

	public static final int icn_home_eclass;

	public static final int icn_home_home;

	public static final int icn_home_library;

	public static final int icn_home_news;

	public static final int icn_home_web;

	public static final int icn_l_friend_gray400 = 0x7F08022E; // drawable:icn_l_friend_gray400

	public static final int icn_l_message_gray400 = 0x7F08022F; // drawable:icn_l_message_gray400

	public static final int icn_l_noarticles_gray400 = 0x7F080230; // drawable:icn_l_noarticles_gray400

	public static final int icn_l_noresult_gray400 = 0x7F080231; // drawable:icn_l_noresult_gray400

	/**
	 * Block-assigned 0x7F080232, between icn_l_noresult_gray400 (0x7F080231) and
	 * icn_l_notification_gray400 (0x7F080233).
	 */
	public static final int icn_l_noresult_gray800;

	public static final int icn_l_notification_gray400 = 0x7F080233; // drawable:icn_l_notification_gray400

	public static final int icn_l_notupdated_gray400 = 0x7F080234; // drawable:icn_l_notupdated_gray400

	public static final int icn_l_search_gray400 = 0x7F080235; // drawable:icn_l_search_gray400

	/**
	 * Block-assigned 0x7F080236, between icn_l_search_gray400 (0x7F080235) and icn_l_todo_gray400
	 * (0x7F080237).
	 */
	public static final int icn_l_timetable_gray400;

	public static final int icn_l_todo_gray400 = 0x7F080237; // drawable:icn_l_todo_gray400

	public static final int icn_m_account_gray800 = 0x7F080238; // drawable:icn_m_account_gray800

	public static final int icn_m_add_black = 0x7F080239; // drawable:icn_m_add_black

	/**
	 * icn_m_add_gray800, icn_m_arrow_down_gray800 and icn_m_back_gray800 take 0x7F08023A to
	 * 0x7F08023C. icn_m_add_black at 0x7F080239 comes first because "black" sorts before
	 * "gray800".
	 */
	public static final int icn_m_add_gray800;

	public static final int icn_m_arrow_down_gray800;

	public static final int icn_m_back_gray800;

	public static final int icn_m_camera_gray800 = 0x7F08023D; // drawable:icn_m_camera_gray800

	public static final int icn_m_chat_gray800 = 0x7F08023E; // drawable:icn_m_chat_gray800

	public static final int icn_m_check_off_gray800 = 0x7F08023F; // drawable:icn_m_check_off_gray800

	public static final int icn_m_check_on_gray400 = 0x7F080240; // drawable:icn_m_check_on_gray400

	public static final int icn_m_close_background_light = 0x7F080241; // drawable:icn_m_close_background_light

	/**
	 * Block-assigned 0x7F080242, between icn_m_close_background_light (0x7F080241) and
	 * icn_m_close_white (0x7F080243).
	 */
	public static final int icn_m_close_gray800;

	public static final int icn_m_close_white = 0x7F080243; // drawable:icn_m_close_white

	public static final int icn_m_cp_chat_cpblue = 0x7F080244; // drawable:icn_m_cp_chat_cpblue

	public static final int icn_m_cp_community_cpblue = 0x7F080245; // drawable:icn_m_cp_community_cpblue

	public static final int icn_m_create_chatroom = 0x7F080246; // drawable:icn_m_create_chatroom

	public static final int icn_m_delete_black = 0x7F080247; // drawable:icn_m_delete_black

	public static final int icn_m_delete_gray800 = 0x7F080248; // drawable:icn_m_delete_gray800

	public static final int icn_m_download_gray800_light = 0x7F080249; // drawable:icn_m_download_gray800_light

	/**
	 * Block-assigned 0x7F08024A, between icn_m_download_gray800_light (0x7F080249) and
	 * icn_m_edit_red700 (0x7F08024B).
	 */
	public static final int icn_m_edit_gray800;

	public static final int icn_m_edit_red700 = 0x7F08024B; // drawable:icn_m_edit_red700

	public static final int icn_m_exam_gray800 = 0x7F08024C; // drawable:icn_m_exam_gray800

	public static final int icn_m_friend_add_gray800 = 0x7F08024D; // drawable:icn_m_friend_add_gray800

	public static final int icn_m_image_gray800 = 0x7F08024E; // drawable:icn_m_image_gray800

	public static final int icn_m_info_gray800 = 0x7F08024F; // drawable:icn_m_info_gray800

	public static final int icn_m_kakaotalk_gray800 = 0x7F080250; // drawable:icn_m_kakaotalk_gray800

	public static final int icn_m_list_gray800 = 0x7F080251; // drawable:icn_m_list_gray800

	public static final int icn_m_memo_gray800 = 0x7F080252; // drawable:icn_m_memo_gray800

	/**
	 * These three fields take 0x7F080253 to 0x7F080255, between icn_m_memo_gray800 (0x7F080252)
	 * and icn_m_primary_gray800 (0x7F080256).
	 */
	public static final int icn_m_more_gray800;

	public static final int icn_m_notification_off_gray400;

	public static final int icn_m_notification_on_red700;

	public static final int icn_m_primary_gray800 = 0x7F080256; // drawable:icn_m_primary_gray800

	public static final int icn_m_private_gray800 = 0x7F080257; // drawable:icn_m_private_gray800

	public static final int icn_m_rating_gray800 = 0x7F080258; // drawable:icn_m_rating_gray800

	public static final int icn_m_refresh_gray800 = 0x7F080259; // drawable:icn_m_refresh_gray800

	public static final int icn_m_retry = 0x7F08025A; // drawable:icn_m_retry

	/**
	 * These three fields take 0x7F08025B to 0x7F08025D, after icn_m_retry (0x7F08025A).
	 * icn_m_search_gray800 then follows as the constant 0x7F08025E.
	 */
	public static final int icn_m_scrap_full_yellow700;

	public static final int icn_m_scrap_gray400;

	public static final int icn_m_search_gray400;

	public static final int icn_m_search_gray800 = 0x7F08025E; // drawable:icn_m_search_gray800

	public static final int icn_m_send_gray800 = 0x7F08025F; // drawable:icn_m_send_gray800

	public static final int icn_m_send_red700 = 0x7F080260; // drawable:icn_m_send_red700

	public static final int icn_m_setting_gray800 = 0x7F080261; // drawable:icn_m_setting_gray800

	public static final int icn_m_share_gray800 = 0x7F080262; // drawable:icn_m_share_gray800

	public static final int icn_m_theme_gray800 = 0x7F080263; // drawable:icn_m_theme_gray800

	public static final int icn_m_todo_gray800 = 0x7F080264; // drawable:icn_m_todo_gray800

	public static final int icn_m_widget_gray800 = 0x7F080265; // drawable:icn_m_widget_gray800

	/**
	 * The thirteen icn_mcr_board_* fields take 0x7F080266 to 0x7F080272 in string order, so
	 * pin_off (0x7F08026E) comes before pin_on (0x7F08026F).
	 */
	public static final int icn_mcr_board_bestarticle;

	public static final int icn_mcr_board_bookstore;

	public static final int icn_mcr_board_classroom;

	public static final int icn_mcr_board_haksik;

	public static final int icn_mcr_board_hotarticle;

	public static final int icn_mcr_board_myarticle;

	public static final int icn_mcr_board_mycomment;

	public static final int icn_mcr_board_notice;

	public static final int icn_mcr_board_pin_off;

	public static final int icn_mcr_board_pin_on;

	public static final int icn_mcr_board_question;

	public static final int icn_mcr_board_scrap;

	public static final int icn_mcr_board_study;

	/**
	 * icn_noti_white takes 0x7F080273 and icn_s_add_gray500 takes 0x7F080274.
	 * icn_s_arrow_mini_down_gray500_light then resumes the constants at 0x7F080275.
	 */
	public static final int icn_noti_white;

	public static final int icn_s_add_gray500;

	public static final int icn_s_arrow_mini_down_gray500_light = 0x7F080275; // drawable:icn_s_arrow_mini_down_gray500_light

	public static final int icn_s_arrow_mini_down_red700 = 0x7F080276; // drawable:icn_s_arrow_mini_down_red700

	/**
	 * Block-assigned 0x7F080277, between the two constant arrow_mini_down/right neighbours
	 * 0x7F080276 and 0x7F080278.
	 */
	public static final int icn_s_arrow_mini_right_gray500;

	public static final int icn_s_arrow_mini_right_red700 = 0x7F080278; // drawable:icn_s_arrow_mini_right_red700

	public static final int icn_s_arrow_mini_up_gray500_light = 0x7F080279; // drawable:icn_s_arrow_mini_up_gray500_light

	public static final int icn_s_arrow_mini_up_red700 = 0x7F08027A; // drawable:icn_s_arrow_mini_up_red700

	public static final int icn_s_camera_gray500 = 0x7F08027B; // drawable:icn_s_camera_gray500

	/**
	 * Block-assigned 0x7F08027C, between icn_s_camera_gray500 (0x7F08027B) and
	 * icn_s_check_line_gray800 (0x7F08027D).
	 */
	public static final int icn_s_chat_red600;

	public static final int icn_s_check_line_gray800 = 0x7F08027D; // drawable:icn_s_check_line_gray800

	public static final int icn_s_check_off_gray500 = 0x7F08027E; // drawable:icn_s_check_off_gray500

	/**
	 * Block-assigned 0x7F08027F, between icn_s_check_off_gray500 (0x7F08027E) and
	 * icn_s_childcomment_gray500 (0x7F080280).
	 */
	public static final int icn_s_check_on_red600;

	public static final int icn_s_childcomment_gray500 = 0x7F080280; // drawable:icn_s_childcomment_gray500

	public static final int icn_s_close_gray500_light = 0x7F080281; // drawable:icn_s_close_gray500_light

	public static final int icn_s_comment_cyan700 = 0x7F080282; // drawable:icn_s_comment_cyan700

	public static final int icn_s_comment_gray500 = 0x7F080283; // drawable:icn_s_comment_gray500

	/**
	 * icn_s_confidence_yellow700 and icn_s_crown_yellow700 take 0x7F080284 and 0x7F080285.
	 */
	public static final int icn_s_confidence_yellow700;

	public static final int icn_s_crown_yellow700;

	public static final int icn_s_edit_gray500 = 0x7F080286; // drawable:icn_s_edit_gray500

	public static final int icn_s_image_gray500 = 0x7F080287; // drawable:icn_s_image_gray500

	public static final int icn_s_more_gray500 = 0x7F080288; // drawable:icn_s_more_gray500

	public static final int icn_s_posvote_gray500 = 0x7F080289; // drawable:icn_s_posvote_gray500

	public static final int icn_s_posvote_red700 = 0x7F08028A; // drawable:icn_s_posvote_red700

	/**
	 * Block-assigned 0x7F08028B, just before the constant icn_s_star_yellow700 at 0x7F08028C.
	 */
	public static final int icn_s_star_gray500;

	public static final int icn_s_star_yellow700 = 0x7F08028C; // drawable:icn_s_star_yellow700

	/**
	 * Block-assigned 0x7F08028D, between 0x7F08028C and icn_s_video_background at 0x7F08028E.
	 */
	public static final int icn_s_todo_gray500;

	public static final int icn_s_video_background = 0x7F08028E; // drawable:icn_s_video_background

	public static final int icn_symbol_nav = 0x7F08028F; // drawable:icn_symbol_nav

	/**
	 * The five icn_tab_*_active fields take 0x7F080290 to 0x7F080294, after icn_symbol_nav
	 * (0x7F08028F) and before icon_background (0x7F080295).
	 */
	public static final int icn_tab_board_active;

	public static final int icn_tab_campuspick_active;

	public static final int icn_tab_chat_active;

	public static final int icn_tab_home_active;

	public static final int icn_tab_timetable_active;

	public static final int icon_background = 0x7F080295; // drawable:icon_background

	public static final int icon_camera_yellow = 0x7F080296; // drawable:icon_camera_yellow

	public static final int icon_campuspick = 0x7F080297; // drawable:icon_campuspick

	public static final int icon_close_black166_24dp = 0x7F080298; // drawable:icon_close_black166_24dp

	public static final int icon_fingerprint_black214_48dp = 0x7F080299; // drawable:icon_fingerprint_black214_48dp

	/**
	 * Block-assigned 0x7F08029A, after icon_fingerprint_black214_48dp (0x7F080299).
	 */
	public static final int icon_search_white_24dp;

	/**
	 * From here through img_symbol, every field is block-assigned: 0x7F08029B to 0x7F0802AA,
	 * sixteen ids in a row with no constant among them.
	 */
	public static final int img_emotion_good;

	public static final int img_emotion_laugh;

	public static final int img_emotion_passion;

	public static final int img_emotion_sad;

	public static final int img_emotion_surprised;

	public static final int img_lifestyle_board_profile;

	public static final int img_lifestyle_dept;

	public static final int img_lifestyle_foreigner;

	public static final int img_lifestyle_graduation;

	public static final int img_lifestyle_home;

	public static final int img_lifestyle_idcard;

	public static final int img_lifestyle_realname_profile;

	/**
	 * The three img_profile_*_0 fields take 0x7F0802A7 to 0x7F0802A9. img_symbol then closes the
	 * run at 0x7F0802AA, right before the constant 0x7F0802AB.
	 */
	public static final int img_profile_board_0;

	public static final int img_profile_chat_0;

	public static final int img_profile_realname_0;

	public static final int img_symbol;

	public static final int line_vertical_and_horizontal_default = 0x7F0802AB; // drawable:line_vertical_and_horizontal_default

	public static final int list_bg_sheet = 0x7F0802AC; // drawable:list_bg_sheet

	public static final int list_border_line = 0x7F0802AD; // drawable:list_border_line

	/**
	 * Block-assigned 0x7F0802AE, between list_border_line (0x7F0802AD) and list_lighter_gray
	 * (0x7F0802AF).
	 */
	public static final int list_gray0;

	public static final int list_lighter_gray = 0x7F0802AF; // drawable:list_lighter_gray

	/**
	 * Block-assigned 0x7F0802B0, between 0x7F0802AF and list_round_middle_gray0 (0x7F0802B1).
	 */
	public static final int list_red100;

	public static final int list_round_middle_gray0 = 0x7F0802B1; // drawable:list_round_middle_gray0

	public static final int logo_transparent = 0x7F0802B2; // drawable:logo_transparent

	public static final int m3_appbar_background = 0x7F0802B3; // drawable:m3_appbar_background

	public static final int m3_popupmenu_background_overlay = 0x7F0802B4; // drawable:m3_popupmenu_background_overlay

	public static final int m3_radiobutton_ripple = 0x7F0802B5; // drawable:m3_radiobutton_ripple

	public static final int m3_selection_control_ripple = 0x7F0802B6; // drawable:m3_selection_control_ripple

	public static final int m3_tabs_background = 0x7F0802B7; // drawable:m3_tabs_background

	public static final int m3_tabs_line_indicator = 0x7F0802B8; // drawable:m3_tabs_line_indicator

	public static final int m3_tabs_rounded_line_indicator = 0x7F0802B9; // drawable:m3_tabs_rounded_line_indicator

	public static final int m3_tabs_transparent_background = 0x7F0802BA; // drawable:m3_tabs_transparent_background

	public static final int material_cursor_drawable = 0x7F0802BB; // drawable:material_cursor_drawable

	public static final int material_ic_calendar_black_24dp = 0x7F0802BC; // drawable:material_ic_calendar_black_24dp

	public static final int material_ic_clear_black_24dp = 0x7F0802BD; // drawable:material_ic_clear_black_24dp

	public static final int material_ic_edit_black_24dp = 0x7F0802BE; // drawable:material_ic_edit_black_24dp

	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F0802BF; // drawable:material_ic_keyboard_arrow_left_black_24dp

	public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F0802C0; // drawable:material_ic_keyboard_arrow_next_black_24dp

	public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F0802C1; // drawable:material_ic_keyboard_arrow_previous_black_24dp

	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F0802C2; // drawable:material_ic_keyboard_arrow_right_black_24dp

	public static final int material_ic_menu_arrow_down_black_24dp = 0x7F0802C3; // drawable:material_ic_menu_arrow_down_black_24dp

	public static final int material_ic_menu_arrow_up_black_24dp = 0x7F0802C4; // drawable:material_ic_menu_arrow_up_black_24dp

	public static final int mtrl_dialog_background = 0x7F0802C5; // drawable:mtrl_dialog_background

	public static final int mtrl_dropdown_arrow = 0x7F0802C6; // drawable:mtrl_dropdown_arrow

	public static final int mtrl_ic_arrow_drop_down = 0x7F0802C7; // drawable:mtrl_ic_arrow_drop_down

	public static final int mtrl_ic_arrow_drop_up = 0x7F0802C8; // drawable:mtrl_ic_arrow_drop_up

	public static final int mtrl_ic_cancel = 0x7F0802C9; // drawable:mtrl_ic_cancel

	public static final int mtrl_ic_error = 0x7F0802CA; // drawable:mtrl_ic_error

	public static final int mtrl_navigation_bar_item_background = 0x7F0802CB; // drawable:mtrl_navigation_bar_item_background

	public static final int mtrl_popupmenu_background = 0x7F0802CC; // drawable:mtrl_popupmenu_background

	public static final int mtrl_popupmenu_background_overlay = 0x7F0802CD; // drawable:mtrl_popupmenu_background_overlay

	public static final int mtrl_tabs_default_indicator = 0x7F0802CE; // drawable:mtrl_tabs_default_indicator

	public static final int naver__ads__cta_arrow = 0x7F0802CF; // drawable:naver__ads__cta_arrow

	public static final int naver__ads__player_buffering = 0x7F0802D0; // drawable:naver__ads__player_buffering

	public static final int naver__ads__player_buffering_rotate = 0x7F0802D1; // drawable:naver__ads__player_buffering_rotate

	public static final int naver__ads__player_close = 0x7F0802D2; // drawable:naver__ads__player_close

	public static final int naver__ads__player_mute = 0x7F0802D3; // drawable:naver__ads__player_mute

	public static final int naver__ads__player_mute_control = 0x7F0802D4; // drawable:naver__ads__player_mute_control

	public static final int naver__ads__player_pause = 0x7F0802D5; // drawable:naver__ads__player_pause

	public static final int naver__ads__player_play = 0x7F0802D6; // drawable:naver__ads__player_play

	public static final int naver__ads__player_playback_control = 0x7F0802D7; // drawable:naver__ads__player_playback_control

	public static final int naver__ads__player_unmute = 0x7F0802D8; // drawable:naver__ads__player_unmute

	public static final int naver__ads__webview_close = 0x7F0802D9; // drawable:naver__ads__webview_close

	public static final int navigation_empty_icon = 0x7F0802DA; // drawable:navigation_empty_icon

	public static final int notification_action_background = 0x7F0802DB; // drawable:notification_action_background

	public static final int notification_bg = 0x7F0802DC; // drawable:notification_bg

	public static final int notification_bg_low = 0x7F0802DD; // drawable:notification_bg_low

	public static final int notification_bg_low_normal = 0x7F0802DE; // drawable:notification_bg_low_normal

	public static final int notification_bg_low_pressed = 0x7F0802DF; // drawable:notification_bg_low_pressed

	public static final int notification_bg_normal = 0x7F0802E0; // drawable:notification_bg_normal

	public static final int notification_bg_normal_pressed = 0x7F0802E1; // drawable:notification_bg_normal_pressed

	public static final int notification_icon_background = 0x7F0802E2; // drawable:notification_icon_background

	public static final int notification_template_icon_bg = 0x7F0802E3; // drawable:notification_template_icon_bg

	public static final int notification_template_icon_low_bg = 0x7F0802E4; // drawable:notification_template_icon_low_bg

	public static final int notification_tile_bg = 0x7F0802E5; // drawable:notification_tile_bg

	public static final int notify_panel_notification_icon_bg = 0x7F0802E6; // drawable:notify_panel_notification_icon_bg

	public static final int passcode_keyboard_button = 0x7F0802E7; // drawable:passcode_keyboard_button

	public static final int passcode_logo = 0x7F0802E8; // drawable:passcode_logo

	public static final int preference_list_divider_material = 0x7F0802E9; // drawable:preference_list_divider_material

	public static final int radio_button_12dp = 0x7F0802EA; // drawable:radio_button_12dp

	public static final int selector_timetable_edge = 0x7F0802EB; // drawable:selector_timetable_edge

	public static final int tab_dot_selector = 0x7F0802EC; // drawable:tab_dot_selector

	public static final int tab_indicator_dot_default = 0x7F0802ED; // drawable:tab_indicator_dot_default

	public static final int tab_indicator_dot_selected = 0x7F0802EE; // drawable:tab_indicator_dot_selected

	public static final int tab_indicator_light = 0x7F0802EF; // drawable:tab_indicator_light

	public static final int test_custom_background = 0x7F0802F0; // drawable:test_custom_background

	public static final int test_level_drawable = 0x7F0802F1; // drawable:test_level_drawable

	/**
	 * The fourteen text_line_bottom_* fields take 0x7F0802F2 to 0x7F0802FF in string order, so
	 * _default (0x7F0802F9) falls between _deep_waters and _fall. text_yellow_checkable follows at
	 * 0x7F080300.
	 */
	public static final int text_line_bottom_balloon;

	public static final int text_line_bottom_candy;

	public static final int text_line_bottom_cherry_blossom;

	public static final int text_line_bottom_cider;

	public static final int text_line_bottom_cotton_candy;

	public static final int text_line_bottom_crayon;

	public static final int text_line_bottom_deep_waters;

	public static final int text_line_bottom_default;

	public static final int text_line_bottom_fall;

	public static final int text_line_bottom_forest;

	public static final int text_line_bottom_mint;

	public static final int text_line_bottom_pastel;

	public static final int text_line_bottom_pink;

	public static final int text_line_bottom_spaceship;

	public static final int text_yellow_checkable = 0x7F080300; // drawable:text_yellow_checkable

	public static final int toolbar_elevation = 0x7F080301; // drawable:toolbar_elevation

	public static final int tooltip_frame_dark = 0x7F080302; // drawable:tooltip_frame_dark

	public static final int tooltip_frame_light = 0x7F080303; // drawable:tooltip_frame_light

	// These ids are assigned at class initialization rather than as compile-time constants.
	static {
		// Reading any field set in this block makes the JVM initialize DrawableIds first, which runs
		// the whole block. A read of a constant field above does not, because javac copies that
		// value into the caller. Each blank final must be assigned here exactly once: leaving one
		// out or assigning it twice is a compile error.
		bg_bottom_round_16dp_border_bgborder_solid_bgcard = 0x7F08007C;
		// The order of these assignments does not matter, since none reads another field. A value
		// changed here reaches callers that were compiled against this class without recompiling
		// them, which is not true of the inlined constants above.
		bg_bottomsheet_rounded = 0x7F08007D;
		bg_chat_fliter_gradient_background = 0x7F08007E;
		bg_circle = 0x7F080080;
		bg_circle_border_gray200 = 0x7F080081;
		bg_circle_border_gray400 = 0x7F080084;
		bg_feature_chat_my_first_item = 0x7F08008A;
		bg_feature_chat_my_item = 0x7F08008B;
		bg_feature_chat_other_first_item = 0x7F08008C;
		bg_feature_chat_other_item = 0x7F08008D;
		bg_middle_border_bgborder_solid_bgcard = 0x7F080090;
		bg_round_12dp = 0x7F080094;
		bg_round_12dp_border_gray400_solid_gray0 = 0x7F080098;
		bg_round_16dp_border_bgborder_solid_bgcard = 0x7F08009D;
		bg_round_16dp_border_cyan200_solid_cyan100 = 0x7F08009E;
		bg_round_16dp_border_gray200_solid_gray0 = 0x7F08009F;
		// 0x7F0800A2 sits between two constants, bg_round_16dp_border_gray300_solid_gray0 at
		// 0x7F0800A1 and bg_round_16dp_with_vertical_inset at 0x7F0800A3. Values set here
		// interleave with the constants rather than forming a separate range.
		bg_round_16dp_border_red200_solid_red100 = 0x7F0800A2;
		bg_round_border_balloon = 0x7F0800AA;
		bg_round_border_candy = 0x7F0800AB;
		bg_round_border_cherry_blossom = 0x7F0800AC;
		bg_round_border_cider = 0x7F0800AD;
		bg_round_border_cotton_candy = 0x7F0800AE;
		bg_round_border_crayon = 0x7F0800AF;
		bg_round_border_deep_water = 0x7F0800B0;
		bg_round_border_fall = 0x7F0800B1;
		bg_round_border_forest = 0x7F0800B2;
		bg_round_border_line = 0x7F0800B4;
		bg_round_border_mint = 0x7F0800B5;
		bg_round_border_pastel = 0x7F0800B6;
		bg_round_border_pink = 0x7F0800B7;
		bg_round_border_spaceship = 0x7F0800B8;
		bg_todo_selected = 0x7F0800CD;
		bg_todo_unselected = 0x7F0800CE;
		bg_top_round_16dp_border_bgborder_solid_bgcard = 0x7F0800CF;
		fg_ripple = 0x7F080151;
		fg_ripple_bottom_round_16dp = 0x7F080152;
		fg_ripple_circle = 0x7F080153;
		fg_ripple_round_16dp = 0x7F080155;
		fg_ripple_top_left_round_16dp = 0x7F080157;
		fg_ripple_top_right_round_16dp = 0x7F080158;
		fg_ripple_top_round_16dp = 0x7F080159;
		icn_11_reply = 0x7F0801C6;
		icn_16_arrow_down = 0x7F0801C8;
		icn_16_arrow_right = 0x7F0801CA;
		icn_16_arrow_up = 0x7F0801CB;
		icn_16_board_filled = 0x7F0801CD;
		icn_16_lock_filled = 0x7F0801D1;
		icn_16_nickname_filled = 0x7F0801D2;
		icn_16_realname_filled = 0x7F0801D5;
		icn_24_close = 0x7F0801DC;
		icn_24_copy = 0x7F0801DE;
		icn_24_delete = 0x7F0801DF;
		icn_24_leave = 0x7F0801E3;
		icn_24_nickname_fiiled = 0x7F0801E5;
		icn_24_notice = 0x7F0801E6;
		icn_24_notification = 0x7F0801E7;
		icn_24_notification_off = 0x7F0801E8;
		icn_24_realname_filled = 0x7F0801E9;
		icn_24_recall = 0x7F0801EA;
		icn_24_reply = 0x7F0801EB;
		icn_24_report = 0x7F0801EC;
		icn_24_resend = 0x7F0801ED;
		icn_24_share = 0x7F0801F1;
		// 0x7F0801F6, not 0x7F0801F5: the previous id in name order is icn_e_anonym_on at
		// 0x7F0801F4, and no field takes the value between them.
		icn_e_chatroom = 0x7F0801F6;
		icn_e_join = 0x7F0801FB;
		icn_e_join_new = 0x7F0801FC;
		icn_e_manager = 0x7F0801FD;
		icn_e_menu = 0x7F0801FF;
		icn_e_menu_new = 0x7F080200;
		icn_e_new_red700 = 0x7F080201;
		icn_e_noimage = 0x7F080202;
		icn_e_noimage_square = 0x7F080203;
		icn_e_notice_gray600 = 0x7F080204;
		icn_e_notice_new = 0x7F080205;
		icn_e_notification_1 = 0x7F080206;
		icn_e_notification_2 = 0x7F080207;
		icn_e_notification_3 = 0x7F080208;
		icn_e_notification_4 = 0x7F080209;
		icn_e_notification_5 = 0x7F08020A;
		icn_e_notification_6 = 0x7F08020B;
		icn_e_rating_star_gray400 = 0x7F080210;
		icn_e_rating_star_yellow700 = 0x7F080211;
		icn_e_reply = 0x7F080212;
		// preview0 is 0x7F080213. The next lines assign preview1, preview10 to preview13, then
		// preview2 to preview9, each one above the last, ending at 0x7F080220.
		icn_e_theme_preview0 = 0x7F080213;
		icn_e_theme_preview1 = 0x7F080214;
		// preview10 is 0x7F080215, directly after preview1. Mapping a numeric theme index to an id
		// by adding it to preview0 would be wrong from index 2 on: for example, 0x7F080213 + 10
		// gives 0x7F08021D, which is preview6.
		icn_e_theme_preview10 = 0x7F080215;
		icn_e_theme_preview11 = 0x7F080216;
		icn_e_theme_preview12 = 0x7F080217;
		icn_e_theme_preview13 = 0x7F080218;
		// preview2 resumes at 0x7F080219 after preview13 at 0x7F080218.
		icn_e_theme_preview2 = 0x7F080219;
		icn_e_theme_preview3 = 0x7F08021A;
		icn_e_theme_preview4 = 0x7F08021B;
		icn_e_theme_preview5 = 0x7F08021C;
		icn_e_theme_preview6 = 0x7F08021D;
		icn_e_theme_preview7 = 0x7F08021E;
		icn_e_theme_preview8 = 0x7F08021F;
		icn_e_theme_preview9 = 0x7F080220;
		icn_e_videoad_pause = 0x7F080222;
		icn_e_videoad_play = 0x7F080223;
		icn_e_videoad_sound_off = 0x7F080224;
		icn_e_videoad_sound_on = 0x7F080225;
		icn_home_bus = 0x7F080227;
		icn_home_calendar = 0x7F080228;
		icn_home_eclass = 0x7F080229;
		icn_home_home = 0x7F08022A;
		icn_home_library = 0x7F08022B;
		icn_home_news = 0x7F08022C;
		icn_home_web = 0x7F08022D;
		icn_l_noresult_gray800 = 0x7F080232;
		icn_l_timetable_gray400 = 0x7F080236;
		icn_m_add_gray800 = 0x7F08023A;
		icn_m_arrow_down_gray800 = 0x7F08023B;
		icn_m_back_gray800 = 0x7F08023C;
		icn_m_close_gray800 = 0x7F080242;
		icn_m_edit_gray800 = 0x7F08024A;
		icn_m_more_gray800 = 0x7F080253;
		icn_m_notification_off_gray400 = 0x7F080254;
		icn_m_notification_on_red700 = 0x7F080255;
		icn_m_scrap_full_yellow700 = 0x7F08025B;
		icn_m_scrap_gray400 = 0x7F08025C;
		icn_m_search_gray400 = 0x7F08025D;
		icn_mcr_board_bestarticle = 0x7F080266;
		icn_mcr_board_bookstore = 0x7F080267;
		icn_mcr_board_classroom = 0x7F080268;
		icn_mcr_board_haksik = 0x7F080269;
		icn_mcr_board_hotarticle = 0x7F08026A;
		icn_mcr_board_myarticle = 0x7F08026B;
		icn_mcr_board_mycomment = 0x7F08026C;
		icn_mcr_board_notice = 0x7F08026D;
		icn_mcr_board_pin_off = 0x7F08026E;
		icn_mcr_board_pin_on = 0x7F08026F;
		icn_mcr_board_question = 0x7F080270;
		icn_mcr_board_scrap = 0x7F080271;
		icn_mcr_board_study = 0x7F080272;
		icn_noti_white = 0x7F080273;
		icn_s_add_gray500 = 0x7F080274;
		icn_s_arrow_mini_right_gray500 = 0x7F080277;
		icn_s_chat_red600 = 0x7F08027C;
		icn_s_check_on_red600 = 0x7F08027F;
		icn_s_confidence_yellow700 = 0x7F080284;
		icn_s_crown_yellow700 = 0x7F080285;
		icn_s_star_gray500 = 0x7F08028B;
		icn_s_todo_gray500 = 0x7F08028D;
		icn_tab_board_active = 0x7F080290;
		icn_tab_campuspick_active = 0x7F080291;
		icn_tab_chat_active = 0x7F080292;
		icn_tab_home_active = 0x7F080293;
		icn_tab_timetable_active = 0x7F080294;
		icon_search_white_24dp = 0x7F08029A;
		img_emotion_good = 0x7F08029B;
		img_emotion_laugh = 0x7F08029C;
		img_emotion_passion = 0x7F08029D;
		img_emotion_sad = 0x7F08029E;
		img_emotion_surprised = 0x7F08029F;
		img_lifestyle_board_profile = 0x7F0802A0;
		img_lifestyle_dept = 0x7F0802A1;
		img_lifestyle_foreigner = 0x7F0802A2;
		img_lifestyle_graduation = 0x7F0802A3;
		img_lifestyle_home = 0x7F0802A4;
		img_lifestyle_idcard = 0x7F0802A5;
		img_lifestyle_realname_profile = 0x7F0802A6;
		img_profile_board_0 = 0x7F0802A7;
		img_profile_chat_0 = 0x7F0802A8;
		img_profile_realname_0 = 0x7F0802A9;
		// img_symbol at 0x7F0802AA is the last block-assigned id before list_gray0. The constant
		// line_vertical_and_horizontal_default (0x7F0802AB) sorts between them.
		img_symbol = 0x7F0802AA;
		list_gray0 = 0x7F0802AE;
		list_red100 = 0x7F0802B0;
		text_line_bottom_balloon = 0x7F0802F2;
		text_line_bottom_candy = 0x7F0802F3;
		text_line_bottom_cherry_blossom = 0x7F0802F4;
		text_line_bottom_cider = 0x7F0802F5;
		text_line_bottom_cotton_candy = 0x7F0802F6;
		text_line_bottom_crayon = 0x7F0802F7;
		text_line_bottom_deep_waters = 0x7F0802F8;
		text_line_bottom_default = 0x7F0802F9;
		text_line_bottom_fall = 0x7F0802FA;
		text_line_bottom_forest = 0x7F0802FB;
		text_line_bottom_mint = 0x7F0802FC;
		text_line_bottom_pastel = 0x7F0802FD;
		text_line_bottom_pink = 0x7F0802FE;
		// The last assignment: 0x7F0802FF. The constant text_yellow_checkable at 0x7F080300
		// continues the sequence.
		text_line_bottom_spaceship = 0x7F0802FF;
	}

}
