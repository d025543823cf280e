/*
 * Holds the integer id of each drawable resource as a public static field named after that
 * resource, so other code can pass a drawable id by name without touching the generated R class.
 * There are no methods and no instance state: callers read a field and hand its value to whatever
 * API takes a drawable id. Each value is a hard-coded literal, so it stays as written here and
 * does not follow later changes to the resource set. A field whose number no longer matches the
 * build's R.drawable id would point at a different drawable or at none.
 */
package app.res;

/**
 * The annotation only silences unused-member warnings in tooling and has no effect at run time.
 * The class is final but declares no constructor, so the implicit public one still allows
 * instances, which carry nothing. The fields are static but not final, which means they are not
 * compile-time constants: they cannot serve as switch case labels or annotation values, and any
 * code can reassign one at run time. Every later reader then sees the new number, since all of
 * them share the single static copy.
 */
@SuppressWarnings("unused")
public final class DrawableIds {
    
    /**
     * R.drawable.abc_ab_share_pack_mtrl_alpha 的Id值
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230761;
    
    /**
     * R.drawable.abc_action_bar_item_background_material 的Id值
     */
    public static int abc_action_bar_item_background_material = 2131230762;
    
    /**
     * R.drawable.abc_btn_borderless_material 的Id值
     */
    public static int abc_btn_borderless_material = 2131230763;
    
    /**
     * R.drawable.abc_btn_check_material 的Id值
     */
    public static int abc_btn_check_material = 2131230764;
    
    /**
     * R.drawable.abc_btn_check_material_anim 的Id值
     */
    public static int abc_btn_check_material_anim = 2131230765;
    
    /**
     * R.drawable.abc_btn_check_to_on_mtrl_000 的Id值
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230766;
    
    /**
     * R.drawable.abc_btn_check_to_on_mtrl_015 的Id值
     */
    public static int abc_btn_check_to_on_mtrl_015 = 2131230767;
    
    /**
     * R.drawable.abc_btn_colored_material 的Id值
     */
    public static int abc_btn_colored_material = 2131230768;
    
    /**
     * R.drawable.abc_btn_default_mtrl_shape 的Id值
     */
    public static int abc_btn_default_mtrl_shape = 2131230769;
    
    /**
     * R.drawable.abc_btn_radio_material 的Id值
     */
    public static int abc_btn_radio_material = 2131230770;
    
    /**
     * R.drawable.abc_btn_radio_material_anim 的Id值
     */
    public static int abc_btn_radio_material_anim = 2131230771;
    
    /**
     * R.drawable.abc_btn_radio_to_on_mtrl_000 的Id值
     */
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230772;
    
    /**
     * R.drawable.abc_btn_radio_to_on_mtrl_015 的Id值
     */
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230773;
    
    /**
     * R.drawable.abc_btn_switch_to_on_mtrl_00001 的Id值
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
    
    /**
     * R.drawable.abc_btn_switch_to_on_mtrl_00012 的Id值
     */
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
    
    /**
     * R.drawable.abc_cab_background_internal_bg 的Id值
     */
    public static int abc_cab_background_internal_bg = 2131230776;
    
    /**
     * R.drawable.abc_cab_background_top_material 的Id值
     */
    public static int abc_cab_background_top_material = 2131230777;
    
    /**
     * R.drawable.abc_cab_background_top_mtrl_alpha 的Id值
     */
    public static int abc_cab_background_top_mtrl_alpha = 2131230778;
    
    /**
     * R.drawable.abc_control_background_material 的Id值
     */
    public static int abc_control_background_material = 2131230779;
    
    /**
     * R.drawable.abc_dialog_material_background 的Id值
     */
    public static int abc_dialog_material_background = 2131230780;
    
    /**
     * R.drawable.abc_edit_text_material 的Id值
     */
    public static int abc_edit_text_material = 2131230781;
    
    /**
     * R.drawable.abc_ic_ab_back_material 的Id值
     */
    public static int abc_ic_ab_back_material = 2131230782;
    
    /**
     * R.drawable.abc_ic_arrow_drop_right_black_24dp 的Id值
     */
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    
    /**
     * R.drawable.abc_ic_clear_material 的Id值
     */
    public static int abc_ic_clear_material = 2131230784;
    
    /**
     * R.drawable.abc_ic_commit_search_api_mtrl_alpha 的Id值
     */
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    
    /**
     * R.drawable.abc_ic_go_search_api_material 的Id值
     */
    public static int abc_ic_go_search_api_material = 2131230786;
    
    /**
     * R.drawable.abc_ic_menu_copy_mtrl_am_alpha 的Id值
     */
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    
    /**
     * R.drawable.abc_ic_menu_cut_mtrl_alpha 的Id值
     */
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    
    /**
     * R.drawable.abc_ic_menu_overflow_material 的Id值
     */
    public static int abc_ic_menu_overflow_material = 2131230789;
    
    /**
     * R.drawable.abc_ic_menu_paste_mtrl_am_alpha 的Id值
     */
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    
    /**
     * R.drawable.abc_ic_menu_selectall_mtrl_alpha 的Id值
     */
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    
    /**
     * R.drawable.abc_ic_menu_share_mtrl_alpha 的Id值
     */
    public static int abc_ic_menu_share_mtrl_alpha = 2131230792;
    
    /**
     * R.drawable.abc_ic_search_api_material 的Id值
     */
    public static int abc_ic_search_api_material = 2131230793;
    
    /**
     * R.drawable.abc_ic_voice_search_api_material 的Id值
     */
    public static int abc_ic_voice_search_api_material = 2131230794;
    
    /**
     * R.drawable.abc_item_background_holo_dark 的Id值
     */
    public static int abc_item_background_holo_dark = 2131230795;
    
    /**
     * R.drawable.abc_item_background_holo_light 的Id值
     */
    public static int abc_item_background_holo_light = 2131230796;
    
    /**
     * R.drawable.abc_list_divider_material 的Id值
     */
    public static int abc_list_divider_material = 2131230797;
    
    /**
     * R.drawable.abc_list_divider_mtrl_alpha 的Id值
     */
    public static int abc_list_divider_mtrl_alpha = 2131230798;
    
    /**
     * R.drawable.abc_list_focused_holo 的Id值
     */
    public static int abc_list_focused_holo = 2131230799;
    
    /**
     * R.drawable.abc_list_longpressed_holo 的Id值
     */
    public static int abc_list_longpressed_holo = 2131230800;
    
    /**
     * R.drawable.abc_list_pressed_holo_dark 的Id值
     */
    public static int abc_list_pressed_holo_dark = 2131230801;
    
    /**
     * R.drawable.abc_list_pressed_holo_light 的Id值
     */
    public static int abc_list_pressed_holo_light = 2131230802;
    
    /**
     * R.drawable.abc_list_selector_background_transition_holo_dark 的Id值
     */
    public static int abc_list_selector_background_transition_holo_dark = 2131230803;
    
    /**
     * R.drawable.abc_list_selector_background_transition_holo_light 的Id值
     */
    public static int abc_list_selector_background_transition_holo_light = 2131230804;
    
