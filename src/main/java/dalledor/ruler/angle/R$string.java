/*
 * Maps each string resource name to a fixed int id, one public static final field per name, with
 * every value of the form 0x7f12xxxx. An Android call such as Context.getString(int) or
 * Resources.getString(int) takes one of these ids and returns the text for the device's current
 * locale and configuration. The class itself holds no text and no changing state. Every field is a
 * compile-time constant, and javac copies its value into each class that reads it, so a value
 * changed here reaches those classes only once they are rebuilt. No method or call order is
 * involved, because callers read the fields directly.
 */
package dalledor.ruler.angle;

/**
 * Final, with only static fields and a private constructor, so other code can neither subclass nor
 * instantiate it. Under Java's rules for constant variables, reading R$string.ok from another
 * class uses the inlined int. That read does not trigger initialization of this class at run time.
 * The '$' is an ordinary identifier character in Java, so references spell the type as R$string
 * exactly.
 */
public final class R$string {
  /**
   * Lowest value in the table: 0x7f120000 is 2131886080 in decimal, below Integer.MAX_VALUE of
   * 2147483647. The highest value, 0x7f120226, is 2131886630. Every id here is therefore a
   * positive int, and signed comparison keeps the same order as the hex listing. The values rise
   * strictly from top to bottom, so no two names share an id.
   */
  public static final int a_z = 0x7f120000;

  /**
   * The abc_ names take the 27 consecutive values 0x7f120001 through 0x7f12001b. The class treats
   * them no differently from the other entries, and each is resolved through the same getString
   * lookup as any app string.
   */
  public static final int abc_action_bar_home_description = 0x7f120001;

  public static final int abc_action_bar_up_description = 0x7f120002;

  public static final int abc_action_menu_overflow_description = 0x7f120003;

  public static final int abc_action_mode_done = 0x7f120004;

  public static final int abc_activity_chooser_view_see_all = 0x7f120005;

  public static final int abc_activitychooserview_choose_application = 0x7f120006;

  public static final int abc_capital_off = 0x7f120007;

  public static final int abc_capital_on = 0x7f120008;

  public static final int abc_menu_alt_shortcut_label = 0x7f120009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000c;

  public static final int abc_menu_function_shortcut_label = 0x7f12000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f12000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f12000f;

  public static final int abc_menu_space_shortcut_label = 0x7f120010;

  public static final int abc_menu_sym_shortcut_label = 0x7f120011;

  public static final int abc_prepend_shortcut_label = 0x7f120012;

  public static final int abc_search_hint = 0x7f120013;

  public static final int abc_searchview_description_clear = 0x7f120014;

  public static final int abc_searchview_description_query = 0x7f120015;

  public static final int abc_searchview_description_search = 0x7f120016;

  public static final int abc_searchview_description_submit = 0x7f120017;

  public static final int abc_searchview_description_voice = 0x7f120018;

  public static final int abc_shareactionprovider_share_with = 0x7f120019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;

  public static final int abc_toolbar_collapse_description = 0x7f12001b;

  /**
   * Because each field is a constant variable, it may serve as a case label in a switch on an int.
   * Java rejects duplicate case labels at compile time, and since all values here differ, any set
   * of these fields can share one switch. Example: 0x7f12001c is 2131886108 in decimal, which is
   * the form String.valueOf prints, while Integer.toHexString gives 7f12001c.
   */
  public static final int action_settings = 0x7f12001c;

  public static final int ad = 0x7f12001d;

  public static final int ad_install_advertiser_app = 0x7f12001e;

  public static final int androidx_startup = 0x7f12001f;

  public static final int appbar_scrolling_view_behavior = 0x7f120020;

  public static final int bottom_sheet_behavior = 0x7f120021;

  public static final int bottomsheet_action_collapse = 0x7f120022;

  public static final int bottomsheet_action_expand = 0x7f120023;

  public static final int bottomsheet_action_expand_halfway = 0x7f120024;

  public static final int bottomsheet_drag_handle_clicked = 0x7f120025;

  public static final int bottomsheet_drag_handle_content_description = 0x7f120026;

  /**
   * The bubble_level_ names fill 52 consecutive values, 0x7f120027 (2131886119) through 0x7f12005a
   * (2131886170). Renaming or removing a field breaks every reference at compile time. Changing a
   * value without the packaged resource table agreeing compiles cleanly but makes lookups return
   * another entry's text or fail.
   */
  public static final int bubble_level = 0x7f120027;

  public static final int bubble_level_angle = 0x7f120028;

  public static final int bubble_level_angle_summary = 0x7f120029;

  public static final int bubble_level_app_name = 0x7f12002a;

  public static final int bubble_level_calibrate = 0x7f12002b;

  public static final int bubble_level_calibrate_failed = 0x7f12002c;

  public static final int bubble_level_calibrate_message = 0x7f12002d;

  public static final int bubble_level_calibrate_restored = 0x7f12002e;

  public static final int bubble_level_calibrate_saved = 0x7f12002f;

  public static final int bubble_level_calibrate_title = 0x7f120030;

  public static final int bubble_level_camera_permission = 0x7f120031;

