/*
 * Maps drawable resource names to the int IDs that Android resource lookups take, with one public
 * static final field per name. Callers read a field and pass its value to an API that expects a
 * drawable ID; nothing here loads or holds a drawable. Most fields get their value inline, but
 * eight are blank finals filled in by the static initializer at the end of the class, so their
 * values exist only once class initialization has run. Every value shares the 0x7f08 upper half
 * and no two fields share a value, so each name resolves to exactly one ID.
 */
package com.google.android.material;

/**
 * The class is final, has only static fields and has an empty constructor, so it acts as a
 * namespace: fields are read as R$drawable.name and the class holds no per-instance state.
 */
public final class R$drawable {
        /**
         * Under Android's resource ID layout the top byte is the package and the next byte the
         * resource type, which is why every entry here begins 0x7f08. The low 16 bits number the
         * entry within the type: 0x001f here and 0x0020 on the next line, one apart.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08001f;
        public static final int abc_action_bar_item_background_material = 0x7f080020;
        public static final int abc_btn_borderless_material = 0x7f080021;
        public static final int abc_btn_check_material = 0x7f080022;
        public static final int abc_btn_check_material_anim = 0x7f080023;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080024;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080025;
        public static final int abc_btn_colored_material = 0x7f080026;
        public static final int abc_btn_default_mtrl_shape = 0x7f080027;
        public static final int abc_btn_radio_material = 0x7f080028;
        public static final int abc_btn_radio_material_anim = 0x7f080029;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08002a;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08002b;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08002c;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08002d;
        public static final int abc_cab_background_internal_bg = 0x7f08002e;
        public static final int abc_cab_background_top_material = 0x7f08002f;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080030;
        public static final int abc_control_background_material = 0x7f080031;
        public static final int abc_dialog_material_background = 0x7f080032;
        public static final int abc_edit_text_material = 0x7f080033;
        public static final int abc_ic_ab_back_material = 0x7f080034;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080035;
        public static final int abc_ic_clear_material = 0x7f080036;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080037;
        public static final int abc_ic_go_search_api_material = 0x7f080038;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080039;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08003a;
        public static final int abc_ic_menu_overflow_material = 0x7f08003b;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08003c;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08003d;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08003e;
        public static final int abc_ic_search_api_material = 0x7f08003f;
        public static final int abc_ic_star_black_16dp = 0x7f080040;
        public static final int abc_ic_star_black_36dp = 0x7f080041;
        public static final int abc_ic_star_black_48dp = 0x7f080042;
        public static final int abc_ic_star_half_black_16dp = 0x7f080043;
        public static final int abc_ic_star_half_black_36dp = 0x7f080044;
        public static final int abc_ic_star_half_black_48dp = 0x7f080045;
        public static final int abc_ic_voice_search_api_material = 0x7f080046;
        public static final int abc_item_background_holo_dark = 0x7f080047;
        public static final int abc_item_background_holo_light = 0x7f080048;
        public static final int abc_list_divider_material = 0x7f080049;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08004a;
        public static final int abc_list_focused_holo = 0x7f08004b;
        public static final int abc_list_longpressed_holo = 0x7f08004c;
        public static final int abc_list_pressed_holo_dark = 0x7f08004d;
        public static final int abc_list_pressed_holo_light = 0x7f08004e;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f08004f;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080050;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080051;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080052;
        public static final int abc_list_selector_holo_dark = 0x7f080053;
        public static final int abc_list_selector_holo_light = 0x7f080054;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080055;
        public static final int abc_popup_background_mtrl_mult = 0x7f080056;
        public static final int abc_ratingbar_indicator_material = 0x7f080057;
        public static final int abc_ratingbar_material = 0x7f080058;
        public static final int abc_ratingbar_small_material = 0x7f080059;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005a;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005b;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08005c;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08005d;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f08005e;
        public static final int abc_seekbar_thumb_material = 0x7f08005f;
        public static final int abc_seekbar_tick_mark_material = 0x7f080060;
        public static final int abc_seekbar_track_material = 0x7f080061;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080062;
        public static final int abc_spinner_textfield_background_material = 0x7f080063;
        public static final int abc_switch_thumb_material = 0x7f080064;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080065;
        public static final int abc_tab_indicator_material = 0x7f080066;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f080067;
        public static final int abc_text_cursor_material = 0x7f080068;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080069;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f08006a;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08006b;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08006c;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08006d;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f08006e;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f08006f;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080070;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080071;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080072;
        public static final int abc_textfield_search_material = 0x7f080073;
        public static final int abc_vector_test = 0x7f080074;
        /**
         * Values climb with the field order but not always by one. After abc_vector_test at
         * 0x7f080074 this field is 0x7f080080, so the eleven IDs in between (0x75 through 0x7f in
         * the low byte) have no name in this class.
         */
        public static final int avd_hide_password = 0x7f080080;
        public static final int avd_show_password = 0x7f080081;
        /**
         * The eight checkbox and radio-button IDs run from 0x7f0800d7 to 0x7f0800de in steps of
         * one, with no gaps.
         */
        public static final int btn_checkbox_checked_mtrl = 0x7f0800d7;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800d8;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f0800d9;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800da;
        public static final int btn_radio_off_mtrl = 0x7f0800db;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800dc;
        public static final int btn_radio_on_mtrl = 0x7f0800dd;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800de;
        /**
         * Declared without a value, so as a static final it must be assigned exactly once in a
         * static initializer, which the block at the end of the class does. Because it is not
         * initialized with a constant expression, it is not a compile-time constant. Other classes
         * read it at run time instead of copying the number into their own code, and it cannot
         * serve as a switch case label.
         */
        public static final int design_bottom_navigation_item_background;
        public static final int design_fab_background = 0x7f0800e2;
        public static final int design_ic_visibility = 0x7f0800e3;
        public static final int design_ic_visibility_off = 0x7f0800e4;
        /**
         * Another blank final. Its value 0x7f0800e5 from the static block lands between
         * design_ic_visibility_off (0x7f0800e4) and design_snackbar_background (0x7f0800e6), so
         * the ascending order holds across inline and deferred assignments alike.
         */
        public static final int design_password_eye;
        public static final int design_snackbar_background = 0x7f0800e6;
        public static final int ic_clock_black_24dp = 0x7f0800f1;
        public static final int ic_keyboard_black_24dp = 0x7f0800fe;
        public static final int ic_mtrl_checked_circle = 0x7f08010a;
        public static final int ic_mtrl_chip_checked_black = 0x7f08010b;
        public static final int ic_mtrl_chip_checked_circle = 0x7f08010c;
        public static final int ic_mtrl_chip_close_circle = 0x7f08010d;
        public static final int material_cursor_drawable = 0x7f080148;
        /**
         * Paired with material_ic_edit_black_24dp two lines down. The static block gives them
         * 0x7f080149 and 0x7f08014b, filling the odd slots between the inline values 0x7f080148,
         * 0x7f08014a and 0x7f08014c.
         */
        public static final int material_ic_calendar_black_24dp;
        public static final int material_ic_clear_black_24dp = 0x7f08014a;
        public static final int material_ic_edit_black_24dp;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08014c;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08014d;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08014e;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08014f;
        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080150;
        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080151;
        public static final int mtrl_dialog_background = 0x7f080152;
        /**
         * This field, mtrl_ic_arrow_drop_down and mtrl_ic_cancel are blank finals set in the
         * static block to 0x7f080153, 0x7f080154 and 0x7f080156, interleaved with the inline
         * 0x7f080155 and 0x7f080157.
         */
        public static final int mtrl_dropdown_arrow;
        public static final int mtrl_ic_arrow_drop_down;
        public static final int mtrl_ic_arrow_drop_up = 0x7f080155;
        public static final int mtrl_ic_cancel;
        public static final int mtrl_ic_error = 0x7f080157;
        public static final int mtrl_popupmenu_background = 0x7f080158;
        public static final int mtrl_popupmenu_background_dark = 0x7f080159;
        public static final int mtrl_tabs_default_indicator = 0x7f08015a;
        /**
         * Set in the static block to 0x7f08015b. The next field starts at 0x7f08015d, so
         * 0x7f08015c has no name here.
         */
        public static final int navigation_empty_icon;
        public static final int notification_action_background = 0x7f08015d;
        public static final int notification_bg = 0x7f08015e;
        public static final int notification_bg_low = 0x7f08015f;
        public static final int notification_bg_low_normal = 0x7f080160;
        public static final int notification_bg_low_pressed = 0x7f080161;
        public static final int notification_bg_normal = 0x7f080162;
        public static final int notification_bg_normal_pressed = 0x7f080163;
        public static final int notification_icon_background = 0x7f080164;
        public static final int notification_template_icon_bg = 0x7f080165;
        public static final int notification_template_icon_low_bg = 0x7f080166;
        public static final int notification_tile_bg = 0x7f080167;
        public static final int notify_panel_notification_icon_bg = 0x7f080168;
        /**
         * After notify_panel_notification_icon_bg at 0x7f080168 the values jump to 0x7f08018d. The
         * last three fields close the class at 0x7f08018f.
         */
        public static final int test_custom_background = 0x7f08018d;
        public static final int tooltip_frame_dark = 0x7f08018e;
        public static final int tooltip_frame_light = 0x7f08018f;

        static {
            // Runs once, when the class is initialized, before outside code can read any of these
            // eight fields. The language requires each blank final to be assigned exactly once, so
            // dropping or duplicating a line here fails to compile. Each value slots into the gap
            // its field leaves in the ascending inline sequence.
            design_bottom_navigation_item_background = 0x7f0800e1;
            design_password_eye = 0x7f0800e5;
            material_ic_calendar_black_24dp = 0x7f080149;
            material_ic_edit_black_24dp = 0x7f08014b;
            mtrl_dropdown_arrow = 0x7f080153;
            mtrl_ic_arrow_drop_down = 0x7f080154;
            mtrl_ic_cancel = 0x7f080156;
            // Last of the eight deferred assignments. Together they cover every field declared
            // above without an initializer.
            navigation_empty_icon = 0x7f08015b;
        }

        /**
         * Public no-argument constructor with an empty body. An instance carries no state, since
         * every field is static, so the fields are read through the class name.
         */
        public R$drawable() {
        }
    }
