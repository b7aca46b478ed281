/*
 * Maps each Android layout resource name to the integer ID that Android APIs such as
 * LayoutInflater.inflate and Activity.setContentView take to inflate that layout. Every entry is a
 * public static final int set from a literal, so it is a compile-time constant that javac copies
 * into any class that reads it. A caller compiled against one value keeps that value until it is
 * recompiled. Each ID resolves only against the resource table it was generated with, and
 * Resources throws Resources.NotFoundException for a number that table does not hold. Names are in
 * sorted order, and the values rise with them, with gaps.
 */
package com.syvara.twlib;

/**
 * The class is final and holds only static fields, so it cannot be subclassed and all access is
 * static. Every ID here has the same int type as the string, mipmap, raw and xml IDs, so the
 * compiler will not reject a non-layout ID passed where a layout ID is expected.
 */
public final class R$layout {
    /**
     * This is the lowest value in the class. All layout IDs lie from 2131492864 to 2131493172, a
     * range that overlaps none of the mipmap, raw, string or xml values, so no layout ID equals an
     * ID from those classes.
     */
    public static final int __picker_activity_camera = 2131492864;
    public static final int __picker_activity_photo_pager = 2131492865;
    public static final int __picker_activity_photo_picker = 2131492866;
    public static final int __picker_fragment_photo_picker = 2131492867;
    public static final int __picker_item_directory = 2131492868;
    public static final int __picker_item_photo = 2131492869;
    public static final int __picker_picker_fragment_image_pager = 2131492870;
    public static final int __picker_picker_item_pager = 2131492871;
    public static final int __picker_view_titlebar = 2131492872;
    public static final int abc_action_bar_title_item = 2131492873;
    public static final int abc_action_bar_up_container = 2131492874;
    public static final int abc_action_menu_item_layout = 2131492875;
    public static final int abc_action_menu_layout = 2131492876;
    public static final int abc_action_mode_bar = 2131492877;
    public static final int abc_action_mode_close_item_material = 2131492878;
    public static final int abc_activity_chooser_view = 2131492879;
    public static final int abc_activity_chooser_view_list_item = 2131492880;
    public static final int abc_alert_dialog_button_bar_material = 2131492881;
    public static final int abc_alert_dialog_material = 2131492882;
    public static final int abc_alert_dialog_title_material = 2131492883;
    public static final int abc_cascading_menu_item_layout = 2131492884;
    public static final int abc_dialog_title_material = 2131492885;
    public static final int abc_expanded_menu_layout = 2131492886;
    public static final int abc_list_menu_item_checkbox = 2131492887;
    public static final int abc_list_menu_item_icon = 2131492888;
    public static final int abc_list_menu_item_layout = 2131492889;
    public static final int abc_list_menu_item_radio = 2131492890;
    public static final int abc_popup_menu_header_item_layout = 2131492891;
    public static final int abc_popup_menu_item_layout = 2131492892;
    public static final int abc_screen_content_include = 2131492893;
    public static final int abc_screen_simple = 2131492894;
    public static final int abc_screen_simple_overlay_action_mode = 2131492895;
    public static final int abc_screen_toolbar = 2131492896;
    public static final int abc_search_dropdown_item_icons_2line = 2131492897;
    public static final int abc_search_view = 2131492898;
    public static final int abc_select_dialog_material = 2131492899;
    public static final int abc_tooltip = 2131492900;
    /**
     * The sequence skips here: abc_tooltip is 2131492900 and this is 2131492902, so no field in
     * this class holds 2131492901. The IDs are not dense and cannot be computed from a name's
     * position in the list.
     */
    public static final int activity_base_toolbar = 2131492902;
    public static final int activity_beta_active_alert = 2131492903;
    public static final int activity_common_web = 2131492904;
    public static final int activity_container = 2131492905;
    /**
     * Another single skip, from 2131492905 to 2131492907, leaves 2131492906 without a field here.
     */
    public static final int activity_image_crop = 2131492907;
    public static final int activity_image_grid = 2131492908;
    public static final int activity_image_preview = 2131492909;
    public static final int activity_images_show = 2131492910;
    /**
     * The values jump from 2131492910 to 2131492915, so four values have no field in this class.
     */
    public static final int activity_scan_code = 2131492915;
    public static final int adapter_camera_item = 2131492918;
    public static final int adapter_folder_list_item = 2131492919;
    public static final int adapter_image_list_item = 2131492920;
    /**
     * From 2131492920 to 2131492926, five values are unassigned in this class.
     */
    public static final int core_lib_item_empty_layout = 2131492926;
    public static final int custom_dialog = 2131492927;
    public static final int design_bottom_navigation_item = 2131492928;
    public static final int design_bottom_sheet_dialog = 2131492929;
    public static final int design_layout_snackbar = 2131492930;
    public static final int design_layout_snackbar_include = 2131492931;
    public static final int design_layout_tab_icon = 2131492932;
    public static final int design_layout_tab_text = 2131492933;
    public static final int design_menu_item_action_area = 2131492934;
    public static final int design_navigation_item = 2131492935;
    public static final int design_navigation_item_header = 2131492936;
    public static final int design_navigation_item_separator = 2131492937;
    public static final int design_navigation_item_subheader = 2131492938;
    public static final int design_navigation_menu = 2131492939;
    public static final int design_navigation_menu_item = 2131492940;
    /**
     * The gap from 2131492940 to 2131492945 leaves four values without a field.
     */
    public static final int dialog_confirm = 2131492945;
    public static final int dialog_loading = 2131492946;
    public static final int dialog_remind = 2131492947;
    public static final int empty_view = 2131492948;
    public static final int error_view = 2131492949;
    /**
     * The values jump from 2131492949 to 2131492996, so 46 values between them belong to no field
     * here. This is the widest gap in the first half of the table.
     */
    public static final int image_color_layout = 2131492996;
    public static final int image_edit_activity = 2131492997;
    public static final int image_edit_clip_layout = 2131492998;
    public static final int image_edit_opt_layout = 2131492999;
    public static final int image_text_dialog = 2131493000;
    public static final int include_pickerview_topbar = 2131493001;
    public static final int include_top_bar = 2131493002;
    /**
     * The gap from 2131493002 to 2131493024 leaves 21 values without a field.
     */
    public static final int item_image_show = 2131493024;
    public static final int item_image_upload = 2131493025;
    /**
     * The values go from 2131493025 to 2131493061, skipping 35. The next entry skips one more,
     * 2131493062.
     */
    public static final int layout_basepickerview = 2131493061;
    public static final int layout_common_toolbar = 2131493063;
    public static final int layout_custom_load_more_view = 2131493064;
    public static final int layout_pop_select_photo = 2131493065;
    public static final int layout_toast = 2131493066;
    public static final int loading_view = 2131493067;
    /**
     * The values jump from 2131493067 to 2131493099, leaving 31 unassigned.
     */
    public static final int mtrl_layout_snackbar = 2131493099;
    public static final int mtrl_layout_snackbar_include = 2131493100;
    /**
     * From 2131493100 to 2131493111, ten values are skipped.
     */
    public static final int no_network_view = 2131493111;
    /**
     * This entry and the fourteen after it are one unbroken run, 2131493112 through 2131493126,
     * each one greater than the last.
     */
    public static final int notification_action = 2131493112;
    public static final int notification_action_tombstone = 2131493113;
    public static final int notification_media_action = 2131493114;
    public static final int notification_media_cancel_action = 2131493115;
    public static final int notification_template_big_media = 2131493116;
    public static final int notification_template_big_media_custom = 2131493117;
    public static final int notification_template_big_media_narrow = 2131493118;
    public static final int notification_template_big_media_narrow_custom = 2131493119;
    public static final int notification_template_custom_big = 2131493120;
    public static final int notification_template_icon_group = 2131493121;
    public static final int notification_template_lines_media = 2131493122;
    public static final int notification_template_media = 2131493123;
    public static final int notification_template_media_custom = 2131493124;
    public static final int notification_template_part_chronometer = 2131493125;
    public static final int notification_template_part_time = 2131493126;
    /**
     * A single skip, 2131493127, comes before this value.
     */
    public static final int pickerview_options = 2131493128;
    public static final int pickerview_time = 2131493129;
    public static final int pop_folder = 2131493130;
    public static final int pop_select_date = 2131493131;
    public static final int pop_select_option = 2131493132;
    /**
     * The gap from 2131493132 to 2131493137 leaves four values without a field.
     */
    public static final int select_dialog_item_material = 2131493137;
    public static final int select_dialog_multichoice_material = 2131493138;
    public static final int select_dialog_singlechoice_material = 2131493139;
    public static final int support_simple_spinner_dropdown_item = 2131493142;
    /**
     * The values jump from 2131493142 to 2131493160, skipping 17. The eight entries that follow,
     * through 2131493167, are consecutive.
     */
    public static final int tw_lib_fragment_bluetooth_open_door = 2131493160;
    public static final int tw_lib_fragment_lock_list_layout = 2131493161;
    public static final int tw_lib_fragment_lock_sort_recycler = 2131493162;
    public static final int tw_lib_item_alert_confirm_cancel_layout = 2131493163;
    public static final int tw_lib_item_lock_layout = 2131493164;
    public static final int tw_lib_item_lock_record_details = 2131493165;
    public static final int tw_lib_item_lock_sort_head_layout = 2131493166;
    public static final int tw_lib_title_layout = 2131493167;
    /**
     * This is the highest layout ID, reached after skipping four values past 2131493167. Every
     * other field in this class is smaller.
     */
    public static final int view_tab_item = 2131493172;
}
