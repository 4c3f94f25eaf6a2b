/*
 * Holds int IDs for strings named for bubble level, calibration, ruler, camera, file record and
 * settings features, as public static final int literals in a class with no instances. Because
 * each field is a compile-time constant, javac copies its value into every class that reads it, so
 * a changed number reaches callers only after they are recompiled. Checked entry by entry, the
 * constants are listed in alphabetical order and their values rise in that same order, from
 * 2131886080 to 2131886630, with gaps.
 */
package com.fenvaro.global.strings.bubblevel;

public final class R$string {
    /**
     * Lowest value here; the next one, bubble_level_angle, is 40 higher. The promotion string
     * class declares ad_install_advertiser_app at 2131886110 inside that gap, so a number missing
     * from this class can still be in use, and a new constant given 2131886110 would share an ID
     * with it.
     */
    public static final int a_z = 2131886080;
    public static final int bubble_level_angle = 2131886120;
    public static final int bubble_level_angle_summary = 2131886121;
    public static final int bubble_level_app_name = 2131886122;
    public static final int bubble_level_calibrate = 2131886123;
    public static final int bubble_level_calibrate_failed = 2131886124;
    public static final int bubble_level_calibrate_message = 2131886125;
    public static final int bubble_level_calibrate_restored = 2131886126;
    public static final int bubble_level_calibrate_saved = 2131886127;
    public static final int bubble_level_calibrate_title = 2131886128;
    public static final int bubble_level_camera_permission = 2131886129;
    public static final int bubble_level_change_lr = 2131886130;
    public static final int bubble_level_config_rotate_axis = 2131886131;
    public static final int bubble_level_config_switch_horizontally = 2131886132;
    public static final int bubble_level_config_switch_vertically = 2131886133;
    public static final int bubble_level_edit_file_name = 2131886134;
    public static final int bubble_level_inclination = 2131886135;
    public static final int bubble_level_inclination_summary = 2131886136;
    public static final int bubble_level_lock_info = 2131886137;
    public static final int bubble_level_lock_ruler = 2131886138;
    public static final int bubble_level_name_no_empty = 2131886139;
    public static final int bubble_level_navigation_drawer_close = 2131886140;
    public static final int bubble_level_navigation_drawer_open = 2131886141;
    public static final int bubble_level_no_length = 2131886142;
    public static final int bubble_level_not_supported = 2131886143;
    public static final int bubble_level_preference_display_type = 2131886144;
    public static final int bubble_level_preference_economy = 2131886145;
    public static final int bubble_level_preference_economy_summary = 2131886146;
    public static final int bubble_level_preference_show_angle = 2131886148;
    public static final int bubble_level_preference_show_angle_summary = 2131886149;
    public static final int bubble_level_preference_viscosity = 2131886150;
    public static final int bubble_level_roof_pitch = 2131886151;
    public static final int bubble_level_roof_pitch_summary = 2131886152;
    public static final int bubble_level_ruler = 2131886153;
    public static final int bubble_level_ruler_2d = 2131886154;
    public static final int bubble_level_ruler_model = 2131886155;
    public static final int bubble_level_success = 2131886157;
    public static final int bubble_level_title_measure = 2131886158;
    public static final int bubble_level_txt_back_ruler = 2131886159;
    public static final int bubble_level_txt_units_ruler = 2131886160;
    public static final int bubble_level_viscosity_high = 2131886161;
    public static final int bubble_level_viscosity_high_summary = 2131886162;
    /**
     * Values skip 2131886163, 2131886166 and 2131886169 around the viscosity entries, just as they
     * skip 2131886147 and 2131886156 above; none of those numbers has a constant in this class.
     */
    public static final int bubble_level_viscosity_low = 2131886164;
    public static final int bubble_level_viscosity_low_summary = 2131886165;
    public static final int bubble_level_viscosity_medium = 2131886167;
    public static final int bubble_level_viscosity_medium_summary = 2131886168;
    public static final int bubble_level_voice = 2131886170;
    public static final int camera_permissions_request = 2131886171;
    public static final int camera_save_as_picture = 2131886172;
    public static final int camera_save_to_record = 2131886173;
    /**
     * Values jump from 2131886173 to 2131886231 here, past the start of the promotion class's
     * fenvaro_ run at fenvaro_accept, 2131886201, so these three delete strings take numbers
     * inside that run.
     */
    public static final int fenvaro_delete = 2131886231;
    public static final int fenvaro_delete_d = 2131886232;
    public static final int fenvaro_deleted = 2131886233;
    public static final int fenvaro_go_to_settings_to_grant_permissions = 2131886251;
    public static final int fenvaro_overwrite = 2131886275;
    public static final int fenvaro_permission_read_external_storage = 2131886278;
    /**
     * fenvaro_rename through fenvaro_results_page_save_complete take 2131886308 to 2131886311,
     * which is exactly the gap between the promotion class's fenvaro_remove_all_ads at 2131886307
     * and fenvaro_ringtone_cutter at 2131886312.
     */
    public static final int fenvaro_rename = 2131886308;
    public static final int fenvaro_repeat = 2131886309;
    public static final int fenvaro_reset = 2131886310;
    public static final int fenvaro_results_page_save_complete = 2131886311;
    public static final int fenvaro_setting_feedback_title = 2131886327;
    public static final int fenvaro_setup = 2131886330;
    public static final int fenvaro_sort_by_date_asc = 2131886332;
    public static final int fenvaro_sort_by_date_desc = 2131886333;
    public static final int fenvaro_widget_empty_slot = 2131886385;
    /**
     * high, low and medium have IDs of their own, apart from bubble_level_viscosity_high, _low and
     * _medium at 2131886161, 2131886164 and 2131886167, so the two sets are separate entries and
     * cannot be swapped by ID.
     */
    public static final int high = 2131886412;
    public static final int keep_records = 2131886419;
    public static final int level_setting = 2131886420;
    public static final int low = 2131886421;
    public static final int medium = 2131886455;
    public static final int not_support_screenshots = 2131886528;
    public static final int open_camera_permissions = 2131886540;
    public static final int per_need_photo = 2131886546;
    public static final int preference = 2131886548;
    public static final int preference_other = 2131886549;
    public static final int preference_ruler_calibration = 2131886550;
    public static final int ruler_calibration_cm_success = 2131886576;
    public static final int ruler_calibration_cm_tip = 2131886577;
    public static final int ruler_calibration_inch_success = 2131886578;
    public static final int ruler_calibration_inch_tip = 2131886579;
    public static final int ruler_calibration_success = 2131886580;
    public static final int save_success = 2131886590;
    public static final int search_view_hint = 2131886594;
    public static final int text_delete_record = 2131886606;
    public static final int text_delete_record_ok = 2131886607;
    public static final int text_has_file_inquiry = 2131886609;
    public static final int text_name_repeat = 2131886610;
    public static final int text_rename_success = 2131886612;
    public static final int text_rule_select_title = 2131886613;
    public static final int text_ruler_model_no_data_tip = 2131886614;
    public static final int title_look_record = 2131886619;
    public static final int title_more = 2131886620;
    /**
     * Highest value here, 550 above a_z; the gaps in between hold numbers not declared in this
     * class.
     */
    public static final int z_a = 2131886630;

    /**
     * Private so no instance is ever created; callers read the fields statically, such as
     * R$string.bubble_level_angle.
     */
    private R$string() {
    }
}