    /**
     * R.drawable.abc_list_selector_disabled_holo_dark 的Id值
     */
    public static int abc_list_selector_disabled_holo_dark = 2131230805;
    
    /**
     * R.drawable.abc_list_selector_disabled_holo_light 的Id值
     */
    public static int abc_list_selector_disabled_holo_light = 2131230806;
    
    /**
     * R.drawable.abc_list_selector_holo_dark 的Id值
     */
    public static int abc_list_selector_holo_dark = 2131230807;
    
    /**
     * R.drawable.abc_list_selector_holo_light 的Id值
     */
    public static int abc_list_selector_holo_light = 2131230808;
    
    /**
     * R.drawable.abc_menu_hardkey_panel_mtrl_mult 的Id值
     */
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    
    /**
     * R.drawable.abc_popup_background_mtrl_mult 的Id值
     */
    public static int abc_popup_background_mtrl_mult = 2131230810;
    
    /**
     * R.drawable.abc_ratingbar_indicator_material 的Id值
     */
    public static int abc_ratingbar_indicator_material = 2131230811;
    
    /**
     * R.drawable.abc_ratingbar_material 的Id值
     */
    public static int abc_ratingbar_material = 2131230812;
    
    /**
     * R.drawable.abc_ratingbar_small_material 的Id值
     */
    public static int abc_ratingbar_small_material = 2131230813;
    
    /**
     * R.drawable.abc_scrubber_control_off_mtrl_alpha 的Id值
     */
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230814;
    
    /**
     * R.drawable.abc_scrubber_control_to_pressed_mtrl_000 的Id值
     */
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
    
    /**
     * R.drawable.abc_scrubber_control_to_pressed_mtrl_005 的Id值
     */
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
    
    /**
     * R.drawable.abc_scrubber_primary_mtrl_alpha 的Id值
     */
    public static int abc_scrubber_primary_mtrl_alpha = 2131230817;
    
    /**
     * R.drawable.abc_scrubber_track_mtrl_alpha 的Id值
     */
    public static int abc_scrubber_track_mtrl_alpha = 2131230818;
    
    /**
     * R.drawable.abc_seekbar_thumb_material 的Id值
     */
    public static int abc_seekbar_thumb_material = 2131230819;
    
    /**
     * R.drawable.abc_seekbar_tick_mark_material 的Id值
     */
    public static int abc_seekbar_tick_mark_material = 2131230820;
    
    /**
     * R.drawable.abc_seekbar_track_material 的Id值
     */
    public static int abc_seekbar_track_material = 2131230821;
    
    /**
     * R.drawable.abc_spinner_mtrl_am_alpha 的Id值
     */
    public static int abc_spinner_mtrl_am_alpha = 2131230822;
    
    /**
     * R.drawable.abc_spinner_textfield_background_material 的Id值
     */
    public static int abc_spinner_textfield_background_material = 2131230823;
    
    /**
     * R.drawable.abc_star_black_48dp 的Id值
     */
    public static int abc_star_black_48dp = 2131230824;
    
    /**
     * R.drawable.abc_star_half_black_48dp 的Id值
     */
    public static int abc_star_half_black_48dp = 2131230825;
    
    /**
     * R.drawable.abc_switch_thumb_material 的Id值
     */
    public static int abc_switch_thumb_material = 2131230826;
    
    /**
     * R.drawable.abc_switch_track_mtrl_alpha 的Id值
     */
    public static int abc_switch_track_mtrl_alpha = 2131230827;
    
    /**
     * R.drawable.abc_tab_indicator_material 的Id值
     */
    public static int abc_tab_indicator_material = 2131230828;
    
    /**
     * R.drawable.abc_tab_indicator_mtrl_alpha 的Id值
     */
    public static int abc_tab_indicator_mtrl_alpha = 2131230829;
    
    /**
     * R.drawable.abc_text_cursor_material 的Id值
     */
    public static int abc_text_cursor_material = 2131230830;
    
    /**
     * R.drawable.abc_text_select_handle_left_mtrl 的Id值
     */
    public static int abc_text_select_handle_left_mtrl = 2131230831;
    
    /**
     * R.drawable.abc_text_select_handle_middle_mtrl 的Id值
     */
    public static int abc_text_select_handle_middle_mtrl = 2131230832;
    
    /**
     * R.drawable.abc_text_select_handle_right_mtrl 的Id值
     */
    public static int abc_text_select_handle_right_mtrl = 2131230833;
    
    /**
     * R.drawable.abc_textfield_activated_mtrl_alpha 的Id值
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230834;
    
    /**
     * R.drawable.abc_textfield_default_mtrl_alpha 的Id值
     */
    public static int abc_textfield_default_mtrl_alpha = 2131230835;
    
    /**
     * R.drawable.abc_textfield_search_activated_mtrl_alpha 的Id值
     */
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    
    /**
     * R.drawable.abc_textfield_search_default_mtrl_alpha 的Id值
     */
    public static int abc_textfield_search_default_mtrl_alpha = 2131230837;
    
    /**
     * R.drawable.abc_textfield_search_material 的Id值
     */
    public static int abc_textfield_search_material = 2131230838;
    
    /**
     * R.drawable.abc_vector_test 的Id值
     */
    public static int abc_vector_test = 2131230839;
    
    /**
     * R.drawable.add_black_ic 的Id值
     */
    public static int add_black_ic = 2131230840;
    
    /**
     * R.drawable.add_white_ic 的Id值
     */
    public static int add_white_ic = 2131230841;
    
    /**
     * R.drawable.arrows_bottom_ic 的Id值
     */
    public static int arrows_bottom_ic = 2131230842;
    
    /**
     * R.drawable.arrows_bottom_white 的Id值
     */
    public static int arrows_bottom_white = 2131230843;
    
    /**
     * R.drawable.arrows_left_blue 的Id值
     */
    public static int arrows_left_blue = 2131230844;
    
    /**
     * R.drawable.arrows_left_ic 的Id值
     */
    public static int arrows_left_ic = 2131230845;
    
    /**
     * R.drawable.arrows_right_blue 的Id值
     */
    public static int arrows_right_blue = 2131230846;
    
    /**
     * R.drawable.arrows_right_blue_no 的Id值
     */
    public static int arrows_right_blue_no = 2131230847;
    
    /**
     * R.drawable.arrows_right_ic 的Id值
     */
    public static int arrows_right_ic = 2131230848;
    
    /**
     * R.drawable.arrows_top_ic 的Id值
     */
    public static int arrows_top_ic = 2131230849;
    
    /**
     * R.drawable.attachment_add_ic 的Id值
     */
    public static int attachment_add_ic = 2131230850;
    
    /**
     * R.drawable.avd_hide_password 的Id值
     */
    public static int avd_hide_password = 2131230851;
    
    /**
     * R.drawable.avd_show_password 的Id值
     */
    public static int avd_show_password = 2131230852;
    
    /**
     * R.drawable.back_left_medium_ic 的Id值
     */
    public static int back_left_medium_ic = 2131230853;
    
    /**
     * R.drawable.bar_arrows_left_black 的Id值
     */
    public static int bar_arrows_left_black = 2131230854;
    
