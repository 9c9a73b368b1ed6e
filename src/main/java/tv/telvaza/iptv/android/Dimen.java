/*
 * Holds a flat table of named int constants in one final class, with no methods and no instance
 * state, so each value is read through the class name, as Dimen.name. Every field except
 * mdtp_month_select_circle_radius gets an int literal as its initializer, so it is a compile-time
 * constant. The compiler copies such a value into each class that reads it. That one field is a
 * blank final, set by the static initializer at the end, so its value is fetched from this class
 * at run time and exists only once Dimen has been initialized. No call order or shared state is
 * involved, since no field depends on another.
 */
package tv.telvaza.iptv.android;

/**
 * Being final, the class cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, so new Dimen() compiles but yields an object with nothing in it. Every field is
 * static and is reached through the class name instead.
 */
public final class Dimen {
    /**
     * A static final int with a literal initializer is a constant variable. javac inlines its
     * value into every reading class, so editing a number here without recompiling those classes
     * leaves them holding the old value. It also means the field can serve as a switch case label
     * or an annotation element value.
     */
    public static final int abc_action_bar_content_inset_material = 2131492884;
    public static final int abc_action_bar_content_inset_with_nav = 2131492885;
    /**
     * Numbers do not follow declaration order. This field is 2131492865, below the 2131492884 and
     * 2131492885 declared just above it. Nothing here relies on order, so a new field can go
     * anywhere, but its value cannot be inferred from its neighbours.
     */
    public static final int abc_action_bar_default_height_material = 2131492865;
    public static final int abc_action_bar_default_padding_end_material = 2131492886;
    public static final int abc_action_bar_default_padding_start_material = 2131492887;
    public static final int abc_action_bar_elevation_material = 2131492901;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131492902;
    public static final int abc_action_bar_overflow_padding_end_material = 2131492903;
    public static final int abc_action_bar_overflow_padding_start_material = 2131492904;
    public static final int abc_action_bar_progress_bar_size = 2131492866;
    public static final int abc_action_bar_stacked_max_height = 2131492905;
    public static final int abc_action_bar_stacked_tab_max_width = 2131492906;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131492907;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131492908;
    public static final int abc_action_button_min_height_material = 2131492909;
    public static final int abc_action_button_min_width_material = 2131492910;
    public static final int abc_action_button_min_width_overflow_material = 2131492911;
    /**
     * This field holds 2131492864, the lowest number in the class, yet it is declared well after
     * the first field. That is another reason not to derive values from their position in the
     * list.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131492864;
    public static final int abc_button_inset_horizontal_material = 2131492912;
    public static final int abc_button_inset_vertical_material = 2131492913;
    public static final int abc_button_padding_horizontal_material = 2131492914;
    public static final int abc_button_padding_vertical_material = 2131492915;
    public static final int abc_cascading_menus_min_smallest_width = 2131492916;
    /**
     * Field names mix snake_case and camelCase, and readers must spell them exactly as written.
     * Renaming a literal-initialized field breaks source that names it. Already compiled classes
     * keep working, because they hold a copied number rather than a reference to the field.
     */
    public static final int abc_config_prefDialogWidth = 2131492877;
    public static final int abc_control_corner_material = 2131492917;
    public static final int abc_control_inset_material = 2131492918;
    public static final int abc_control_padding_material = 2131492919;
    public static final int abc_dialog_fixed_height_major = 2131492878;
    public static final int abc_dialog_fixed_height_minor = 2131492879;
    public static final int abc_dialog_fixed_width_major = 2131492880;
    public static final int abc_dialog_fixed_width_minor = 2131492881;
    public static final int abc_dialog_list_padding_vertical_material = 2131492920;
    public static final int abc_dialog_min_width_major = 2131492882;
    public static final int abc_dialog_min_width_minor = 2131492883;
    public static final int abc_dialog_padding_material = 2131492921;
    public static final int abc_dialog_padding_top_material = 2131492922;
    /**
     * This field and disabled_alpha_material_dark further down have near-identical names but
     * different values, 2131492923 here and 2131493010 there. They are not aliases, so picking one
     * in place of the other yields a different number.
     */
    public static final int abc_disabled_alpha_material_dark = 2131492923;
    public static final int abc_disabled_alpha_material_light = 2131492924;
    public static final int abc_dropdownitem_icon_width = 2131492925;
    public static final int abc_dropdownitem_text_padding_left = 2131492926;
    public static final int abc_dropdownitem_text_padding_right = 2131492927;
    public static final int abc_edit_text_inset_bottom_material = 2131492928;
    public static final int abc_edit_text_inset_horizontal_material = 2131492929;
    public static final int abc_edit_text_inset_top_material = 2131492930;
    public static final int abc_floating_window_z = 2131492931;
    public static final int abc_list_item_padding_horizontal_material = 2131492932;
    public static final int abc_panel_menu_list_width = 2131492933;
    public static final int abc_progress_bar_height_material = 2131492934;
    public static final int abc_search_view_preferred_height = 2131492935;
    public static final int abc_search_view_preferred_width = 2131492936;
    public static final int abc_seekbar_track_background_height_material = 2131492937;
    public static final int abc_seekbar_track_progress_height_material = 2131492938;
    public static final int abc_select_dialog_padding_start_material = 2131492939;
    public static final int abc_switch_padding = 2131492897;
    public static final int abc_text_size_body_1_material = 2131492940;
    public static final int abc_text_size_body_2_material = 2131492941;
    public static final int abc_text_size_button_material = 2131492942;
    public static final int abc_text_size_caption_material = 2131492943;
    public static final int abc_text_size_display_1_material = 2131492944;
    public static final int abc_text_size_display_2_material = 2131492945;
    public static final int abc_text_size_display_3_material = 2131492946;
    public static final int abc_text_size_display_4_material = 2131492947;
    public static final int abc_text_size_headline_material = 2131492948;
    public static final int abc_text_size_large_material = 2131492949;
    public static final int abc_text_size_medium_material = 2131492950;
    public static final int abc_text_size_menu_header_material = 2131492951;
    public static final int abc_text_size_menu_material = 2131492952;
    public static final int abc_text_size_small_material = 2131492953;
    public static final int abc_text_size_subhead_material = 2131492954;
    /**
     * Within this run the values interleave. abc_text_size_subhead_material is 2131492954 and this
     * field is 2131492867, then abc_text_size_title_material resumes at 2131492955. Alphabetical
     * neighbours can sit far apart numerically.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131492867;
    public static final int abc_text_size_title_material = 2131492955;
    public static final int abc_text_size_title_material_toolbar = 2131492868;
    public static final int action_bar_offset = 2131492956;
    public static final int activity_horizontal_margin = 2131492957;
    public static final int activity_vertical_margin = 2131492958;
    public static final int bottom_ellipsis_height = 2131492959;
    public static final int bottom_text_size = 2131492960;
    public static final int button_margin = 2131492961;
    public static final int cardview_compat_inset_shadow = 2131492962;
    public static final int cardview_default_elevation = 2131492963;
    public static final int cardview_default_radius = 2131492964;
    public static final int default_circle_indicator_radius = 2131492965;
    public static final int default_circle_indicator_stroke_width = 2131492966;
    public static final int default_line_indicator_gap_width = 2131492967;
    public static final int default_line_indicator_line_width = 2131492968;
    public static final int default_line_indicator_stroke_width = 2131492969;
    public static final int default_padding_bottom = 2131492970;
    public static final int default_padding_top = 2131492971;
    public static final int default_title_indicator_clip_padding = 2131492972;
    public static final int default_title_indicator_footer_indicator_height = 2131492973;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131492974;
    public static final int default_title_indicator_footer_line_height = 2131492975;
    public static final int default_title_indicator_footer_padding = 2131492976;
    public static final int default_title_indicator_text_size = 2131492977;
    public static final int default_title_indicator_title_padding = 2131492978;
    public static final int default_title_indicator_top_padding = 2131492979;
    /**
     * Fields sharing the design_ prefix form no structure of their own. The class is flat, so a
     * prefix groups names only, and finding every field with a prefix means matching names.
     */
    public static final int design_appbar_elevation = 2131492980;
    public static final int design_bottom_navigation_active_item_max_width = 2131492981;
    public static final int design_bottom_navigation_active_text_size = 2131492982;
    public static final int design_bottom_navigation_elevation = 2131492983;
    public static final int design_bottom_navigation_height = 2131492984;
    public static final int design_bottom_navigation_item_max_width = 2131492985;
    public static final int design_bottom_navigation_item_min_width = 2131492986;
    public static final int design_bottom_navigation_margin = 2131492987;
    public static final int design_bottom_navigation_shadow_height = 2131492988;
    public static final int design_bottom_navigation_text_size = 2131492989;
    public static final int design_bottom_sheet_modal_elevation = 2131492990;
    public static final int design_bottom_sheet_peek_height_min = 2131492991;
    public static final int design_fab_border_width = 2131492992;
    public static final int design_fab_elevation = 2131492993;
    public static final int design_fab_image_size = 2131492994;
    public static final int design_fab_size_mini = 2131492995;
    public static final int design_fab_size_normal = 2131492996;
    public static final int design_fab_translation_z_pressed = 2131492997;
    public static final int design_navigation_elevation = 2131492998;
    public static final int design_navigation_icon_padding = 2131492999;
    public static final int design_navigation_icon_size = 2131493000;
    public static final int design_navigation_max_width = 2131492888;
    public static final int design_navigation_padding_bottom = 2131493001;
    public static final int design_navigation_separator_vertical_padding = 2131493002;
    public static final int design_snackbar_action_inline_max_width = 2131492889;
    public static final int design_snackbar_background_corner_radius = 2131492890;
    public static final int design_snackbar_elevation = 2131493003;
    public static final int design_snackbar_extra_spacing_horizontal = 2131492891;
    public static final int design_snackbar_max_width = 2131492892;
    public static final int design_snackbar_min_width = 2131492893;
    public static final int design_snackbar_padding_horizontal = 2131493004;
    public static final int design_snackbar_padding_vertical = 2131493005;
    public static final int design_snackbar_padding_vertical_2lines = 2131492894;
    public static final int design_snackbar_text_size = 2131493006;
    public static final int design_tab_max_width = 2131493007;
    public static final int design_tab_scrollable_min_width = 2131492895;
    public static final int design_tab_text_size = 2131493008;
    public static final int design_tab_text_size_2line = 2131493009;
    /**
     * The value 2131493010 differs from abc_disabled_alpha_material_dark's 2131492923. Code
     * switching between the two names changes the number it passes along, even though the names
     * differ only by prefix.
     */
    public static final int disabled_alpha_material_dark = 2131493010;
    public static final int disabled_alpha_material_light = 2131493011;
    public static final int floating_label_text_size = 2131493012;
    public static final int highlight_alpha_material_colored = 2131493013;
    public static final int highlight_alpha_material_dark = 2131493014;
    public static final int highlight_alpha_material_light = 2131493015;
    public static final int hint_alpha_material_dark = 2131493016;
    public static final int hint_alpha_material_light = 2131493017;
    public static final int hint_margin_bottom = 2131493018;
    public static final int hint_pressed_alpha_material_dark = 2131493019;
    public static final int hint_pressed_alpha_material_light = 2131493020;
    public static final int hint_size = 2131493021;
    public static final int hint_small_size = 2131493022;
    public static final int imageView_playerMenu_size = 2131493023;
    public static final int imageView_playerMenu_sizeSmall = 2131493024;
    public static final int imageView_player_iconSize = 2131493025;
    public static final int imageView_smallPlayer_iconSize = 2131493026;
    public static final int imageView_weather_current_size = 2131493027;
    public static final int imageView_weather_day_size = 2131493028;
    public static final int inner_components_spacing = 2131493029;
    public static final int inner_padding_left = 2131493030;
    public static final int inner_padding_right = 2131493031;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131493032;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131493033;
    public static final int item_touch_helper_swipe_escape_velocity = 2131493034;
    /**
     * Of the fields with the mdtp_ prefix, only mdtp_month_select_circle_radius is not a
     * compile-time constant. Any switch statement or annotation that needs a constant must use one
     * of the others.
     */
    public static final int mdtp_ampm_label_size = 2131493035;
    public static final int mdtp_ampm_left_padding = 2131493036;
    public static final int mdtp_date_picker_component_width = 2131493037;
    public static final int mdtp_date_picker_header_height = 2131493038;
    public static final int mdtp_date_picker_header_text_size = 2131493039;
    public static final int mdtp_date_picker_view_animator_height = 2131493040;
    public static final int mdtp_day_number_select_circle_radius = 2131493041;
    public static final int mdtp_day_number_size = 2131493042;
    public static final int mdtp_dialog_height = 2131492869;
    public static final int mdtp_done_button_height = 2131493043;
    public static final int mdtp_done_label_size = 2131493044;
    public static final int mdtp_extra_time_label_margin = 2131493045;
    public static final int mdtp_footer_height = 2131493046;
    public static final int mdtp_header_height = 2131492870;
    public static final int mdtp_left_side_width = 2131492871;
    public static final int mdtp_material_button_height = 2131493047;
    public static final int mdtp_material_button_minwidth = 2131493048;
    public static final int mdtp_material_button_textpadding_horizontal = 2131493049;
    public static final int mdtp_material_button_textsize = 2131493050;
    public static final int mdtp_minimum_margin_sides = 2131493051;
    public static final int mdtp_minimum_margin_top_bottom = 2131493052;
    public static final int mdtp_month_day_label_text_size = 2131493053;
    public static final int mdtp_month_label_size = 2131493054;
    public static final int mdtp_month_list_item_header_height = 2131493055;
    /**
     * This is a blank final with no initializer here; the static block at the end assigns it. It
     * is therefore not a constant variable. Readers compile to a field access instead of an
     * inlined number, and the first such access triggers initialization of Dimen, which reading
     * the literal-initialized fields does not. It cannot be a switch case label. Renaming or
     * removing it makes already compiled readers fail at link time with NoSuchFieldError rather
     * than keep an old copy.
     */
    public static final int mdtp_month_select_circle_radius;
    public static final int mdtp_picker_dimen = 2131492872;
    public static final int mdtp_selected_calendar_layout_height = 2131493057;
    public static final int mdtp_selected_date_day_size = 2131492873;
    public static final int mdtp_selected_date_height = 2131493058;
    public static final int mdtp_selected_date_month_size = 2131492874;
    public static final int mdtp_selected_date_year_size = 2131492875;
    public static final int mdtp_separator_padding = 2131493059;
    public static final int mdtp_time_label_size = 2131493060;
    public static final int mdtp_time_picker_header_text_size = 2131493061;
    public static final int mdtp_time_picker_height = 2131492876;
    public static final int mdtp_year_label_height = 2131493062;
    public static final int mdtp_year_label_text_size = 2131493063;
    /**
     * navBarListWidth, navBarMinimizedWidth and navBarWidth are spelled in camelCase, unlike most
     * fields. Java treats names case-sensitively, so navbarwidth would not resolve to navBarWidth.
     */
    public static final int navBarListWidth = 2131493064;
    public static final int navBarMinimizedWidth = 2131493065;
    /**
     * Values are not contiguous. navBarMinimizedWidth is 2131493065 and this field is 2131493067,
     * and no field in the class holds 2131493066. Counting lines therefore cannot reproduce a
     * value.
     */
    public static final int navBarWidth = 2131493067;
    public static final int notification_action_icon_size = 2131493068;
    public static final int notification_action_text_size = 2131493069;
    public static final int notification_big_circle_margin = 2131493070;
    public static final int notification_content_margin_start = 2131492898;
    public static final int notification_large_icon_height = 2131493071;
    public static final int notification_large_icon_width = 2131493072;
    public static final int notification_main_column_padding_top = 2131492899;
    public static final int notification_media_narrow_margin = 2131492900;
    public static final int notification_right_icon_size = 2131493073;
    public static final int notification_right_side_padding_top = 2131492896;
    public static final int notification_small_icon_background_padding = 2131493074;
    public static final int notification_small_icon_size_as_large = 2131493075;
    public static final int notification_subtext_size = 2131493076;
    public static final int notification_top_pad = 2131493077;
    public static final int notification_top_pad_large_text = 2131493078;
    public static final int paddingLarge = 2131493079;
    public static final int paddingMedium = 2131493080;
    public static final int paddingMediumNegative = 2131493081;
    public static final int paddingSmall = 2131493082;
    public static final int paddingXLarge = 2131493083;
    public static final int paddingXMedium = 2131493084;
    public static final int paddingXSmall = 2131493085;
    public static final int paddingXXLarge = 2131493086;
    public static final int paddingXXMedium = 2131493087;
    /**
     * The same kind of gap appears here. paddingXXMedium is 2131493087 and section_reduction is
     * 2131493089, with nothing at 2131493088.
     */
    public static final int section_reduction = 2131493089;
    public static final int showcase_radius = 2131493090;
    public static final int showcase_radius_inner = 2131493091;
    public static final int showcase_radius_material = 2131493092;
    public static final int showcase_radius_outer = 2131493093;
    /**
     * The sequence jumps again. showcase_radius_outer is 2131493093, this field is 2131493096, and
     * subTitle_size is 2131493105. Any code that assumed neighbouring fields differ by one would
     * break across these steps.
     */
    public static final int sizeOfDialogMedium = 2131493096;
    public static final int subTitle_size = 2131493105;
    public static final int textSizeDefault = 2131493106;
    public static final int textSizeLarge = 2131493107;
    public static final int textSizeMedium = 2131493108;
    public static final int textSizeSmall = 2131493109;
    public static final int textSizeWeatherDegree = 2131493110;
    public static final int textSizeXLarge = 2131493111;
    public static final int textSizeXMedium = 2131493112;
    public static final int textSizeXSmall = 2131493113;
    public static final int textSizeXXLarge = 2131493114;
    public static final int textSizeXXXLarge = 2131493115;
    public static final int text_margin_bottom = 2131493116;
    public static final int text_padding = 2131493117;
    public static final int text_size = 2131493118;
    public static final int underline_stroke_width = 2131493119;
    public static final int underline_width = 2131493120;
    /**
     * At 2131493121 this is the largest value here, leaving 2147483647 − 2131493121 = 15990526
     * below Integer.MAX_VALUE. A literal above 2147483647 would not compile as an int. Adding
     * values such as these together overflows to a negative result, because two of them already
     * exceed the int range.
     */
    public static final int view_height = 2131493121;

    static {
        // As a blank final, this field must be assigned exactly once on every path through the
        // static initializer. Omitting the assignment is a "might not have been initialized"
        // compile error, and assigning it twice is also rejected. The block runs once, during
        // class initialization, before any read of the field sees a value. The number 2131493056
        // falls between mdtp_month_list_item_header_height's 2131493055 and
        // mdtp_selected_calendar_layout_height's 2131493057.
        mdtp_month_select_circle_radius = 2131493056;
    }
}
