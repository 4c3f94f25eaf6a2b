/*
 * Holds int IDs for strings named for promotion content: fenvaro_ titles with numbered vN_desc
 * descriptions, plus labels for rating, feedback, navigation, loading and ads. Every field is a
 * public static final int literal, so javac inlines the number into each reader and a changed
 * value needs the readers rebuilt. Checked entry by entry, values rise in the listed order from
 * 2131886110 to 2131886605, and every fenvaro_ name also sorts alphabetically in that order, so
 * where a description sits relative to its title follows from name order.
 */
package com.fenvaro.promotion.strings;

/**
 * String IDs for the promotion module. They draw from the same 0x7F13 string table as the bubble
 * level strings, so the two classes' ranges interleave. For example, fenvaro_delete, 2131886231,
 * falls between fenvaro_compass_v1_desc at 2131886230 and fenvaro_deny at 2131886234.
 */
public final class R$string {
    /**
     * Value 2131886110 falls in the bubble level class's gap between a_z at 2131886080 and
     * bubble_level_angle at 2131886120, well before this class's fenvaro_ run.
     */
    public static final int ad_install_advertiser_app = 2131886110;
    /**
     * The fenvaro_ entries below are not consecutive. Gaps such as 2131886228, 2131886231 to
     * 2131886233 and 2131886235 to 2131886236 belong to strings declared in other modules'
     * classes.
     */
    public static final int fenvaro_accept = 2131886201;
    /**
     * Where a set has a title constant and no other name sorts between them, the title is followed
     * by its descriptions in order: fenvaro_ar_camera is 2131886202 and its vN_desc is that value
     * plus N, reaching 2131886206 at v4_desc. fenvaro_launcher and fenvaro_weather below break
     * this offset.
     */
    public static final int fenvaro_ar_camera = 2131886202;
    public static final int fenvaro_ar_camera_v1_desc = 2131886203;
    public static final int fenvaro_ar_camera_v2_desc = 2131886204;
    public static final int fenvaro_ar_camera_v3_desc = 2131886205;
    public static final int fenvaro_ar_camera_v4_desc = 2131886206;
    public static final int fenvaro_bass_booster = 2131886207;
    public static final int fenvaro_bass_booster_v1_desc = 2131886208;
    public static final int fenvaro_bass_booster_v2_desc = 2131886209;
    public static final int fenvaro_bass_booster_v3_desc = 2131886210;
    public static final int fenvaro_bass_booster_v4_desc = 2131886211;
    public static final int fenvaro_beauty_camera = 2131886212;
    public static final int fenvaro_beauty_camera_v1_desc = 2131886213;
    public static final int fenvaro_beauty_camera_v2_desc = 2131886214;
    public static final int fenvaro_beauty_camera_v3_desc = 2131886215;
    public static final int fenvaro_beauty_camera_v4_desc = 2131886216;
    /**
     * Description sets here hold either a single v1_desc or run v1 to v4, apart from the one set
     * noted further down; browser has just v1_desc.
     */
    public static final int fenvaro_browser = 2131886217;
    public static final int fenvaro_browser_v1_desc = 2131886218;
    public static final int fenvaro_bubble_level = 2131886219;
    public static final int fenvaro_bubble_level_v1_desc = 2131886220;
    public static final int fenvaro_camera = 2131886221;
    public static final int fenvaro_camera_v1_desc = 2131886222;
    public static final int fenvaro_camera_v2_desc = 2131886223;
    public static final int fenvaro_camera_v3_desc = 2131886224;
    public static final int fenvaro_camera_v4_desc = 2131886225;
    /**
     * fenvaro_category_app and fenvaro_category_game are adjacent labels with no _desc entries,
     * unlike most fenvaro_ titles around them.
     */
    public static final int fenvaro_category_app = 2131886226;
    public static final int fenvaro_category_game = 2131886227;
    public static final int fenvaro_compass = 2131886229;
    public static final int fenvaro_compass_v1_desc = 2131886230;
    public static final int fenvaro_deny = 2131886234;
    /**
     * With no fenvaro_equalizer title, the equalizer descriptions come straight after
     * fenvaro_eq_dialog_title, at 2131886238 to 2131886241.
     */
    public static final int fenvaro_eq_dialog_title = 2131886237;
    public static final int fenvaro_equalizer_v1_desc = 2131886238;
    public static final int fenvaro_equalizer_v2_desc = 2131886239;
    public static final int fenvaro_equalizer_v3_desc = 2131886240;
    public static final int fenvaro_equalizer_v4_desc = 2131886241;
    public static final int fenvaro_exit = 2131886242;
    public static final int fenvaro_fail_to_load = 2131886243;
    public static final int fenvaro_feedback_and_suggestion_hint = 2131886244;
    public static final int fenvaro_file_manager = 2131886245;
    public static final int fenvaro_file_manager_v1_desc = 2131886246;
    public static final int fenvaro_file_share = 2131886247;
    public static final int fenvaro_file_share_v1_desc = 2131886248;
    public static final int fenvaro_flash_light = 2131886249;
    public static final int fenvaro_flash_light_v1_desc = 2131886250;
    /**
     * 2131886251, skipped just before fenvaro_hd_camera, is the bubble level class's
     * fenvaro_go_to_settings_to_grant_permissions.
     */
    public static final int fenvaro_hd_camera = 2131886252;
    public static final int fenvaro_hd_camera_v1_desc = 2131886253;
    public static final int fenvaro_hd_camera_v2_desc = 2131886254;
    public static final int fenvaro_hd_camera_v3_desc = 2131886255;
    public static final int fenvaro_hd_camera_v4_desc = 2131886256;
    /**
     * fenvaro_launcher_btn_agree sorts between the title and fenvaro_launcher_v1_desc, so v1_desc
     * is the title plus two, 2131886260, not plus one.
     */
    public static final int fenvaro_launcher = 2131886258;
    public static final int fenvaro_launcher_btn_agree = 2131886259;
    public static final int fenvaro_launcher_v1_desc = 2131886260;
    public static final int fenvaro_leave_this_page = 2131886261;
    public static final int fenvaro_leave_this_page_message = 2131886262;
    public static final int fenvaro_loading = 2131886263;
    public static final int fenvaro_music_cutter = 2131886264;
    public static final int fenvaro_music_cutter_v1_desc = 2131886265;
    public static final int fenvaro_music_eq_app_name = 2131886266;
    public static final int fenvaro_music_player_v1_desc = 2131886267;
    public static final int fenvaro_music_player_v2_desc = 2131886268;
    public static final int fenvaro_music_player_v3_desc = 2131886269;
    public static final int fenvaro_music_player_v4_desc = 2131886270;
    public static final int fenvaro_next = 2131886271;
    public static final int fenvaro_no_network = 2131886272;
    public static final int fenvaro_note = 2131886273;
    public static final int fenvaro_note_v1_desc = 2131886274;
    /**
     * 2131886275 before fenvaro_pdf_scanner is the bubble level class's fenvaro_overwrite, and
     * 2131886278 after its v1_desc is fenvaro_permission_read_external_storage there.
     */
    public static final int fenvaro_pdf_scanner = 2131886276;
    public static final int fenvaro_pdf_scanner_v1_desc = 2131886277;
    public static final int fenvaro_photo_collage = 2131886279;
    public static final int fenvaro_photo_collage_v1_desc = 2131886280;
    public static final int fenvaro_photo_collage_v2_desc = 2131886281;
    public static final int fenvaro_photo_collage_v3_desc = 2131886282;
    public static final int fenvaro_photo_collage_v4_desc = 2131886283;
    /**
     * fenvaro_photo_editor is the only set that goes up to v5_desc. It has no plain title constant
     * in this class, and neither do equalizer, music_player, video_editor or wallpaper.
     */
    public static final int fenvaro_photo_editor_v1_desc = 2131886284;
    public static final int fenvaro_photo_editor_v2_desc = 2131886285;
    public static final int fenvaro_photo_editor_v3_desc = 2131886286;
    public static final int fenvaro_photo_editor_v4_desc = 2131886287;
    public static final int fenvaro_photo_editor_v5_desc = 2131886288;
    public static final int fenvaro_photo_gallery = 2131886289;
    public static final int fenvaro_photo_gallery_v1_desc = 2131886290;
    public static final int fenvaro_photo_gallery_v2_desc = 2131886291;
    public static final int fenvaro_photo_gallery_v3_desc = 2131886292;
    public static final int fenvaro_photo_gallery_v4_desc = 2131886293;
    public static final int fenvaro_photo_grid = 2131886294;
    public static final int fenvaro_photo_grid_v1_desc = 2131886295;
    public static final int fenvaro_photo_grid_v2_desc = 2131886296;
    public static final int fenvaro_photo_grid_v3_desc = 2131886297;
    public static final int fenvaro_photo_grid_v4_desc = 2131886298;
    public static final int fenvaro_photos_setwallpaper_setas_wallpaper = 2131886299;
    public static final int fenvaro_please_wait = 2131886300;
    public static final int fenvaro_qrcode_barcode_scanner = 2131886301;
    public static final int fenvaro_qrcode_barcode_scanner_v1_desc = 2131886302;
    public static final int fenvaro_rate = 2131886303;
    public static final int fenvaro_rate_feedback_message = 2131886304;
    public static final int fenvaro_rate_later = 2131886305;
    public static final int fenvaro_rate_review_message = 2131886306;
    public static final int fenvaro_remove_all_ads = 2131886307;
    public static final int fenvaro_ringtone_cutter = 2131886312;
    public static final int fenvaro_ringtone_cutter_v1_desc = 2131886313;
    /**
     * 2131886314, 2131886317, 2131886319 and 2131886320, around fenvaro_screen_recorder,
     * fenvaro_select and fenvaro_selfie_camera, have no constant in either string class.
     */
    public static final int fenvaro_screen_recorder = 2131886315;
    public static final int fenvaro_screen_recorder_v1_desc = 2131886316;
    public static final int fenvaro_select = 2131886318;
    public static final int fenvaro_selfie_camera = 2131886321;
    public static final int fenvaro_selfie_camera_v1_desc = 2131886322;
    public static final int fenvaro_selfie_camera_v2_desc = 2131886323;
    public static final int fenvaro_selfie_camera_v3_desc = 2131886324;
    public static final int fenvaro_selfie_camera_v4_desc = 2131886325;
    public static final int fenvaro_send_feedback = 2131886326;
    /**
     * fenvaro_send_feedback at 2131886326 and this at 2131886328 bracket the bubble level class's
     * fenvaro_setting_feedback_title at 2131886327.
     */
    public static final int fenvaro_setting_privacypolicy_title = 2131886328;
    /**
     * Between 2131886328 and 2131886334 the bubble level class holds fenvaro_setup at 2131886330
     * and the two sort_by_date constants at 2131886332 and 2131886333; 2131886329 and 2131886331
     * are in neither class.
     */
    public static final int fenvaro_sound_meter = 2131886334;
    public static final int fenvaro_sound_meter_v1_desc = 2131886335;
    public static final int fenvaro_sound_recorder = 2131886336;
    public static final int fenvaro_sound_recorder_v1_desc = 2131886337;
    public static final int fenvaro_start = 2131886338;
    public static final int fenvaro_sticker_camera = 2131886339;
    public static final int fenvaro_sticker_camera_v1_desc = 2131886340;
    public static final int fenvaro_sticker_camera_v2_desc = 2131886341;
    public static final int fenvaro_sticker_camera_v3_desc = 2131886342;
    public static final int fenvaro_sticker_camera_v4_desc = 2131886343;
    public static final int fenvaro_submit = 2131886344;
    /**
     * 2131886345, just before this, has no constant in either string class.
     */
    public static final int fenvaro_title_activity_filter_show = 2131886346;
    public static final int fenvaro_unlock_label = 2131886347;
    /**
     * Lacking a title constant, the video_editor descriptions follow fenvaro_unlock_label at
     * 2131886347 directly.
     */
    public static final int fenvaro_video_editor_v1_desc = 2131886348;
    public static final int fenvaro_video_editor_v2_desc = 2131886349;
    public static final int fenvaro_video_editor_v3_desc = 2131886350;
    public static final int fenvaro_video_editor_v4_desc = 2131886351;
    public static final int fenvaro_video_maker = 2131886352;
    public static final int fenvaro_video_maker_v1_desc = 2131886353;
    public static final int fenvaro_video_maker_v2_desc = 2131886354;
    public static final int fenvaro_video_maker_v3_desc = 2131886355;
    public static final int fenvaro_video_maker_v4_desc = 2131886356;
    public static final int fenvaro_video_player = 2131886357;
    public static final int fenvaro_video_player_v1_desc = 2131886358;
    public static final int fenvaro_video_player_v2_desc = 2131886359;
    public static final int fenvaro_video_player_v3_desc = 2131886360;
    public static final int fenvaro_video_player_v4_desc = 2131886361;
    /**
     * fenvaro_video_share has no _desc entries, so fenvaro_volume_boost follows it directly at
     * 2131886363.
     */
    public static final int fenvaro_video_share = 2131886362;
    public static final int fenvaro_volume_boost = 2131886363;
    public static final int fenvaro_volume_boost_v1_desc = 2131886364;
    public static final int fenvaro_volume_boost_v2_desc = 2131886365;
    public static final int fenvaro_volume_boost_v3_desc = 2131886366;
    public static final int fenvaro_volume_boost_v4_desc = 2131886367;
    public static final int fenvaro_wallpaper_v1_desc = 2131886368;
    public static final int fenvaro_warning = 2131886369;
    /**
     * fenvaro_weather is 2131886370, but its v1_desc is 2131886381, not 2131886371, because
     * fenvaro_weather_forecast and fenvaro_weather_radar sort before _v1_desc and take 2131886371
     * to 2131886380; adding N to this title's value to reach its vN_desc would land on the
     * weather_forecast set instead.
     */
    public static final int fenvaro_weather = 2131886370;
    public static final int fenvaro_weather_forecast = 2131886371;
    public static final int fenvaro_weather_forecast_v1_desc = 2131886372;
    public static final int fenvaro_weather_forecast_v2_desc = 2131886373;
    public static final int fenvaro_weather_forecast_v3_desc = 2131886374;
    public static final int fenvaro_weather_forecast_v4_desc = 2131886375;
    public static final int fenvaro_weather_radar = 2131886376;
    public static final int fenvaro_weather_radar_v1_desc = 2131886377;
    public static final int fenvaro_weather_radar_v2_desc = 2131886378;
    public static final int fenvaro_weather_radar_v3_desc = 2131886379;
    public static final int fenvaro_weather_radar_v4_desc = 2131886380;
    /**
     * These four come after the weather_radar set because weather_radar sorts before
     * weather_v1_desc.
     */
    public static final int fenvaro_weather_v1_desc = 2131886381;
    public static final int fenvaro_weather_v2_desc = 2131886382;
    public static final int fenvaro_weather_v3_desc = 2131886383;
    public static final int fenvaro_weather_v4_desc = 2131886384;
    /**
     * 2131886385, just before this, is the bubble level class's fenvaro_widget_empty_slot.
     */
    public static final int fenvaro_your_feedback_useful = 2131886386;
    /**
     * Three above fenvaro_your_feedback_useful; 2131886387 and 2131886388 have no constant in
     * either string class.
     */
    public static final int dialog_fivestar_sub = 2131886389;
    /**
     * remove_action at 2131886568 and terms_of_service_link at 2131886605 sit far past the
     * fenvaro_ block. Their names sort after it, and other modules' strings fill the gap.
     */
    public static final int remove_action = 2131886568;
    /**
     * Highest value in this class, 37 above remove_action; the bubble level class's z_a at
     * 2131886630 lies 25 beyond it.
     */
    public static final int terms_of_service_link = 2131886605;

    /**
     * Private so the class is never instantiated; every member is a static constant.
     */
    private R$string() {
    }
}