    /**
     * R.drawable.bar_arrows_left_white 的Id值
     */
    public static int bar_arrows_left_white = 2131230855;
    
    /**
     * R.drawable.bar_drawable_placeholder 的Id值
     */
    public static int bar_drawable_placeholder = 2131230856;
    
    /**
     * R.drawable.bg_annex_button 的Id值
     */
    public static int bg_annex_button = 2131230857;
    
    /**
     * R.drawable.bg_white_radius_10 的Id值
     */
    public static int bg_white_radius_10 = 2131230858;
    
    /**
     * R.drawable.btn_checkbox_checked_mtrl 的Id值
     */
    public static int btn_checkbox_checked_mtrl = 2131230859;
    
    /**
     * R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation 的Id值
     */
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230860;
    
    /**
     * R.drawable.btn_checkbox_unchecked_mtrl 的Id值
     */
    public static int btn_checkbox_unchecked_mtrl = 2131230861;
    
    /**
     * R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation 的Id值
     */
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230862;
    
    /**
     * R.drawable.btn_radio_off_mtrl 的Id值
     */
    public static int btn_radio_off_mtrl = 2131230863;
    
    /**
     * R.drawable.btn_radio_off_to_on_mtrl_animation 的Id值
     */
    public static int btn_radio_off_to_on_mtrl_animation = 2131230864;
    
    /**
     * R.drawable.btn_radio_on_mtrl 的Id值
     */
    public static int btn_radio_on_mtrl = 2131230865;
    
    /**
     * R.drawable.btn_radio_on_to_off_mtrl_animation 的Id值
     */
    public static int btn_radio_on_to_off_mtrl_animation = 2131230866;
    
    /**
     * R.drawable.button_black_circle_selector 的Id值
     */
    public static int button_black_circle_selector = 2131230867;
    
    /**
     * R.drawable.button_blue_circle_selector 的Id值
     */
    public static int button_blue_circle_selector = 2131230868;
    
    /**
     * R.drawable.button_circle_selector 的Id值
     */
    public static int button_circle_selector = 2131230869;
    
    /**
     * R.drawable.button_rect_selector 的Id值
     */
    public static int button_rect_selector = 2131230870;
    
    /**
     * R.drawable.calendar_blue_ic 的Id值
     */
    public static int calendar_blue_ic = 2131230871;
    
    /**
     * R.drawable.camera_ic 的Id值
     */
    public static int camera_ic = 2131230872;
    
    /**
     * R.drawable.card_entry_ic 的Id值
     */
    public static int card_entry_ic = 2131230873;
    
    /**
     * R.drawable.card_list_ic 的Id值
     */
    public static int card_list_ic = 2131230874;
    
    /**
     * R.drawable.checkbox_checked_ic 的Id值
     */
    public static int checkbox_checked_ic = 2131230875;
    
    /**
     * R.drawable.checkbox_disable_ic 的Id值
     */
    public static int checkbox_disable_ic = 2131230876;
    
    /**
     * R.drawable.checkbox_selector 的Id值
     */
    public static int checkbox_selector = 2131230877;
    
    /**
     * R.drawable.close_icon 的Id值
     */
    public static int close_icon = 2131230878;
    
    /**
     * R.drawable.compound_normal_ic 的Id值
     */
    public static int compound_normal_ic = 2131230879;
    
    /**
     * R.drawable.countdown_color_selector 的Id值
     */
    public static int countdown_color_selector = 2131230880;
    
    /**
     * R.drawable.countdown_selector 的Id值
     */
    public static int countdown_selector = 2131230881;
    
    /**
     * R.drawable.create_card_ic 的Id值
     */
    public static int create_card_ic = 2131230882;
    
    /**
     * R.drawable.delete_ic 的Id值
     */
    public static int delete_ic = 2131230883;
    
    /**
     * R.drawable.design_fab_background 的Id值
     */
    public static int design_fab_background = 2131230884;
    
    /**
     * R.drawable.design_ic_visibility 的Id值
     */
    public static int design_ic_visibility = 2131230885;
    
    /**
     * R.drawable.design_ic_visibility_off 的Id值
     */
    public static int design_ic_visibility_off = 2131230886;
    
    /**
     * R.drawable.design_password_eye 的Id值
     */
    public static int design_password_eye = 2131230887;
    
    /**
     * R.drawable.design_snackbar_background 的Id值
     */
    public static int design_snackbar_background = 2131230888;
    
    /**
     * R.drawable.dialog_close_ic 的Id值
     */
    public static int dialog_close_ic = 2131230889;
    
    /**
     * R.drawable.dialog_input_bg 的Id值
     */
    public static int dialog_input_bg = 2131230890;
    
    /**
     * R.drawable.dollar_ic 的Id值
     */
    public static int dollar_ic = 2131230891;
    
    /**
     * R.drawable.fade_blue_chart 的Id值
     */
    public static int fade_blue_chart = 2131230892;
    
    /**
     * R.drawable.home_bg 的Id值
     */
    public static int home_bg = 2131230893;
    
    /**
     * R.drawable.home_main_off_ic 的Id值
     */
    public static int home_main_off_ic = 2131230894;
    
    /**
     * R.drawable.home_main_on_ic 的Id值
     */
    public static int home_main_on_ic = 2131230895;
    
    /**
     * R.drawable.home_main_selector 的Id值
     */
    public static int home_main_selector = 2131230896;
    
    /**
     * R.drawable.home_mine_off_ic 的Id值
     */
    public static int home_mine_off_ic = 2131230897;
    
    /**
     * R.drawable.home_mine_on_ic 的Id值
     */
    public static int home_mine_on_ic = 2131230898;
    
    /**
     * R.drawable.home_mine_selector 的Id值
     */
    public static int home_mine_selector = 2131230899;
    
    /**
     * R.drawable.home_store_info_off_ic 的Id值
     */
    public static int home_store_info_off_ic = 2131230900;
    
    /**
     * R.drawable.home_store_info_on_ic 的Id值
     */
    public static int home_store_info_on_ic = 2131230901;
    
    /**
     * R.drawable.home_store_info_selector 的Id值
     */
    public static int home_store_info_selector = 2131230902;
    
    /**
     * R.drawable.home_store_report_selector 的Id值
     */
    public static int home_store_report_selector = 2131230903;
    
    /**
     * R.drawable.ic_arrow_back_black_24 的Id值
     */
    public static int ic_arrow_back_black_24 = 2131230904;
    
    /**
     * R.drawable.ic_call_answer 的Id值
     */
    public static int ic_call_answer = 2131230905;
    
    /**
     * R.drawable.ic_call_answer_low 的Id值
     */
    public static int ic_call_answer_low = 2131230906;
    
    /**
     * R.drawable.ic_call_answer_video 的Id值
     */
    public static int ic_call_answer_video = 2131230907;
    
    /**
     * R.drawable.ic_call_answer_video_low 的Id值
     */
    public static int ic_call_answer_video_low = 2131230908;
    
    /**
     * R.drawable.ic_call_decline 的Id值
     */
    public static int ic_call_decline = 2131230909;
    