  public static final int bubble_level_change_lr = 0x7f120032;

  public static final int bubble_level_config_rotate_axis = 0x7f120033;

  public static final int bubble_level_config_switch_horizontally = 0x7f120034;

  public static final int bubble_level_config_switch_vertically = 0x7f120035;

  public static final int bubble_level_edit_file_name = 0x7f120036;

  public static final int bubble_level_inclination = 0x7f120037;

  public static final int bubble_level_inclination_summary = 0x7f120038;

  public static final int bubble_level_lock_info = 0x7f120039;

  public static final int bubble_level_lock_ruler = 0x7f12003a;

  public static final int bubble_level_name_no_empty = 0x7f12003b;

  public static final int bubble_level_navigation_drawer_close = 0x7f12003c;

  public static final int bubble_level_navigation_drawer_open = 0x7f12003d;

  public static final int bubble_level_no_length = 0x7f12003e;

  public static final int bubble_level_not_supported = 0x7f12003f;

  public static final int bubble_level_preference_display_type = 0x7f120040;

  public static final int bubble_level_preference_economy = 0x7f120041;

  public static final int bubble_level_preference_economy_summary = 0x7f120042;

  public static final int bubble_level_preference_economy_summary2 = 0x7f120043;

  public static final int bubble_level_preference_show_angle = 0x7f120044;

  public static final int bubble_level_preference_show_angle_summary = 0x7f120045;

  public static final int bubble_level_preference_viscosity = 0x7f120046;

  public static final int bubble_level_roof_pitch = 0x7f120047;

  public static final int bubble_level_roof_pitch_summary = 0x7f120048;

  public static final int bubble_level_ruler = 0x7f120049;

  public static final int bubble_level_ruler_2d = 0x7f12004a;

  public static final int bubble_level_ruler_model = 0x7f12004b;

  public static final int bubble_level_storage_permission = 0x7f12004c;

  public static final int bubble_level_success = 0x7f12004d;

  public static final int bubble_level_title_measure = 0x7f12004e;

  public static final int bubble_level_txt_back_ruler = 0x7f12004f;

  public static final int bubble_level_txt_units_ruler = 0x7f120050;

  /**
   * Neighbouring values carry no meaning the lookup relies on. Adding 1 to
   * bubble_level_viscosity_high (0x7f120051) lands on bubble_level_viscosity_high_summary
   * (0x7f120052) only because of the current listing. Code should therefore name each field rather
   * than derive one id from another by arithmetic.
   */
  public static final int bubble_level_viscosity_high = 0x7f120051;

  public static final int bubble_level_viscosity_high_summary = 0x7f120052;

  public static final int bubble_level_viscosity_high_summary2 = 0x7f120053;

  public static final int bubble_level_viscosity_low = 0x7f120054;

  public static final int bubble_level_viscosity_low_summary = 0x7f120055;

  public static final int bubble_level_viscosity_low_summary2 = 0x7f120056;

  public static final int bubble_level_viscosity_medium = 0x7f120057;

  public static final int bubble_level_viscosity_medium_summary = 0x7f120058;

  public static final int bubble_level_viscosity_medium_summary2 = 0x7f120059;

  public static final int bubble_level_voice = 0x7f12005a;

  public static final int camera_permissions_request = 0x7f12005b;

  public static final int camera_save_as_picture = 0x7f12005c;

  public static final int camera_save_to_record = 0x7f12005d;

  /**
   * cancel (0x7f12005e) is one of several ids with cancel in the name, alongside
   * menu_cancel_select (0x7f120178), mtrl_picker_cancel (0x7f120191), mtrl_timepicker_cancel
   * (0x7f1201b9) and text_success_cancel (0x7f120218). They are distinct ids, and each call site
   * uses exactly the one it names.
   */
  public static final int cancel = 0x7f12005e;

  public static final int character_counter_content_description = 0x7f12005f;

  public static final int character_counter_overflowed_content_description = 0x7f120060;

  public static final int character_counter_pattern = 0x7f120061;

  /**
   * check_update (0x7f120062) and fenvaro_check_update (0x7f120094) are separate entries, as are
   * repeat/fenvaro_repeat (0x7f1201ed, 0x7f1200e5) and reset/fenvaro_reset (0x7f1201ee,
   * 0x7f1200e6). A lookup by id returns only the entry for that id and never falls back to the
   * similarly named one.
   */
  public static final int check_update = 0x7f120062;

  public static final int clear_text_end_icon_content_description = 0x7f120063;

  /**
   * The three unit-label ids are far apart: cm_units is 0x7f120064, in_units is 0x7f12014f and
   * mm_units is 0x7f12017c. Code that selects a label per unit must map each case to its field
   * explicitly, because no fixed offset links them.
   */
  public static final int cm_units = 0x7f120064;

  /**
   * Holds only the lookup id, 0x7f120065 or 2131886181. The text it names lives in the packaged
   * resources and is read through getString like any other entry.
   */
  public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f120065;

  /**
   * The common_google_play_services_ names occupy the 15 consecutive values 0x7f120066 through
   * 0x7f120074.
   */
  public static final int common_google_play_services_enable_button = 0x7f120066;

