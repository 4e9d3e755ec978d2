/*
 * Maps names to fixed int values, one public static final field per name, and holds nothing else.
 * All 117 values start with the same upper 16 bits, 0x7f07, and rise strictly from top to bottom,
 * so no two fields share a value. Drawables uses 0x7f08 for the same bits, so no value here can
 * match one there. Each initializer is a literal, which makes every field a compile-time constant
 * that the compiler copies into any class that reads it.
 */
package app.res;

/**
 * The class is final, declares no constructor and has no instance fields, so creating an instance
 * gives nothing to use. Callers only read the static fields. Because callers hold copies of the
 * literal values, changing a number here has no effect on a class compiled earlier until that
 * class is compiled again. These constants are also constant expressions, so they can be used as
 * case labels in a switch, and two fields with equal values would make such a switch fail to
 * compile.
 */
public final class Dimens {

	/**
	 * From here through 0x7f070053 the values run without a break, each one more than the one
	 * above it. That is 0x53 - 0x06 + 1 = 78 fields, listed in ASCII name order. Putting a field
	 * in the middle of the list with the next free number would break the pairing of sorted names
	 * with rising values.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070006;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f070007;
	public static final int abc_action_bar_default_height_material = 0x7f070008;
	public static final int abc_action_bar_default_padding_end_material = 0x7f070009;
	public static final int abc_action_bar_default_padding_start_material = 0x7f07000a;
	public static final int abc_action_bar_elevation_material = 0x7f07000b;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000c;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000d;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000e;
	public static final int abc_action_bar_stacked_max_height = 0x7f07000f;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f070010;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070011;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070012;
	public static final int abc_action_button_min_height_material = 0x7f070013;
	public static final int abc_action_button_min_width_material = 0x7f070014;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070015;
	public static final int abc_alert_dialog_button_bar_height = 0x7f070016;
	public static final int abc_alert_dialog_button_dimen = 0x7f070017;
	public static final int abc_button_inset_horizontal_material = 0x7f070018;
	public static final int abc_button_inset_vertical_material = 0x7f070019;
	public static final int abc_button_padding_horizontal_material = 0x7f07001a;
	public static final int abc_button_padding_vertical_material = 0x7f07001b;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f07001c;
	public static final int abc_config_prefDialogWidth = 0x7f07001d;
	public static final int abc_control_corner_material = 0x7f07001e;
	public static final int abc_control_inset_material = 0x7f07001f;
	public static final int abc_control_padding_material = 0x7f070020;
	public static final int abc_dialog_corner_radius_material = 0x7f070021;
	public static final int abc_dialog_fixed_height_major = 0x7f070022;
	public static final int abc_dialog_fixed_height_minor = 0x7f070023;
	public static final int abc_dialog_fixed_width_major = 0x7f070024;
	public static final int abc_dialog_fixed_width_minor = 0x7f070025;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070026;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f070027;
	public static final int abc_dialog_min_width_major = 0x7f070028;
	public static final int abc_dialog_min_width_minor = 0x7f070029;
	public static final int abc_dialog_padding_material = 0x7f07002a;
	public static final int abc_dialog_padding_top_material = 0x7f07002b;
	public static final int abc_dialog_title_divider_material = 0x7f07002c;
	/**
	 * The two disabled_alpha entries with the abc_ prefix take 0x7f07002d and 0x7f07002e. The
	 * entries at 0x7f070099 and 0x7f07009a, which have no prefix, are separate fields with their
	 * own values, so reading one pair gives nothing of the other.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f07002d;
	public static final int abc_disabled_alpha_material_light = 0x7f07002e;
	public static final int abc_dropdownitem_icon_width = 0x7f07002f;
	public static final int abc_dropdownitem_text_padding_left = 0x7f070030;
	public static final int abc_dropdownitem_text_padding_right = 0x7f070031;
	public static final int abc_edit_text_inset_bottom_material = 0x7f070032;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f070033;
	public static final int abc_edit_text_inset_top_material = 0x7f070034;
	public static final int abc_floating_window_z = 0x7f070035;
	public static final int abc_list_item_height_large_material = 0x7f070036;
	public static final int abc_list_item_height_material = 0x7f070037;
	public static final int abc_list_item_height_small_material = 0x7f070038;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070039;
	public static final int abc_panel_menu_list_width = 0x7f07003a;
	public static final int abc_progress_bar_height_material = 0x7f07003b;
	public static final int abc_search_view_preferred_height = 0x7f07003c;
	public static final int abc_search_view_preferred_width = 0x7f07003d;
	public static final int abc_seekbar_track_background_height_material = 0x7f07003e;
	public static final int abc_seekbar_track_progress_height_material = 0x7f07003f;
	public static final int abc_select_dialog_padding_start_material = 0x7f070040;
	public static final int abc_switch_padding = 0x7f070041;
	public static final int abc_text_size_body_1_material = 0x7f070042;
	public static final int abc_text_size_body_2_material = 0x7f070043;
	public static final int abc_text_size_button_material = 0x7f070044;
	public static final int abc_text_size_caption_material = 0x7f070045;
	public static final int abc_text_size_display_1_material = 0x7f070046;
	public static final int abc_text_size_display_2_material = 0x7f070047;
	public static final int abc_text_size_display_3_material = 0x7f070048;
	public static final int abc_text_size_display_4_material = 0x7f070049;
	public static final int abc_text_size_headline_material = 0x7f07004a;
	public static final int abc_text_size_large_material = 0x7f07004b;
	public static final int abc_text_size_medium_material = 0x7f07004c;
	public static final int abc_text_size_menu_header_material = 0x7f07004d;
	public static final int abc_text_size_menu_material = 0x7f07004e;
	public static final int abc_text_size_small_material = 0x7f07004f;
	public static final int abc_text_size_subhead_material = 0x7f070050;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f070051;
	public static final int abc_text_size_title_material = 0x7f070052;
	public static final int abc_text_size_title_material_toolbar = 0x7f070053;

	/**
	 * The values jump from 0x7f070053 to 0x7f070062 here. No field in this class holds any of the
	 * 14 numbers from 0x7f070054 through 0x7f070061. The compat_ entries then run again one apart,
	 * through 0x7f070068.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f070062;
	public static final int compat_button_inset_vertical_material = 0x7f070063;
	public static final int compat_button_padding_horizontal_material = 0x7f070064;
	public static final int compat_button_padding_vertical_material = 0x7f070065;
	public static final int compat_control_corner_material = 0x7f070066;
	public static final int compat_notification_large_icon_max_height = 0x7f070067;
	public static final int compat_notification_large_icon_max_width = 0x7f070068;
	/**
	 * Counting restarts at 0x7f070099 after the compat_ run ends at 0x7f070068. The next jump, to
	 * 0x7f0700a7 for the highlight entries, also leaves numbers unused, and the names still sort
	 * above the compat_ ones.
	 */
	public static final int disabled_alpha_material_dark = 0x7f070099;
	public static final int disabled_alpha_material_light = 0x7f07009a;
	public static final int highlight_alpha_material_colored = 0x7f0700a7;
	public static final int highlight_alpha_material_dark = 0x7f0700a8;
	public static final int highlight_alpha_material_light = 0x7f0700a9;
	public static final int hint_alpha_material_dark = 0x7f0700aa;
	public static final int hint_alpha_material_light = 0x7f0700ab;
	public static final int hint_pressed_alpha_material_dark = 0x7f0700ac;
	public static final int hint_pressed_alpha_material_light = 0x7f0700ad;
	/**
	 * Jumps from 0x7f0700ad to 0x7f07015f, then runs 15 fields one apart through 0x7f07016d. In
	 * ASCII order the names go action_, big_, content_, large_, main_, media_, right_, small_,
	 * subtext_, top_, and top_pad comes before top_pad_large_text because it is shorter.
	 */
	public static final int notification_action_icon_size = 0x7f07015f;
	public static final int notification_action_text_size = 0x7f070160;
	public static final int notification_big_circle_margin = 0x7f070161;
	public static final int notification_content_margin_start = 0x7f070162;
	public static final int notification_large_icon_height = 0x7f070163;
	public static final int notification_large_icon_width = 0x7f070164;
	public static final int notification_main_column_padding_top = 0x7f070165;
	public static final int notification_media_narrow_margin = 0x7f070166;
	public static final int notification_right_icon_size = 0x7f070167;
	public static final int notification_right_side_padding_top = 0x7f070168;
	public static final int notification_small_icon_background_padding = 0x7f070169;
	public static final int notification_small_icon_size_as_large = 0x7f07016a;
	public static final int notification_subtext_size = 0x7f07016b;
	public static final int notification_top_pad = 0x7f07016c;
	public static final int notification_top_pad_large_text = 0x7f07016d;

	/**
	 * After 0x7f07016d the next value is 0x7f070177, so the 9 numbers 0x7f07016e through
	 * 0x7f070176 are unused here. The last eight fields run one apart through 0x7f07017e.
	 */
	public static final int tooltip_corner_radius = 0x7f070177;
	public static final int tooltip_horizontal_padding = 0x7f070178;
	public static final int tooltip_margin = 0x7f070179;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f07017a;
	public static final int tooltip_precise_anchor_threshold = 0x7f07017b;
	public static final int tooltip_vertical_padding = 0x7f07017c;
	public static final int tooltip_y_offset_non_touch = 0x7f07017d;
	/**
	 * 0x7f07017e is the largest value in this class. Any field that compares values against a
	 * bound would find them all from 0x7f070006 to here.
	 */
	public static final int tooltip_y_offset_touch = 0x7f07017e;

}