    /**
     * R.drawable.ic_call_decline_low 的Id值
     */
    public static int ic_call_decline_low = 2131230910;
    
    /**
     * R.drawable.ic_clear_black_24 的Id值
     */
    public static int ic_clear_black_24 = 2131230911;
    
    /**
     * R.drawable.ic_clock_black_24dp 的Id值
     */
    public static int ic_clock_black_24dp = 2131230912;
    
    /**
     * R.drawable.ic_expand_less_22px 的Id值
     */
    public static int ic_expand_less_22px = 2131230913;
    
    /**
     * R.drawable.ic_expand_more_22px 的Id值
     */
    public static int ic_expand_more_22px = 2131230914;
    
    /**
     * R.drawable.ic_keyboard_black_24dp 的Id值
     */
    public static int ic_keyboard_black_24dp = 2131230915;
    
    /**
     * R.drawable.ic_launcher_background 的Id值
     */
    public static int ic_launcher_background = 2131230916;
    
    /**
     * R.drawable.ic_launcher_foreground 的Id值
     */
    public static int ic_launcher_foreground = 2131230917;
    
    /**
     * R.drawable.ic_m3_chip_check 的Id值
     */
    public static int ic_m3_chip_check = 2131230918;
    
    /**
     * R.drawable.ic_m3_chip_checked_circle 的Id值
     */
    public static int ic_m3_chip_checked_circle = 2131230919;
    
    /**
     * R.drawable.ic_m3_chip_close 的Id值
     */
    public static int ic_m3_chip_close = 2131230920;
    
    /**
     * R.drawable.ic_mtrl_arrow_circle 的Id值
     */
    public static int ic_mtrl_arrow_circle = 2131230921;
    
    /**
     * R.drawable.ic_mtrl_checked_circle 的Id值
     */
    public static int ic_mtrl_checked_circle = 2131230922;
    
    /**
     * R.drawable.ic_mtrl_chip_checked_black 的Id值
     */
    public static int ic_mtrl_chip_checked_black = 2131230923;
    
    /**
     * R.drawable.ic_mtrl_chip_checked_circle 的Id值
     */
    public static int ic_mtrl_chip_checked_circle = 2131230924;
    
    /**
     * R.drawable.ic_mtrl_chip_close_circle 的Id值
     */
    public static int ic_mtrl_chip_close_circle = 2131230925;
    
    /**
     * R.drawable.ic_search_black_24 的Id值
     */
    public static int ic_search_black_24 = 2131230926;
    
    /**
     * R.drawable.image_error_ic 的Id值
     */
    public static int image_error_ic = 2131230927;
    
    /**
     * R.drawable.image_loading_ic 的Id值
     */
    public static int image_loading_ic = 2131230928;
    
    /**
     * R.drawable.image_preview_indicator 的Id值
     */
    public static int image_preview_indicator = 2131230929;
    
    /**
     * R.drawable.info_ic 的Id值
     */
    public static int info_ic = 2131230930;
    
    /**
     * R.drawable.input_delete_ic 的Id值
     */
    public static int input_delete_ic = 2131230931;
    
    /**
     * R.drawable.launch_bg 的Id值
     */
    public static int launch_bg = 2131230932;
    
    /**
     * R.drawable.login_qq_ic 的Id值
     */
    public static int login_qq_ic = 2131230933;
    
    /**
     * R.drawable.login_wechat_ic 的Id值
     */
    public static int login_wechat_ic = 2131230934;
    
    /**
     * R.drawable.logo_big_ic 的Id值
     */
    public static int logo_big_ic = 2131230935;
    
    /**
     * R.drawable.m3_avd_hide_password 的Id值
     */
    public static int m3_avd_hide_password = 2131230936;
    
    /**
     * R.drawable.m3_avd_show_password 的Id值
     */
    public static int m3_avd_show_password = 2131230937;
    
    /**
     * R.drawable.m3_bottom_sheet_drag_handle 的Id值
     */
    public static int m3_bottom_sheet_drag_handle = 2131230938;
    
    /**
     * R.drawable.m3_password_eye 的Id值
     */
    public static int m3_password_eye = 2131230939;
    
    /**
     * R.drawable.m3_popupmenu_background_overlay 的Id值
     */
    public static int m3_popupmenu_background_overlay = 2131230940;
    
    /**
     * R.drawable.m3_radiobutton_ripple 的Id值
     */
    public static int m3_radiobutton_ripple = 2131230941;
    
    /**
     * R.drawable.m3_selection_control_ripple 的Id值
     */
    public static int m3_selection_control_ripple = 2131230942;
    
    /**
     * R.drawable.m3_split_button_chevron_avd 的Id值
     */
    public static int m3_split_button_chevron_avd = 2131230943;
    
    /**
     * R.drawable.m3_tabs_background 的Id值
     */
    public static int m3_tabs_background = 2131230944;
    
    /**
     * R.drawable.m3_tabs_line_indicator 的Id值
     */
    public static int m3_tabs_line_indicator = 2131230945;
    
    /**
     * R.drawable.m3_tabs_rounded_line_indicator 的Id值
     */
    public static int m3_tabs_rounded_line_indicator = 2131230946;
    
    /**
     * R.drawable.m3_tabs_transparent_background 的Id值
     */
    public static int m3_tabs_transparent_background = 2131230947;
    
    /**
     * R.drawable.manage_home_off_ic 的Id值
     */
    public static int manage_home_off_ic = 2131230948;
    
    /**
     * R.drawable.manage_home_on_ic 的Id值
     */
    public static int manage_home_on_ic = 2131230949;
    
    /**
     * R.drawable.manage_home_selector 的Id值
     */
    public static int manage_home_selector = 2131230950;
    
    /**
     * R.drawable.manage_store_info_off_ic 的Id值
     */
    public static int manage_store_info_off_ic = 2131230951;
    
    /**
     * R.drawable.manage_store_info_on_ic 的Id值
     */
    public static int manage_store_info_on_ic = 2131230952;
    
    /**
     * R.drawable.manage_store_info_selector 的Id值
     */
    public static int manage_store_info_selector = 2131230953;
    
    /**
     * R.drawable.manage_store_report_off_ic 的Id值
     */
    public static int manage_store_report_off_ic = 2131230954;
    
    /**
     * R.drawable.manage_store_report_on_ic 的Id值
     */
    public static int manage_store_report_on_ic = 2131230955;
    
    /**
     * R.drawable.material_cursor_drawable 的Id值
     */
    public static int material_cursor_drawable = 2131230956;
    
    /**
     * R.drawable.material_ic_calendar_black_24dp 的Id值
     */
    public static int material_ic_calendar_black_24dp = 2131230957;
    
    /**
     * R.drawable.material_ic_clear_black_24dp 的Id值
     */
    public static int material_ic_clear_black_24dp = 2131230958;
    
    /**
     * R.drawable.material_ic_edit_black_24dp 的Id值
     */
    public static int material_ic_edit_black_24dp = 2131230959;
    
    /**
     * R.drawable.material_ic_keyboard_arrow_left_black_24dp 的Id值
     */
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131230960;
    