  public static final int common_google_play_services_enable_text = 0x7f120067;

  public static final int common_google_play_services_enable_title = 0x7f120068;

  public static final int common_google_play_services_install_button = 0x7f120069;

  public static final int common_google_play_services_install_text = 0x7f12006a;

  public static final int common_google_play_services_install_title = 0x7f12006b;

  public static final int common_google_play_services_notification_channel_name = 0x7f12006c;

  public static final int common_google_play_services_notification_ticker = 0x7f12006d;

  public static final int common_google_play_services_unknown_issue = 0x7f12006e;

  public static final int common_google_play_services_unsupported_text = 0x7f12006f;

  public static final int common_google_play_services_update_button = 0x7f120070;

  public static final int common_google_play_services_update_text = 0x7f120071;

  public static final int common_google_play_services_update_title = 0x7f120072;

  public static final int common_google_play_services_updating_text = 0x7f120073;

  public static final int common_google_play_services_wear_update_text = 0x7f120074;

  public static final int common_open_on_phone = 0x7f120075;

  public static final int common_signin_button_text = 0x7f120076;

  public static final int common_signin_button_text_long = 0x7f120077;

  public static final int content_tips = 0x7f120078;

  /**
   * The fenvaro_ names are 182 fields with values between 0x7f120079 and 0x7f120132. Many come in
   * numbered variants, _v1_desc through _v4_desc, and fenvaro_photo_editor goes up to _v5_desc.
   * Each variant is its own field, so picking a variant by number means listing the fields. The
   * other option is to build the name and resolve it at run time with
   * Resources.getIdentifier(name, "string", packageName), which returns 0 when no entry matches.
   */
  public static final int fenvaro_accept = 0x7f120079;

  public static final int fenvaro_ar_camera = 0x7f12007a;

  public static final int fenvaro_ar_camera_v1_desc = 0x7f12007b;

  public static final int fenvaro_ar_camera_v2_desc = 0x7f12007c;

  public static final int fenvaro_ar_camera_v3_desc = 0x7f12007d;

  public static final int fenvaro_ar_camera_v4_desc = 0x7f12007e;

  public static final int fenvaro_bass_booster = 0x7f12007f;

  public static final int fenvaro_bass_booster_v1_desc = 0x7f120080;

  public static final int fenvaro_bass_booster_v2_desc = 0x7f120081;

  public static final int fenvaro_bass_booster_v3_desc = 0x7f120082;

  public static final int fenvaro_bass_booster_v4_desc = 0x7f120083;

  public static final int fenvaro_beauty_camera = 0x7f120084;

  public static final int fenvaro_beauty_camera_v1_desc = 0x7f120085;

  public static final int fenvaro_beauty_camera_v2_desc = 0x7f120086;

  public static final int fenvaro_beauty_camera_v3_desc = 0x7f120087;

  public static final int fenvaro_beauty_camera_v4_desc = 0x7f120088;

  public static final int fenvaro_browser = 0x7f120089;

  public static final int fenvaro_browser_v1_desc = 0x7f12008a;

  public static final int fenvaro_bubble_level = 0x7f12008b;

  public static final int fenvaro_bubble_level_v1_desc = 0x7f12008c;

  public static final int fenvaro_camera = 0x7f12008d;

  public static final int fenvaro_camera_v1_desc = 0x7f12008e;

  public static final int fenvaro_camera_v2_desc = 0x7f12008f;

  public static final int fenvaro_camera_v3_desc = 0x7f120090;

  public static final int fenvaro_camera_v4_desc = 0x7f120091;

  public static final int fenvaro_category_app = 0x7f120092;

  public static final int fenvaro_category_game = 0x7f120093;

  public static final int fenvaro_check_update = 0x7f120094;

  public static final int fenvaro_compass = 0x7f120095;

  public static final int fenvaro_compass_v1_desc = 0x7f120096;

  public static final int fenvaro_delete = 0x7f120097;

  public static final int fenvaro_delete_d = 0x7f120098;

  public static final int fenvaro_deleted = 0x7f120099;

  public static final int fenvaro_deny = 0x7f12009a;

  public static final int fenvaro_deselect = 0x7f12009b;

  public static final int fenvaro_eq_dialog_title = 0x7f12009d;

  public static final int fenvaro_equalizer_v1_desc = 0x7f12009e;

  public static final int fenvaro_equalizer_v2_desc = 0x7f12009f;

  public static final int fenvaro_equalizer_v3_desc = 0x7f1200a0;

  public static final int fenvaro_equalizer_v4_desc = 0x7f1200a1;

  public static final int fenvaro_exit = 0x7f1200a2;

  public static final int fenvaro_fail_to_load = 0x7f1200a3;

  public static final int fenvaro_feedback_and_suggestion_hint = 0x7f1200a4;

  public static final int fenvaro_file_manager = 0x7f1200a5;

  public static final int fenvaro_file_manager_v1_desc = 0x7f1200a6;

  public static final int fenvaro_file_share = 0x7f1200a7;

  public static final int fenvaro_file_share_v1_desc = 0x7f1200a8;

