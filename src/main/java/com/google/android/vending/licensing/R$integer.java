package com.google.android.vending.licensing;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7F0E0002;
    public static final int abc_config_activityShortDur = 0x7F0E0003;
    public static final int animation_duration = 0x7F0E0004;
    public static final int app_bar_elevation_anim_duration = 0x7F0E0005;
    public static final int bottom_sheet_slide_duration = 0x7F0E0006;
    public static final int cancel_button_image_alpha = 0x7F0E0007;
    public static final int default_circle_indicator_orientation = 0x7F0E0008;
    public static final int default_title_indicator_footer_indicator_style = 0x7F0E0009;
    public static final int default_title_indicator_line_position = 0x7F0E000A;
    public static final int default_underline_indicator_fade_delay = 0x7F0E000B;
    public static final int default_underline_indicator_fade_length = 0x7F0E000C;
    public static final int design_snackbar_text_max_lines = 0x7F0E0001;
    public static final int google_play_services_version = 0x7F0E000D;
    public static final int status_bar_notification_info_maxnum = 0x7F0E000E;
}