    /**
     * R.drawable.material_ic_keyboard_arrow_next_black_24dp 的Id值
     */
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131230961;
    
    /**
     * R.drawable.material_ic_keyboard_arrow_previous_black_24dp 的Id值
     */
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131230962;
    
    /**
     * R.drawable.material_ic_keyboard_arrow_right_black_24dp 的Id值
     */
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131230963;
    
    /**
     * R.drawable.material_ic_menu_arrow_down_black_24dp 的Id值
     */
    public static int material_ic_menu_arrow_down_black_24dp = 2131230964;
    
    /**
     * R.drawable.material_ic_menu_arrow_up_black_24dp 的Id值
     */
    public static int material_ic_menu_arrow_up_black_24dp = 2131230965;
    
    /**
     * R.drawable.medal_bronze_ic 的Id值
     */
    public static int medal_bronze_ic = 2131230966;
    
    /**
     * R.drawable.medal_gold_ic 的Id值
     */
    public static int medal_gold_ic = 2131230967;
    
    /**
     * R.drawable.medal_silver_ic 的Id值
     */
    public static int medal_silver_ic = 2131230968;
    
    /**
     * R.drawable.mtrl_bottomsheet_drag_handle 的Id值
     */
    public static int mtrl_bottomsheet_drag_handle = 2131230969;
    
    /**
     * R.drawable.mtrl_checkbox_button 的Id值
     */
    public static int mtrl_checkbox_button = 2131230970;
    
    /**
     * R.drawable.mtrl_checkbox_button_checked_unchecked 的Id值
     */
    public static int mtrl_checkbox_button_checked_unchecked = 2131230971;
    
    /**
     * R.drawable.mtrl_checkbox_button_icon 的Id值
     */
    public static int mtrl_checkbox_button_icon = 2131230972;
    
    /**
     * R.drawable.mtrl_checkbox_button_icon_checked_indeterminate 的Id值
     */
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131230973;
    
    /**
     * R.drawable.mtrl_checkbox_button_icon_checked_unchecked 的Id值
     */
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131230974;
    
    /**
     * R.drawable.mtrl_checkbox_button_icon_indeterminate_checked 的Id值
     */
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131230975;
    
    /**
     * R.drawable.mtrl_checkbox_button_icon_indeterminate_unchecked 的Id值
     */
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131230976;
    
    /**
     * R.drawable.mtrl_checkbox_button_icon_unchecked_checked 的Id值
     */
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131230977;
    
    /**
     * R.drawable.mtrl_checkbox_button_icon_unchecked_indeterminate 的Id值
     */
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131230978;
    
    /**
     * R.drawable.mtrl_checkbox_button_unchecked_checked 的Id值
     */
    public static int mtrl_checkbox_button_unchecked_checked = 2131230979;
    
    /**
     * R.drawable.mtrl_dialog_background 的Id值
     */
    public static int mtrl_dialog_background = 2131230980;
    
    /**
     * R.drawable.mtrl_dropdown_arrow 的Id值
     */
    public static int mtrl_dropdown_arrow = 2131230981;
    
    /**
     * R.drawable.mtrl_ic_arrow_drop_down 的Id值
     */
    public static int mtrl_ic_arrow_drop_down = 2131230982;
    
    /**
     * R.drawable.mtrl_ic_arrow_drop_up 的Id值
     */
    public static int mtrl_ic_arrow_drop_up = 2131230983;
    
    /**
     * R.drawable.mtrl_ic_cancel 的Id值
     */
    public static int mtrl_ic_cancel = 2131230984;
    
    /**
     * R.drawable.mtrl_ic_check_mark 的Id值
     */
    public static int mtrl_ic_check_mark = 2131230985;
    
    /**
     * R.drawable.mtrl_ic_checkbox_checked 的Id值
     */
    public static int mtrl_ic_checkbox_checked = 2131230986;
    
    /**
     * R.drawable.mtrl_ic_checkbox_unchecked 的Id值
     */
    public static int mtrl_ic_checkbox_unchecked = 2131230987;
    
    /**
     * R.drawable.mtrl_ic_error 的Id值
     */
    public static int mtrl_ic_error = 2131230988;
    
    /**
     * R.drawable.mtrl_ic_indeterminate 的Id值
     */
    public static int mtrl_ic_indeterminate = 2131230989;
    
    /**
     * R.drawable.mtrl_navigation_bar_item_background 的Id值
     */
    public static int mtrl_navigation_bar_item_background = 2131230990;
    
    /**
     * R.drawable.mtrl_popupmenu_background 的Id值
     */
    public static int mtrl_popupmenu_background = 2131230991;
    
    /**
     * R.drawable.mtrl_popupmenu_background_overlay 的Id值
     */
    public static int mtrl_popupmenu_background_overlay = 2131230992;
    
    /**
     * R.drawable.mtrl_switch_thumb 的Id值
     */
    public static int mtrl_switch_thumb = 2131230993;
    
    /**
     * R.drawable.mtrl_switch_thumb_checked 的Id值
     */
    public static int mtrl_switch_thumb_checked = 2131230994;
    
    /**
     * R.drawable.mtrl_switch_thumb_checked_pressed 的Id值
     */
    public static int mtrl_switch_thumb_checked_pressed = 2131230995;
    
    /**
     * R.drawable.mtrl_switch_thumb_checked_unchecked 的Id值
     */
    public static int mtrl_switch_thumb_checked_unchecked = 2131230996;
    
    /**
     * R.drawable.mtrl_switch_thumb_pressed 的Id值
     */
    public static int mtrl_switch_thumb_pressed = 2131230997;
    
    /**
     * R.drawable.mtrl_switch_thumb_pressed_checked 的Id值
     */
    public static int mtrl_switch_thumb_pressed_checked = 2131230998;
    
    /**
     * R.drawable.mtrl_switch_thumb_pressed_unchecked 的Id值
     */
    public static int mtrl_switch_thumb_pressed_unchecked = 2131230999;
    
    /**
     * R.drawable.mtrl_switch_thumb_unchecked 的Id值
     */
    public static int mtrl_switch_thumb_unchecked = 2131231000;
    
    /**
     * R.drawable.mtrl_switch_thumb_unchecked_checked 的Id值
     */
    public static int mtrl_switch_thumb_unchecked_checked = 2131231001;
    
    /**
     * R.drawable.mtrl_switch_thumb_unchecked_pressed 的Id值
     */
    public static int mtrl_switch_thumb_unchecked_pressed = 2131231002;
    
    /**
     * R.drawable.mtrl_switch_track 的Id值
     */
    public static int mtrl_switch_track = 2131231003;
    
    /**
     * R.drawable.mtrl_switch_track_decoration 的Id值
     */
    public static int mtrl_switch_track_decoration = 2131231004;
    
    /**
     * R.drawable.mtrl_tabs_default_indicator 的Id值
     */
    public static int mtrl_tabs_default_indicator = 2131231005;
    
    /**
     * R.drawable.navigation_empty_icon 的Id值
     */
    public static int navigation_empty_icon = 2131231006;
    