  public static final int fenvaro_flash_light = 0x7f1200a9;

  public static final int fenvaro_flash_light_v1_desc = 0x7f1200aa;

  public static final int fenvaro_go_to_settings_to_grant_permissions = 0x7f1200ab;

  public static final int fenvaro_hd_camera = 0x7f1200ac;

  public static final int fenvaro_hd_camera_v1_desc = 0x7f1200ad;

  public static final int fenvaro_hd_camera_v2_desc = 0x7f1200ae;

  public static final int fenvaro_hd_camera_v3_desc = 0x7f1200af;

  public static final int fenvaro_hd_camera_v4_desc = 0x7f1200b0;

  public static final int fenvaro_history = 0x7f1200b1;

  public static final int fenvaro_launcher = 0x7f1200b2;

  public static final int fenvaro_launcher_btn_agree = 0x7f1200b3;

  public static final int fenvaro_launcher_v1_desc = 0x7f1200b4;

  public static final int fenvaro_leave_this_page = 0x7f1200b5;

  public static final int fenvaro_leave_this_page_message = 0x7f1200b6;

  public static final int fenvaro_loading = 0x7f1200b7;

  public static final int fenvaro_music_cutter = 0x7f1200b8;

  public static final int fenvaro_music_cutter_v1_desc = 0x7f1200b9;

  public static final int fenvaro_music_eq_app_name = 0x7f1200ba;

  public static final int fenvaro_music_player_v1_desc = 0x7f1200bb;

  public static final int fenvaro_music_player_v2_desc = 0x7f1200bc;

  public static final int fenvaro_music_player_v3_desc = 0x7f1200bd;

  public static final int fenvaro_music_player_v4_desc = 0x7f1200be;

  public static final int fenvaro_next = 0x7f1200bf;

  public static final int fenvaro_no_network = 0x7f1200c0;

  public static final int fenvaro_note = 0x7f1200c1;

  public static final int fenvaro_note_v1_desc = 0x7f1200c2;

  public static final int fenvaro_overwrite = 0x7f1200c3;

  public static final int fenvaro_pdf_scanner = 0x7f1200c4;

  public static final int fenvaro_pdf_scanner_v1_desc = 0x7f1200c5;

  public static final int fenvaro_permission_read_external_storage = 0x7f1200c6;

  public static final int fenvaro_photo_collage = 0x7f1200c7;

  public static final int fenvaro_photo_collage_v1_desc = 0x7f1200c8;

  public static final int fenvaro_photo_collage_v2_desc = 0x7f1200c9;

  public static final int fenvaro_photo_collage_v3_desc = 0x7f1200ca;

  public static final int fenvaro_photo_collage_v4_desc = 0x7f1200cb;

  public static final int fenvaro_photo_editor_v1_desc = 0x7f1200cc;

  public static final int fenvaro_photo_editor_v2_desc = 0x7f1200cd;

  public static final int fenvaro_photo_editor_v3_desc = 0x7f1200ce;

  public static final int fenvaro_photo_editor_v4_desc = 0x7f1200cf;

  public static final int fenvaro_photo_editor_v5_desc = 0x7f1200d0;

  public static final int fenvaro_photo_gallery = 0x7f1200d1;

  public static final int fenvaro_photo_gallery_v1_desc = 0x7f1200d2;

  public static final int fenvaro_photo_gallery_v2_desc = 0x7f1200d3;

  public static final int fenvaro_photo_gallery_v3_desc = 0x7f1200d4;

  public static final int fenvaro_photo_gallery_v4_desc = 0x7f1200d5;

  public static final int fenvaro_photo_grid = 0x7f1200d6;

  public static final int fenvaro_photo_grid_v1_desc = 0x7f1200d7;

  public static final int fenvaro_photo_grid_v2_desc = 0x7f1200d8;

  public static final int fenvaro_photo_grid_v3_desc = 0x7f1200d9;

  public static final int fenvaro_photo_grid_v4_desc = 0x7f1200da;

  public static final int fenvaro_photos_setwallpaper_setas_wallpaper = 0x7f1200db;

  public static final int fenvaro_please_wait = 0x7f1200dc;

  public static final int fenvaro_qrcode_barcode_scanner = 0x7f1200dd;

  public static final int fenvaro_qrcode_barcode_scanner_v1_desc = 0x7f1200de;

  public static final int fenvaro_rate = 0x7f1200df;

  public static final int fenvaro_rate_feedback_message = 0x7f1200e0;

  public static final int fenvaro_rate_later = 0x7f1200e1;

  public static final int fenvaro_rate_review_message = 0x7f1200e2;

  public static final int fenvaro_remove_all_ads = 0x7f1200e3;

  public static final int fenvaro_rename = 0x7f1200e4;

  public static final int fenvaro_repeat = 0x7f1200e5;

  public static final int fenvaro_reset = 0x7f1200e6;

  public static final int fenvaro_results_page_save_complete = 0x7f1200e7;

  public static final int fenvaro_ringtone_cutter = 0x7f1200e8;

  public static final int fenvaro_ringtone_cutter_v1_desc = 0x7f1200e9;

