/*
 * Maps string resource names to fixed int identifiers, one public static final field per text,
 * with no methods and no mutable state. As constants, the values are inlined at compile time into
 * every class that reads them, so renumbering requires recompiling the callers. The numbers are
 * unique, but they skip values and, near the end, are declared out of numeric order. Lookups must
 * therefore go through the field name, because arithmetic on one identifier to reach another would
 * land on an unrelated or unassigned value.
 */
package com.syvara.core;

public final class R$string {
    /**
     * Eleven consecutive values, 2131820544 through 2131820554, cover the __picker_ entries. The
     * abc_ entries then continue the run without a break up to 2131820581.
     */
    public static final int __picker_all_image = 2131820544;
    public static final int __picker_check = 2131820545;
    public static final int __picker_done = 2131820546;
    public static final int __picker_done_with_count = 2131820547;
    public static final int __picker_edit = 2131820548;
    public static final int __picker_image_count = 2131820549;
    public static final int __picker_no_photo = 2131820550;
    public static final int __picker_over_max_count_tips = 2131820551;
    public static final int __picker_preview = 2131820552;
    public static final int __picker_title = 2131820553;
    public static final int __picker_yes = 2131820554;
    public static final int abc_action_bar_home_description = 2131820555;
    public static final int abc_action_bar_up_description = 2131820556;
    public static final int abc_action_menu_overflow_description = 2131820557;
    public static final int abc_action_mode_done = 2131820558;
    public static final int abc_activity_chooser_view_see_all = 2131820559;
    public static final int abc_activitychooserview_choose_application = 2131820560;
    public static final int abc_capital_off = 2131820561;
    public static final int abc_capital_on = 2131820562;
    public static final int abc_menu_alt_shortcut_label = 2131820563;
    public static final int abc_menu_ctrl_shortcut_label = 2131820564;
    public static final int abc_menu_delete_shortcut_label = 2131820565;
    public static final int abc_menu_enter_shortcut_label = 2131820566;
    public static final int abc_menu_function_shortcut_label = 2131820567;
    public static final int abc_menu_meta_shortcut_label = 2131820568;
    public static final int abc_menu_shift_shortcut_label = 2131820569;
    public static final int abc_menu_space_shortcut_label = 2131820570;
    public static final int abc_menu_sym_shortcut_label = 2131820571;
    public static final int abc_prepend_shortcut_label = 2131820572;
    public static final int abc_search_hint = 2131820573;
    public static final int abc_searchview_description_clear = 2131820574;
    public static final int abc_searchview_description_query = 2131820575;
    public static final int abc_searchview_description_search = 2131820576;
    public static final int abc_searchview_description_submit = 2131820577;
    public static final int abc_searchview_description_voice = 2131820578;
    public static final int abc_shareactionprovider_share_with = 2131820579;
    public static final int abc_shareactionprovider_share_with_application = 2131820580;
    public static final int abc_toolbar_collapse_description = 2131820581;
    /**
     * After abc_toolbar_collapse_description (2131820581), the next value here is 2131820601, a
     * jump of twenty. app_name, declared further down, takes 2131820600, one below this entry.
     */
    public static final int appbar_scrolling_view_behavior = 2131820601;
    public static final int bottom_sheet_behavior = 2131820602;
    /**
     * call_phone is 2131820608. camera_error and cancel, declared near the end, take the next two
     * values, 2131820609 and 2131820610, ahead of character_counter_content_description at
     * 2131820611.
     */
    public static final int call_phone = 2131820608;
    public static final int character_counter_content_description = 2131820611;
    /**
     * character_counter_pattern skips 2131820612, which no field in this class holds.
     */
    public static final int character_counter_pattern = 2131820613;
    public static final int core_lib_empty_data = 2131820619;
    public static final int data_error = 2131820621;
    public static final int data_refresh = 2131820623;
    public static final int define_roundedimageview = 2131820625;
    public static final int error_view_hint = 2131820627;
    public static final int fab_transformation_scrim_behavior = 2131820629;
    public static final int fab_transformation_sheet_behavior = 2131820630;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820643;
    /**
     * The image_ entries run from 2131820689 to 2131820697 but skip 2131820692. image_index,
     * declared later, holds that value.
     */
    public static final int image_cancel = 2131820689;
    public static final int image_clip = 2131820690;
    public static final int image_done = 2131820691;
    public static final int image_mosaic_tip = 2131820693;
    public static final int image_reset = 2131820694;
    public static final int image_rotate = 2131820695;
    public static final int image_text = 2131820696;
    public static final int image_undo = 2131820697;
    /**
     * The ip_ entries follow image_undo directly, eleven in a row from 2131820698 to 2131820708.
     */
    public static final int ip_all_images = 2131820698;
    public static final int ip_complete = 2131820699;
    public static final int ip_folder_image_count = 2131820700;
    public static final int ip_origin = 2131820701;
    public static final int ip_origin_size = 2131820702;
    public static final int ip_photo_crop = 2131820703;
    public static final int ip_preview = 2131820704;
    public static final int ip_preview_count = 2131820705;
    public static final int ip_preview_image_count = 2131820706;
    public static final int ip_select_complete = 2131820707;
    public static final int ip_select_limit = 2131820708;
    public static final int lib_image_picker_not_folder_list = 2131820712;
    /**
     * Nine library_roundedimageview_ entries are consecutive, from 2131820713 to 2131820721, right
     * after lib_image_picker_not_folder_list.
     */
    public static final int library_roundedimageview_author = 2131820713;
    public static final int library_roundedimageview_authorWebsite = 2131820714;
    public static final int library_roundedimageview_isOpenSource = 2131820715;
    public static final int library_roundedimageview_libraryDescription = 2131820716;
    public static final int library_roundedimageview_libraryName = 2131820717;
    public static final int library_roundedimageview_libraryVersion = 2131820718;
    public static final int library_roundedimageview_libraryWebsite = 2131820719;
    public static final int library_roundedimageview_licenseId = 2131820720;
    public static final int library_roundedimageview_repositoryLink = 2131820721;
    public static final int load_more_done = 2131820722;
    public static final int load_more_loading = 2131820723;
    public static final int mtrl_chip_close_icon_content_description = 2131820754;
    public static final int no_network_view_hint = 2131820790;
    public static final int password_toggle_content_description = 2131820791;
    public static final int path_password_eye = 2131820792;
    public static final int path_password_eye_mask_strike_through = 2131820793;
    public static final int path_password_eye_mask_visible = 2131820794;
    public static final int path_password_strike_through = 2131820795;
    /**
     * The pickerview_ values start at 2131820797, so 2131820796, between
     * path_password_strike_through and this entry, is held by no field.
     */
    public static final int pickerview_cancel = 2131820797;
    public static final int pickerview_day = 2131820798;
    public static final int pickerview_hours = 2131820799;
    public static final int pickerview_minutes = 2131820800;
    public static final int pickerview_month = 2131820801;
    public static final int pickerview_seconds = 2131820802;
    public static final int pickerview_submit = 2131820803;
    public static final int pickerview_year = 2131820804;
    public static final int search_menu_title = 2131820839;
    public static final int status_bar_notification_info_overflow = 2131820857;
    /**
     * From 2131820858 here, the str-prefixed entries climb by one through
     * strUpgradeDialogVersionLabel at 2131820881, twenty-four values in all.
     */
    public static final int strNetworkTipsCancelBtn = 2131820858;
    public static final int strNetworkTipsConfirmBtn = 2131820859;
    public static final int strNetworkTipsMessage = 2131820860;
    public static final int strNetworkTipsTitle = 2131820861;
    public static final int strNotificationClickToContinue = 2131820862;
    public static final int strNotificationClickToInstall = 2131820863;
    public static final int strNotificationClickToRetry = 2131820864;
    public static final int strNotificationClickToView = 2131820865;
    public static final int strNotificationDownloadError = 2131820866;
    public static final int strNotificationDownloadSucc = 2131820867;
    public static final int strNotificationDownloading = 2131820868;
    public static final int strNotificationHaveNewVersion = 2131820869;
    public static final int strToastCheckUpgradeError = 2131820870;
    public static final int strToastCheckingUpgrade = 2131820871;
    public static final int strToastYourAreTheLatestVersion = 2131820872;
    public static final int strUpgradeDialogCancelBtn = 2131820873;
    public static final int strUpgradeDialogContinueBtn = 2131820874;
    public static final int strUpgradeDialogFeatureLabel = 2131820875;
    public static final int strUpgradeDialogFileSizeLabel = 2131820876;
    public static final int strUpgradeDialogInstallBtn = 2131820877;
    public static final int strUpgradeDialogRetryBtn = 2131820878;
    public static final int strUpgradeDialogUpdateTimeLabel = 2131820879;
    public static final int strUpgradeDialogUpgradeBtn = 2131820880;
    public static final int strUpgradeDialogVersionLabel = 2131820881;
    /**
     * The fields from here to the end are out of numeric order and fill gaps above. For example,
     * app_name at 2131820600 sits one below appbar_scrolling_view_behavior at 2131820601.
     */
    public static final int app_name = 2131820600;
    public static final int cancel = 2131820610;
    public static final int deal_pic = 2131820624;
    public static final int image_index = 2131820692;
    /**
     * scan_code_title (2131820837) is declared before scan_code_tip_bar_code_line (2131820836),
     * the reverse of their value order. scan_image_from_album adds 2131820838, just below
     * search_menu_title at 2131820839.
     */
    public static final int scan_code_title = 2131820837;
    public static final int scan_code_tip_bar_code_line = 2131820836;
    /**
     * text_cancel and text_confirm, at 2131820886 and 2131820887, are the two highest values in
     * the class, above strUpgradeDialogVersionLabel at 2131820881.
     */
    public static final int text_cancel = 2131820886;
    public static final int text_confirm = 2131820887;
    public static final int camera_error = 2131820609;
    public static final int scan_image_from_album = 2131820838;
}