    /**
     * R.drawable.notification_action_background 的Id值
     */
    public static int notification_action_background = 2131231007;
    
    /**
     * R.drawable.notification_bg 的Id值
     */
    public static int notification_bg = 2131231008;
    
    /**
     * R.drawable.notification_bg_low 的Id值
     */
    public static int notification_bg_low = 2131231009;
    
    /**
     * R.drawable.notification_bg_low_normal 的Id值
     */
    public static int notification_bg_low_normal = 2131231010;
    
    /**
     * R.drawable.notification_bg_low_pressed 的Id值
     */
    public static int notification_bg_low_pressed = 2131231011;
    
    /**
     * R.drawable.notification_bg_normal 的Id值
     */
    public static int notification_bg_normal = 2131231012;
    
    /**
     * R.drawable.notification_bg_normal_pressed 的Id值
     */
    public static int notification_bg_normal_pressed = 2131231013;
    
    /**
     * R.drawable.notification_icon_background 的Id值
     */
    public static int notification_icon_background = 2131231014;
    
    /**
     * R.drawable.notification_oversize_large_icon_bg 的Id值
     */
    public static int notification_oversize_large_icon_bg = 2131231015;
    
    /**
     * R.drawable.notification_template_icon_bg 的Id值
     */
    public static int notification_template_icon_bg = 2131231016;
    
    /**
     * R.drawable.notification_template_icon_low_bg 的Id值
     */
    public static int notification_template_icon_low_bg = 2131231017;
    
    /**
     * R.drawable.notification_tile_bg 的Id值
     */
    public static int notification_tile_bg = 2131231018;
    
    /**
     * R.drawable.notify_panel_notification_icon_bg 的Id值
     */
    public static int notify_panel_notification_icon_bg = 2131231019;
    
    /**
     * R.drawable.order_entry_ic 的Id值
     */
    public static int order_entry_ic = 2131231020;
    
    /**
     * R.drawable.order_info_ic 的Id值
     */
    public static int order_info_ic = 2131231021;
    
    /**
     * R.drawable.password_off_ic 的Id值
     */
    public static int password_off_ic = 2131231022;
    
    /**
     * R.drawable.password_on_ic 的Id值
     */
    public static int password_on_ic = 2131231023;
    
    /**
     * R.drawable.phone_ic 的Id值
     */
    public static int phone_ic = 2131231024;
    
    /**
     * R.drawable.progress_gradient_bg 的Id值
     */
    public static int progress_gradient_bg = 2131231025;
    
    /**
     * R.drawable.ps_album_bg 的Id值
     */
    public static int ps_album_bg = 2131231026;
    
    /**
     * R.drawable.ps_anim_progress 的Id值
     */
    public static int ps_anim_progress = 2131231027;
    
    /**
     * R.drawable.ps_audio_placeholder 的Id值
     */
    public static int ps_audio_placeholder = 2131231028;
    
    /**
     * R.drawable.ps_btn_left_bottom_selector 的Id值
     */
    public static int ps_btn_left_bottom_selector = 2131231029;
    
    /**
     * R.drawable.ps_btn_left_normal 的Id值
     */
    public static int ps_btn_left_normal = 2131231030;
    
    /**
     * R.drawable.ps_btn_left_select 的Id值
     */
    public static int ps_btn_left_select = 2131231031;
    
    /**
     * R.drawable.ps_btn_right_bottom_selector 的Id值
     */
    public static int ps_btn_right_bottom_selector = 2131231032;
    
    /**
     * R.drawable.ps_btn_right_normal 的Id值
     */
    public static int ps_btn_right_normal = 2131231033;
    
    /**
     * R.drawable.ps_btn_right_select 的Id值
     */
    public static int ps_btn_right_select = 2131231034;
    
    /**
     * R.drawable.ps_btn_selector 的Id值
     */
    public static int ps_btn_selector = 2131231035;
    
    /**
     * R.drawable.ps_cancel_default_bg 的Id值
     */
    public static int ps_cancel_default_bg = 2131231036;
    
    /**
     * R.drawable.ps_checkbox_selector 的Id值
     */
    public static int ps_checkbox_selector = 2131231037;
    
    /**
     * R.drawable.ps_default_num_oval_normal 的Id值
     */
    public static int ps_default_num_oval_normal = 2131231038;
    
    /**
     * R.drawable.ps_default_num_oval_selected 的Id值
     */
    public static int ps_default_num_oval_selected = 2131231039;
    
    /**
     * R.drawable.ps_default_num_selector 的Id值
     */
    public static int ps_default_num_selector = 2131231040;
    
    /**
     * R.drawable.ps_dialog_loading_bg 的Id值
     */
    public static int ps_dialog_loading_bg = 2131231041;
    
    /**
     * R.drawable.ps_dialog_shadow 的Id值
     */
    public static int ps_dialog_shadow = 2131231042;
    
    /**
     * R.drawable.ps_gif_tag 的Id值
     */
    public static int ps_gif_tag = 2131231043;
    
    /**
     * R.drawable.ps_ic_audio 的Id值
     */
    public static int ps_ic_audio = 2131231044;
    
    /**
     * R.drawable.ps_ic_audio_placeholder 的Id值
     */
    public static int ps_ic_audio_placeholder = 2131231045;
    
    /**
     * R.drawable.ps_ic_audio_play 的Id值
     */
    public static int ps_ic_audio_play = 2131231046;
    
    /**
     * R.drawable.ps_ic_audio_play_cover 的Id值
     */
    public static int ps_ic_audio_play_cover = 2131231047;
    
    /**
     * R.drawable.ps_ic_audio_stop 的Id值
     */
    public static int ps_ic_audio_stop = 2131231048;
    
    /**
     * R.drawable.ps_ic_back 的Id值
     */
    public static int ps_ic_back = 2131231049;
    
    /**
     * R.drawable.ps_ic_black_back 的Id值
     */
    public static int ps_ic_black_back = 2131231050;
    
    /**
     * R.drawable.ps_ic_camera 的Id值
     */
    public static int ps_ic_camera = 2131231051;
    
    /**
     * R.drawable.ps_ic_default_arrow 的Id值
     */
    public static int ps_ic_default_arrow = 2131231052;
    
    /**
     * R.drawable.ps_ic_delete 的Id值
     */
    public static int ps_ic_delete = 2131231053;
    
    /**
     * R.drawable.ps_ic_editor 的Id值
     */
    public static int ps_ic_editor = 2131231054;
    
    /**
     * R.drawable.ps_ic_fast_play 的Id值
     */
    public static int ps_ic_fast_play = 2131231055;
    
    /**
     * R.drawable.ps_ic_grey_arrow 的Id值
     */
    public static int ps_ic_grey_arrow = 2131231056;
    
    /**
     * R.drawable.ps_ic_no_data 的Id值
     */
    public static int ps_ic_no_data = 2131231057;
    
    /**
     * R.drawable.ps_ic_normal 的Id值
     */
    public static int ps_ic_normal = 2131231058;
    
    /**
     * R.drawable.ps_ic_normal_back 的Id值
     */
    public static int ps_ic_normal_back = 2131231059;
    