  public static final int fenvaro_screen_recorder = 0x7f1200eb;

  public static final int fenvaro_screen_recorder_v1_desc = 0x7f1200ec;

  public static final int fenvaro_search = 0x7f1200ed;

  public static final int fenvaro_select = 0x7f1200ee;

  public static final int fenvaro_select_all = 0x7f1200f0;

  public static final int fenvaro_selfie_camera = 0x7f1200f1;

  public static final int fenvaro_selfie_camera_v1_desc = 0x7f1200f2;

  public static final int fenvaro_selfie_camera_v2_desc = 0x7f1200f3;

  public static final int fenvaro_selfie_camera_v3_desc = 0x7f1200f4;

  public static final int fenvaro_selfie_camera_v4_desc = 0x7f1200f5;

  public static final int fenvaro_send_feedback = 0x7f1200f6;

  public static final int fenvaro_setting_feedback_title = 0x7f1200f7;

  public static final int fenvaro_setting_privacypolicy_title = 0x7f1200f8;

  public static final int fenvaro_settings = 0x7f1200f9;

  public static final int fenvaro_setup = 0x7f1200fa;

  public static final int fenvaro_sort_by = 0x7f1200fb;

  public static final int fenvaro_sort_by_date_asc = 0x7f1200fc;

  public static final int fenvaro_sort_by_date_desc = 0x7f1200fd;

  public static final int fenvaro_sound_meter = 0x7f1200fe;

  public static final int fenvaro_sound_meter_v1_desc = 0x7f1200ff;

  public static final int fenvaro_sound_recorder = 0x7f120100;

  public static final int fenvaro_sound_recorder_v1_desc = 0x7f120101;

  public static final int fenvaro_start = 0x7f120102;

  public static final int fenvaro_sticker_camera = 0x7f120103;

  public static final int fenvaro_sticker_camera_v1_desc = 0x7f120104;

  public static final int fenvaro_sticker_camera_v2_desc = 0x7f120105;

  public static final int fenvaro_sticker_camera_v3_desc = 0x7f120106;

  public static final int fenvaro_sticker_camera_v4_desc = 0x7f120107;

  public static final int fenvaro_submit = 0x7f120108;

  public static final int fenvaro_title_activity_filter_show = 0x7f12010a;

  public static final int fenvaro_unlock_label = 0x7f12010b;

  public static final int fenvaro_video_editor_v1_desc = 0x7f12010c;

  public static final int fenvaro_video_editor_v2_desc = 0x7f12010d;

  public static final int fenvaro_video_editor_v3_desc = 0x7f12010e;

  public static final int fenvaro_video_editor_v4_desc = 0x7f12010f;

  public static final int fenvaro_video_maker = 0x7f120110;

  public static final int fenvaro_video_maker_v1_desc = 0x7f120111;

  public static final int fenvaro_video_maker_v2_desc = 0x7f120112;

  public static final int fenvaro_video_maker_v3_desc = 0x7f120113;

  public static final int fenvaro_video_maker_v4_desc = 0x7f120114;

  public static final int fenvaro_video_player = 0x7f120115;

  public static final int fenvaro_video_player_v1_desc = 0x7f120116;

  public static final int fenvaro_video_player_v2_desc = 0x7f120117;

  public static final int fenvaro_video_player_v3_desc = 0x7f120118;

  public static final int fenvaro_video_player_v4_desc = 0x7f120119;

  public static final int fenvaro_video_share = 0x7f12011a;

  public static final int fenvaro_volume_boost = 0x7f12011b;

  public static final int fenvaro_volume_boost_v1_desc = 0x7f12011c;

  public static final int fenvaro_volume_boost_v2_desc = 0x7f12011d;

  public static final int fenvaro_volume_boost_v3_desc = 0x7f12011e;

  public static final int fenvaro_volume_boost_v4_desc = 0x7f12011f;

  public static final int fenvaro_wallpaper_v1_desc = 0x7f120120;

  public static final int fenvaro_warning = 0x7f120121;

  public static final int fenvaro_weather = 0x7f120122;

  public static final int fenvaro_weather_forecast = 0x7f120123;

  public static final int fenvaro_weather_forecast_v1_desc = 0x7f120124;

  public static final int fenvaro_weather_forecast_v2_desc = 0x7f120125;

  public static final int fenvaro_weather_forecast_v3_desc = 0x7f120126;

  public static final int fenvaro_weather_forecast_v4_desc = 0x7f120127;

  public static final int fenvaro_weather_radar = 0x7f120128;

  public static final int fenvaro_weather_radar_v1_desc = 0x7f120129;

  public static final int fenvaro_weather_radar_v2_desc = 0x7f12012a;

  public static final int fenvaro_weather_radar_v3_desc = 0x7f12012b;

  public static final int fenvaro_weather_radar_v4_desc = 0x7f12012c;

  public static final int fenvaro_weather_v1_desc = 0x7f12012d;

  public static final int fenvaro_weather_v2_desc = 0x7f12012e;

  public static final int fenvaro_weather_v3_desc = 0x7f12012f;

  public static final int fenvaro_weather_v4_desc = 0x7f120130;

  public static final int fenvaro_widget_empty_slot = 0x7f120131;

  public static final int fenvaro_your_feedback_useful = 0x7f120132;

  public static final int copy_toast_msg = 0x7f120133;

  public static final int default_web_client_id = 0x7f120134;

  public static final int dialog_fivestar_sub = 0x7f120135;

  public static final int empty = 0x7f120136;

  public static final int error_a11y_label = 0x7f120137;

  public static final int error_icon_content_description = 0x7f120138;

  public static final int exposed_dropdown_menu_content_description = 0x7f120139;

  public static final int fab_transformation_scrim_behavior = 0x7f12013a;

  public static final int fab_transformation_sheet_behavior = 0x7f12013b;

  public static final int fallback_menu_item_copy_link = 0x7f12013c;

  public static final int fallback_menu_item_open_in_browser = 0x7f12013d;

  public static final int fallback_menu_item_share_link = 0x7f12013e;

  public static final int feedback_failed = 0x7f12013f;

  public static final int gcm_defaultSenderId = 0x7f120140;

  public static final int get_coins = 0x7f120141;

  public static final int get_coins_success = 0x7f120142;

  public static final int gift_name = 0x7f120143;

  public static final int gift_title = 0x7f120144;

  public static final int go_to_setting_s_m = 0x7f120145;

  public static final int go_to_settings_to_grant_permissions = 0x7f120146;

  /**
   * This field and google_app_id, google_crash_reporting_api_key, google_storage_bucket,
   * default_web_client_id, gcm_defaultSenderId and project_id all hold lookup ids only; this one
   * is 0x7f120147. The text they name is read from the packaged resources at run time, so the int
   * itself carries none of it.
   */
  public static final int google_api_key = 0x7f120147;

  public static final int google_app_id = 0x7f120148;

  public static final int google_crash_reporting_api_key = 0x7f120149;

  public static final int google_storage_bucket = 0x7f12014a;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12014b;

  public static final int high = 0x7f12014c;

  public static final int hot_app = 0x7f12014d;

  public static final int icon_content_description = 0x7f12014e;

  public static final int in_units = 0x7f12014f;

  public static final int install_now = 0x7f120150;

  public static final int item_view_role_description = 0x7f120151;

  public static final int keep_measuring = 0x7f120152;

  public static final int keep_records = 0x7f120153;

  public static final int level_setting = 0x7f120154;

  public static final int low = 0x7f120155;

  /**
   * The m3_sys_motion_easing_ names take the 11 consecutive values 0x7f120156 through 0x7f120160.
   * The material_ run begins directly after them at 0x7f120161.
   */
  public static final int m3_sys_motion_easing_emphasized = 0x7f120156;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f120157;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f120158;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f120159;

  public static final int m3_sys_motion_easing_legacy = 0x7f12015a;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f12015b;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f12015c;

  public static final int m3_sys_motion_easing_linear = 0x7f12015d;

  public static final int m3_sys_motion_easing_standard = 0x7f12015e;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f12015f;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120160;

  /**
   * The material_ names fill 22 consecutive values, 0x7f120161 through 0x7f120176. They resolve
   * through getString like every other field here.
   */
  public static final int material_clock_display_divider = 0x7f120161;

  public static final int material_clock_toggle_content_description = 0x7f120162;

  public static final int material_hour_24h_suffix = 0x7f120163;

  public static final int material_hour_selection = 0x7f120164;

  public static final int material_hour_suffix = 0x7f120165;

  public static final int material_minute_selection = 0x7f120166;

  public static final int material_minute_suffix = 0x7f120167;

  public static final int material_motion_easing_accelerated = 0x7f120168;

  public static final int material_motion_easing_decelerated = 0x7f120169;

  public static final int material_motion_easing_emphasized = 0x7f12016a;

  public static final int material_motion_easing_linear = 0x7f12016b;

  public static final int material_motion_easing_standard = 0x7f12016c;

  public static final int material_slider_range_end = 0x7f12016d;

  public static final int material_slider_range_start = 0x7f12016e;

  public static final int material_slider_value = 0x7f12016f;

  public static final int material_timepicker_am = 0x7f120170;

  public static final int material_timepicker_clock_mode_description = 0x7f120171;

  public static final int material_timepicker_hour = 0x7f120172;

  public static final int material_timepicker_minute = 0x7f120173;

  public static final int material_timepicker_pm = 0x7f120174;

  public static final int material_timepicker_select_time = 0x7f120175;

  public static final int material_timepicker_text_input_mode_description = 0x7f120176;

  public static final int medium = 0x7f120177;

  public static final int menu_cancel_select = 0x7f120178;

  public static final int menu_delete_model = 0x7f120179;

  public static final int menu_rename_model = 0x7f12017a;

  public static final int menu_select_all = 0x7f12017b;

  public static final int mm_units = 0x7f12017c;