    /**
     * R.drawable.ps_ic_placeholder 的Id值
     */
    public static int ps_ic_placeholder = 2131231060;
    
    /**
     * R.drawable.ps_ic_preview_selected 的Id值
     */
    public static int ps_ic_preview_selected = 2131231061;
    
    /**
     * R.drawable.ps_ic_progress 的Id值
     */
    public static int ps_ic_progress = 2131231062;
    
    /**
     * R.drawable.ps_ic_seek_bar_thumb 的Id值
     */
    public static int ps_ic_seek_bar_thumb = 2131231063;
    
    /**
     * R.drawable.ps_ic_selected 的Id值
     */
    public static int ps_ic_selected = 2131231064;
    
    /**
     * R.drawable.ps_ic_shadow_bg 的Id值
     */
    public static int ps_ic_shadow_bg = 2131231065;
    
    /**
     * R.drawable.ps_ic_slow_audio 的Id值
     */
    public static int ps_ic_slow_audio = 2131231066;
    
    /**
     * R.drawable.ps_ic_trans_1px 的Id值
     */
    public static int ps_ic_trans_1px = 2131231067;
    
    /**
     * R.drawable.ps_ic_video 的Id值
     */
    public static int ps_ic_video = 2131231068;
    
    /**
     * R.drawable.ps_ic_video_play 的Id值
     */
    public static int ps_ic_video_play = 2131231069;
    
    /**
     * R.drawable.ps_image_placeholder 的Id值
     */
    public static int ps_image_placeholder = 2131231070;
    
    /**
     * R.drawable.ps_item_select_bg 的Id值
     */
    public static int ps_item_select_bg = 2131231071;
    
    /**
     * R.drawable.ps_layer_progress 的Id值
     */
    public static int ps_layer_progress = 2131231072;
    
    /**
     * R.drawable.ps_num_oval 的Id值
     */
    public static int ps_num_oval = 2131231073;
    
    /**
     * R.drawable.ps_orange_oval 的Id值
     */
    public static int ps_orange_oval = 2131231074;
    
    /**
     * R.drawable.ps_original_checkbox 的Id值
     */
    public static int ps_original_checkbox = 2131231075;
    
    /**
     * R.drawable.ps_original_wechat_normal 的Id值
     */
    public static int ps_original_wechat_normal = 2131231076;
    
    /**
     * R.drawable.ps_original_wechat_selected 的Id值
     */
    public static int ps_original_wechat_selected = 2131231077;
    
    /**
     * R.drawable.ps_preview_checkbox_selector 的Id值
     */
    public static int ps_preview_checkbox_selector = 2131231078;
    
    /**
     * R.drawable.ps_preview_gallery_bg 的Id值
     */
    public static int ps_preview_gallery_bg = 2131231079;
    
    /**
     * R.drawable.ps_preview_gallery_frame 的Id值
     */
    public static int ps_preview_gallery_frame = 2131231080;
    
    /**
     * R.drawable.ps_seek_bar_thumb_normal 的Id值
     */
    public static int ps_seek_bar_thumb_normal = 2131231081;
    
    /**
     * R.drawable.ps_seek_bar_thumb_pressed 的Id值
     */
    public static int ps_seek_bar_thumb_pressed = 2131231082;
    
    /**
     * R.drawable.ps_select_complete_bg 的Id值
     */
    public static int ps_select_complete_bg = 2131231083;
    
    /**
     * R.drawable.ps_select_complete_normal_bg 的Id值
     */
    public static int ps_select_complete_normal_bg = 2131231084;
    
    /**
     * R.drawable.ps_transparent_space 的Id值
     */
    public static int ps_transparent_space = 2131231085;
    
    /**
     * R.drawable.ps_view_normal 的Id值
     */
    public static int ps_view_normal = 2131231086;
    
    /**
     * R.drawable.ps_view_press 的Id值
     */
    public static int ps_view_press = 2131231087;
    
    /**
     * R.drawable.radiobutton_checked_ic 的Id值
     */
    public static int radiobutton_checked_ic = 2131231088;
    
    /**
     * R.drawable.radiobutton_disable_ic 的Id值
     */
    public static int radiobutton_disable_ic = 2131231089;
    
    /**
     * R.drawable.radiobutton_selector 的Id值
     */
    public static int radiobutton_selector = 2131231090;
    
    /**
     * R.drawable.rating_star_fill_ic 的Id值
     */
    public static int rating_star_fill_ic = 2131231091;
    
    /**
     * R.drawable.rating_star_half_ic 的Id值
     */
    public static int rating_star_half_ic = 2131231092;
    
    /**
     * R.drawable.rating_star_off_ic 的Id值
     */
    public static int rating_star_off_ic = 2131231093;
    
    /**
     * R.drawable.reboot_ic 的Id值
     */
    public static int reboot_ic = 2131231094;
    
    /**
     * R.drawable.roll_accent_bg 的Id值
     */
    public static int roll_accent_bg = 2131231095;
    
    /**
     * R.drawable.safe_ic 的Id值
     */
    public static int safe_ic = 2131231096;
    
    /**
     * R.drawable.search_ic 的Id值
     */
    public static int search_ic = 2131231097;
    
    /**
     * R.drawable.select_right_arrows 的Id值
     */
    public static int select_right_arrows = 2131231098;
    
    /**
     * R.drawable.setting_ic 的Id值
     */
    public static int setting_ic = 2131231099;
    
    /**
     * R.drawable.shape_circle_red 的Id值
     */
    public static int shape_circle_red = 2131231100;
    
    /**
     * R.drawable.shape_view_placeholder 的Id值
     */
    public static int shape_view_placeholder = 2131231101;
    
    /**
     * R.drawable.share_ic 的Id值
     */
    public static int share_ic = 2131231102;
    
    /**
     * R.drawable.share_link_ic 的Id值
     */
    public static int share_link_ic = 2131231103;
    
    /**
     * R.drawable.share_moment_ic 的Id值
     */
    public static int share_moment_ic = 2131231104;
    
    /**
     * R.drawable.share_qq_ic 的Id值
     */
    public static int share_qq_ic = 2131231105;
    
    /**
     * R.drawable.share_qzone_ic 的Id值
     */
    public static int share_qzone_ic = 2131231106;
    
    /**
     * R.drawable.share_wechat_ic 的Id值
     */
    public static int share_wechat_ic = 2131231107;
    
    /**
     * R.drawable.shop_ic 的Id值
     */
    public static int shop_ic = 2131231108;
    
    /**
     * R.drawable.status_empty_ic 的Id值
     */
    public static int status_empty_ic = 2131231109;
    
    /**
     * R.drawable.status_error_ic 的Id值
     */
    public static int status_error_ic = 2131231110;
    
    /**
     * R.drawable.status_network_ic 的Id值
     */
    public static int status_network_ic = 2131231111;
    
    /**
     * R.drawable.status_order_ic 的Id值
     */
    public static int status_order_ic = 2131231112;
    
    /**
     * R.drawable.subtract_gray_ic 的Id值
     */
    public static int subtract_gray_ic = 2131231113;
    