  /**
   * The mtrl_ names occupy 62 consecutive values, 0x7f12017d through 0x7f1201ba.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f12017d;

  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f12017e;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f12017f;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f120180;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f120181;

  public static final int mtrl_checkbox_button_path_checked = 0x7f120182;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f120183;

  public static final int mtrl_checkbox_button_path_name = 0x7f120184;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f120185;

  public static final int mtrl_checkbox_state_description_checked = 0x7f120186;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f120187;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f120188;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120189;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f12018a;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f12018b;

  public static final int mtrl_picker_a11y_next_month = 0x7f12018c;

  public static final int mtrl_picker_a11y_prev_month = 0x7f12018d;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f12018e;

  public static final int mtrl_picker_announce_current_selection = 0x7f12018f;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f120190;

  public static final int mtrl_picker_cancel = 0x7f120191;

  public static final int mtrl_picker_confirm = 0x7f120192;

  public static final int mtrl_picker_date_header_selected = 0x7f120193;

  public static final int mtrl_picker_date_header_title = 0x7f120194;

  public static final int mtrl_picker_date_header_unselected = 0x7f120195;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f120196;

  public static final int mtrl_picker_end_date_description = 0x7f120197;

  public static final int mtrl_picker_invalid_format = 0x7f120198;

  public static final int mtrl_picker_invalid_format_example = 0x7f120199;

  public static final int mtrl_picker_invalid_format_use = 0x7f12019a;

  public static final int mtrl_picker_invalid_range = 0x7f12019b;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f12019c;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f12019d;

  public static final int mtrl_picker_out_of_range = 0x7f12019e;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f12019f;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1201a0;

  public static final int mtrl_picker_range_header_selected = 0x7f1201a1;

  public static final int mtrl_picker_range_header_title = 0x7f1201a2;

  public static final int mtrl_picker_range_header_unselected = 0x7f1201a3;

  public static final int mtrl_picker_save = 0x7f1201a4;

  public static final int mtrl_picker_start_date_description = 0x7f1201a5;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1201a6;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1201a7;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1201a8;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1201a9;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1201aa;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1201ab;

  public static final int mtrl_picker_today_description = 0x7f1201ac;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201ad;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201ae;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201af;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201b0;

  public static final int mtrl_switch_thumb_group_name = 0x7f1201b1;

  public static final int mtrl_switch_thumb_path_checked = 0x7f1201b2;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f1201b3;

  public static final int mtrl_switch_thumb_path_name = 0x7f1201b4;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f1201b5;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f1201b6;

  public static final int mtrl_switch_track_decoration_path = 0x7f1201b7;

  public static final int mtrl_switch_track_path = 0x7f1201b8;

  public static final int mtrl_timepicker_cancel = 0x7f1201b9;

  public static final int mtrl_timepicker_confirm = 0x7f1201ba;

  public static final int my_coins = 0x7f1201bb;

  public static final int native_body = 0x7f1201bc;

  public static final int native_headline = 0x7f1201bd;

  public static final int native_media_view = 0x7f1201be;

  public static final int need_storage_permission = 0x7f1201bf;

  public static final int not_support_screenshots = 0x7f1201c0;

  public static final int notifications_permission_confirm = 0x7f1201c1;

  public static final int notifications_permission_decline = 0x7f1201c2;

  public static final int notifications_permission_title = 0x7f1201c3;

  public static final int offline_notification_text = 0x7f1201c4;

  public static final int offline_notification_title = 0x7f1201c5;

  public static final int offline_opt_in_confirm = 0x7f1201c6;

  public static final int offline_opt_in_confirmation = 0x7f1201c7;

  public static final int offline_opt_in_decline = 0x7f1201c8;

  public static final int offline_opt_in_message = 0x7f1201c9;

  public static final int offline_opt_in_title = 0x7f1201ca;

  /**
   * 0x7f1201cb is 2131886539 in decimal. Resources.getString throws Resources.NotFoundException
   * when an id has no entry in the packaged table. A stale value here therefore fails at the call
   * at run time, not at compile time.
   */
  public static final int ok = 0x7f1201cb;

  public static final int open_camera_permissions = 0x7f1201cc;

  public static final int password_toggle_content_description = 0x7f1201cd;

  public static final int path_password_eye = 0x7f1201ce;

  public static final int path_password_eye_mask_strike_through = 0x7f1201cf;

  public static final int path_password_eye_mask_visible = 0x7f1201d0;

  public static final int path_password_strike_through = 0x7f1201d1;

  public static final int per_need_photo = 0x7f1201d2;

  public static final int popular_apps = 0x7f1201d3;

  public static final int preference = 0x7f1201d4;

  public static final int preference_other = 0x7f1201d5;

  public static final int preference_ruler_calibration = 0x7f1201d6;

  public static final int privacy = 0x7f1201d9;

  public static final int project_id = 0x7f1201da;

  public static final int project_menu = 0x7f1201db;

  public static final int promotion_game_game_center = 0x7f1201dc;

  public static final int promotion_game_game_desc = 0x7f1201dd;

  public static final int promotion_game_online_game_center = 0x7f1201de;

  public static final int promotion_term_of_service_permission = 0x7f1201df;

  public static final int promotion_term_of_service_privacy_policy = 0x7f1201e0;