    /**
     * R.drawable.succeed_ic 的Id值
     */
    public static int succeed_ic = 2131231114;
    
    /**
     * R.drawable.supplement_ic 的Id值
     */
    public static int supplement_ic = 2131231115;
    
    /**
     * R.drawable.test_level_drawable 的Id值
     */
    public static int test_level_drawable = 2131231116;
    
    /**
     * R.drawable.time_card_order_ic 的Id值
     */
    public static int time_card_order_ic = 2131231117;
    
    /**
     * R.drawable.tips_error_ic 的Id值
     */
    public static int tips_error_ic = 2131231118;
    
    /**
     * R.drawable.tips_finish_ic 的Id值
     */
    public static int tips_finish_ic = 2131231119;
    
    /**
     * R.drawable.tips_warning_ic 的Id值
     */
    public static int tips_warning_ic = 2131231120;
    
    /**
     * R.drawable.tooltip_frame_dark 的Id值
     */
    public static int tooltip_frame_dark = 2131231121;
    
    /**
     * R.drawable.tooltip_frame_light 的Id值
     */
    public static int tooltip_frame_light = 2131231122;
    
    /**
     * R.drawable.transparent_selector 的Id值
     */
    public static int transparent_selector = 2131231123;
    
    /**
     * R.drawable.trend_down_ic 的Id值
     */
    public static int trend_down_ic = 2131231124;
    
    /**
     * R.drawable.trend_flat_ic 的Id值
     */
    public static int trend_flat_ic = 2131231125;
    
    /**
     * R.drawable.trend_up_ic 的Id值
     */
    public static int trend_up_ic = 2131231126;
    
    /**
     * R.drawable.ucrop_crop 的Id值
     */
    public static int ucrop_crop = 2131231127;
    
    /**
     * R.drawable.ucrop_gallery_bg 的Id值
     */
    public static int ucrop_gallery_bg = 2131231128;
    
    /**
     * R.drawable.ucrop_gallery_current 的Id值
     */
    public static int ucrop_gallery_current = 2131231129;
    
    /**
     * R.drawable.ucrop_ic_angle 的Id值
     */
    public static int ucrop_ic_angle = 2131231130;
    
    /**
     * R.drawable.ucrop_ic_crop 的Id值
     */
    public static int ucrop_ic_crop = 2131231131;
    
    /**
     * R.drawable.ucrop_ic_crop_unselected 的Id值
     */
    public static int ucrop_ic_crop_unselected = 2131231132;
    
    /**
     * R.drawable.ucrop_ic_cross 的Id值
     */
    public static int ucrop_ic_cross = 2131231133;
    
    /**
     * R.drawable.ucrop_ic_done 的Id值
     */
    public static int ucrop_ic_done = 2131231134;
    
    /**
     * R.drawable.ucrop_ic_next 的Id值
     */
    public static int ucrop_ic_next = 2131231135;
    
    /**
     * R.drawable.ucrop_ic_reset 的Id值
     */
    public static int ucrop_ic_reset = 2131231136;
    
    /**
     * R.drawable.ucrop_ic_rotate 的Id值
     */
    public static int ucrop_ic_rotate = 2131231137;
    
    /**
     * R.drawable.ucrop_ic_rotate_unselected 的Id值
     */
    public static int ucrop_ic_rotate_unselected = 2131231138;
    
    /**
     * R.drawable.ucrop_ic_scale 的Id值
     */
    public static int ucrop_ic_scale = 2131231139;
    
    /**
     * R.drawable.ucrop_ic_scale_unselected 的Id值
     */
    public static int ucrop_ic_scale_unselected = 2131231140;
    
    /**
     * R.drawable.ucrop_rotate 的Id值
     */
    public static int ucrop_rotate = 2131231141;
    
    /**
     * R.drawable.ucrop_scale 的Id值
     */
    public static int ucrop_scale = 2131231142;
    
    /**
     * R.drawable.ucrop_shadow_upside 的Id值
     */
    public static int ucrop_shadow_upside = 2131231143;
    
    /**
     * R.drawable.ucrop_vector_ic_crop 的Id值
     */
    public static int ucrop_vector_ic_crop = 2131231144;
    
    /**
     * R.drawable.ucrop_vector_loader 的Id值
     */
    public static int ucrop_vector_loader = 2131231145;
    
    /**
     * R.drawable.ucrop_vector_loader_animated 的Id值
     */
    public static int ucrop_vector_loader_animated = 2131231146;
    
    /**
     * R.drawable.ucrop_wrapper_controls_shape 的Id值
     */
    public static int ucrop_wrapper_controls_shape = 2131231147;
    
    /**
     * R.drawable.update_app_top_bg 的Id值
     */
    public static int update_app_top_bg = 2131231148;
    
    /**
     * R.drawable.update_progress_bg 的Id值
     */
    public static int update_progress_bg = 2131231149;
    
    /**
     * R.drawable.user_avatar_ic 的Id值
     */
    public static int user_avatar_ic = 2131231150;
    
    /**
     * R.drawable.video_brightness_high_ic 的Id值
     */
    public static int video_brightness_high_ic = 2131231151;
    
    /**
     * R.drawable.video_brightness_low_ic 的Id值
     */
    public static int video_brightness_low_ic = 2131231152;
    
    /**
     * R.drawable.video_brightness_medium_ic 的Id值
     */
    public static int video_brightness_medium_ic = 2131231153;
    
    /**
     * R.drawable.video_lock_close_ic 的Id值
     */
    public static int video_lock_close_ic = 2131231154;
    
    /**
     * R.drawable.video_lock_open_ic 的Id值
     */
    public static int video_lock_open_ic = 2131231155;
    
    /**
     * R.drawable.video_progress_ball_bg 的Id值
     */
    public static int video_progress_ball_bg = 2131231156;
    
    /**
     * R.drawable.video_progress_bg 的Id值
     */
    public static int video_progress_bg = 2131231157;
    
    /**
     * R.drawable.video_schedule_forward_ic 的Id值
     */
    public static int video_schedule_forward_ic = 2131231158;
    
    /**
     * R.drawable.video_schedule_rewind_ic 的Id值
     */
    public static int video_schedule_rewind_ic = 2131231159;
    
    /**
     * R.drawable.video_volume_high_ic 的Id值
     */
    public static int video_volume_high_ic = 2131231160;
    
    /**
     * R.drawable.video_volume_low_ic 的Id值
     */
    public static int video_volume_low_ic = 2131231161;
    
    /**
     * R.drawable.video_volume_medium_ic 的Id值
     */
    public static int video_volume_medium_ic = 2131231162;
    
    /**
     * R.drawable.video_volume_mute_ic 的Id值
     */
    public static int video_volume_mute_ic = 2131231163;
    
    /**
     * R.drawable.videocam_ic 的Id值
     */
    public static int videocam_ic = 2131231164;
    
    /**
     * R.drawable.white_radius 的Id值
     */
    public static int white_radius = 2131231165;
    
    /**
     * R.drawable.white_selector 的Id值
     */
    public static int white_selector = 2131231166;
}