  public static final int promotion_tips = 0x7f1201e1;

  /**
   * The rate names run from rate at 0x7f1201e2 to rate_submitted at 0x7f1201e7, six ids in a row.
   */
  public static final int rate = 0x7f1201e2;

  public static final int rate_and_exit = 0x7f1201e3;

  public static final int rate_for_us = 0x7f1201e4;

  public static final int rate_hint = 0x7f1201e5;

  public static final int rate_install = 0x7f1201e6;

  public static final int rate_submitted = 0x7f1201e7;

  public static final int remove_action = 0x7f1201e8;

  public static final int remove_ads_success = 0x7f1201e9;

  public static final int remove_ads_tip1 = 0x7f1201ea;

  public static final int remove_ads_tip2 = 0x7f1201eb;

  public static final int remove_ads_tip3 = 0x7f1201ec;

  public static final int repeat = 0x7f1201ed;

  public static final int reset = 0x7f1201ee;

  public static final int restart = 0x7f1201ef;

  /**
   * The cm and inch success ids (0x7f1201f0, 0x7f1201f2) alternate with their _tip ids
   * (0x7f1201f1, 0x7f1201f3), and ruler_calibration_success follows at 0x7f1201f4. The cm and inch
   * ids differ by two, not one, so choosing by unit means naming the field.
   */
  public static final int ruler_calibration_cm_success = 0x7f1201f0;

  public static final int ruler_calibration_cm_tip = 0x7f1201f1;

  public static final int ruler_calibration_inch_success = 0x7f1201f2;

  public static final int ruler_calibration_inch_tip = 0x7f1201f3;

  public static final int ruler_calibration_success = 0x7f1201f4;

  public static final int ruler_measurement_new_features = 0x7f1201f5;

  public static final int ruler_measurement_tip1 = 0x7f1201f6;

  public static final int s1 = 0x7f1201f7;

  public static final int s2 = 0x7f1201f8;

  public static final int s3 = 0x7f1201f9;

  public static final int s4 = 0x7f1201fa;

  public static final int s5 = 0x7f1201fb;

  public static final int s6 = 0x7f1201fc;

  public static final int s7 = 0x7f1201fd;

  /**
   * save_success (0x7f1201fe), success (0x7f12020a) and bubble_level_success (0x7f12004d) are
   * separate ids. Putting one in place of another still compiles, and the mix-up shows only at run
   * time as different text.
   */
  public static final int save_success = 0x7f1201fe;

  public static final int search = 0x7f1201ff;

  public static final int search_hint = 0x7f120200;

  public static final int search_menu_title = 0x7f120201;

  public static final int search_view_hint = 0x7f120202;

  public static final int searchbar_scrolling_view_behavior = 0x7f120203;

  public static final int searchview_clear_text_content_description = 0x7f120204;

  public static final int searchview_navigation_content_description = 0x7f120205;

  public static final int side_sheet_accessibility_pane_title = 0x7f120206;

  public static final int side_sheet_behavior = 0x7f120207;

  public static final int sort_by = 0x7f120208;

  public static final int status_bar_notification_info_overflow = 0x7f120209;

  public static final int success = 0x7f12020a;

  public static final int suggestion = 0x7f12020b;

  public static final int sure_exit = 0x7f12020c;

  public static final int terms_of_service_link = 0x7f12020d;

  public static final int text_delete_record = 0x7f12020e;

  public static final int text_delete_record_ok = 0x7f12020f;

  public static final int text_has_file_inquiry = 0x7f120211;

  public static final int text_name_repeat = 0x7f120212;

  public static final int text_rename_success = 0x7f120214;

  public static final int text_rule_select_title = 0x7f120215;

  public static final int text_ruler_model_no_data_tip = 0x7f120216;

  public static final int text_success_cancel = 0x7f120218;

  public static final int title_look_record = 0x7f12021b;

  public static final int title_more = 0x7f12021c;

  public static final int unlock_success = 0x7f12021d;

  public static final int unlock_tip1 = 0x7f12021e;

  public static final int unlock_tip2 = 0x7f12021f;

  public static final int up_to_date = 0x7f120220;

  /**
   * update_time_asc and update_time_desc (0x7f120221, 0x7f120222) are independent of
   * fenvaro_sort_by_date_asc and fenvaro_sort_by_date_desc (0x7f1200fc, 0x7f1200fd). They are also
   * independent of the sort_by (0x7f120208) and fenvaro_sort_by (0x7f1200fb) labels, and each
   * resolves to its own entry.
   */
  public static final int update_time_asc = 0x7f120221;

  public static final int update_time_desc = 0x7f120222;

  public static final int update_tip = 0x7f120223;

  public static final int video_is_loading = 0x7f120224;

  public static final int watermark_label_prefix = 0x7f120225;

  public static final int z_a = 0x7f120226;

  /**
   * Being private, this is the only constructor, so the compiler supplies no public default one
   * and code outside the class cannot write new R$string(). Code that walks the fields with
   * R$string.class.getFields() receives them in no particular order, since that method does not
   * promise declaration order. It should sort by name or by value if order matters.
   */
  private R$string() {}
}
