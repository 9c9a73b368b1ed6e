package com.google.android.vending.licensing;

/**
 * Holds the app's view and item ids as int constants, one per name. Each value has the form
 * 0xPPTTEEEE: a package byte, a type byte, then a 16-bit entry index. Every value here has package
 * 0x7F and type 0x10, so they all belong to one resource type. The resource build tool assigns the
 * numbers; they are not picked by hand. Editing a number here does not change the resource table,
 * and a lookup with an altered number finds a different entry or none at all.
 */
public final class R$id {
    /**
     * Worked split: 0x7F100081 is package 0x7F, type 0x10, entry 0x0081, which is entry 129 of
     * this type. The field is static final, so javac copies the number into every class that reads
     * it. Changing it here without recompiling those classes leaves them holding the old number.
     */
    public static final int Accordion = 0x7F100081;
    public static final int Background2Foreground = 0x7F100082;
    public static final int CW270 = 0x7F1000A9;
    public static final int CW90 = 0x7F1000AA;
    public static final int ChasingDots = 0x7F100091;
    public static final int Circle = 0x7F100092;
    public static final int CubeGrid = 0x7F100093;
    public static final int CubeIn = 0x7F100083;
    public static final int Default = 0x7F100084;
    public static final int DepthPage = 0x7F100085;
    public static final int DoubleBounce = 0x7F100094;
    public static final int Fade = 0x7F100086;
    public static final int FadingCircle = 0x7F100095;
    public static final int FlipHorizontal = 0x7F100087;
    public static final int FlipPage = 0x7F100088;
    public static final int FoldingCube = 0x7F100096;
    public static final int Foreground2Background = 0x7F100089;
    public static final int Pulse = 0x7F100097;
    public static final int Random = 0x7F100098;
    public static final int RotateDown = 0x7F10008A;
    public static final int RotateUp = 0x7F10008B;
    public static final int RotatingPlane = 0x7F100099;
    public static final int Stack = 0x7F10008C;
    public static final int Tablet = 0x7F10008D;
    public static final int ThreeBounce = 0x7F10009A;
    public static final int WanderingCubes = 0x7F10009B;
    public static final int Wave = 0x7F10009C;
    public static final int ZoomIn = 0x7F10008E;
    public static final int ZoomOut = 0x7F10008F;
    public static final int ZoomOutSlide = 0x7F100090;
    /**
     * The names run in case-sensitive alphabetical order, with capitalised names first. The entry
     * numbers do not follow that order, so code must not assume that neighbouring names have
     * neighbouring or ascending ids.
     */
    public static final int accelerate = 0x7F1000AF;
    public static final int accelerateDecelerate = 0x7F1000B0;
    /**
     * action0 is 0x7F1001D0, entry 464, while its neighbour action_bar is entry 0x00DB, 219. The
     * entry index says nothing about which layout declares a view or where the view sits on
     * screen.
     */
    public static final int action0 = 0x7F1001D0;
    public static final int action_bar = 0x7F1000DB;
    /**
     * This is entry 0x0000, the lowest index of this type. Every constant here has the top byte
     * 0x7F, so each one is a positive int no lower than 0x7F100000. None of them can be 0 or
     * negative.
     */
    public static final int action_bar_activity_content = 0x7F100000;
    public static final int action_bar_container = 0x7F1000DA;
    public static final int action_bar_root = 0x7F1000D6;
    public static final int action_bar_spinner = 0x7F100001;
    public static final int action_bar_subtitle = 0x7F1000BB;
    public static final int action_bar_title = 0x7F1000BA;
    public static final int action_container = 0x7F1001CD;
    public static final int action_context_bar = 0x7F1000DC;
    public static final int action_divider = 0x7F1001DA;
    public static final int action_image = 0x7F1001CE;
    public static final int action_menu_divider = 0x7F100002;
    public static final int action_menu_presenter = 0x7F100003;
    public static final int action_mode_bar = 0x7F1000D8;
    public static final int action_mode_bar_stub = 0x7F1000D7;
    public static final int action_mode_close_button = 0x7F1000BC;
    public static final int action_text = 0x7F1001CF;
    public static final int actions = 0x7F1001E3;
    public static final int active = 0x7F100071;
    public static final int activity_chooser_view_content = 0x7F1000BD;
    public static final int add = 0x7F100036;
    public static final int adjust_height = 0x7F100069;
    public static final int adjust_width = 0x7F10006A;
    public static final int alertTitle = 0x7F1000C9;
    public static final int all = 0x7F10004B;
    public static final int always = 0x7F10006C;
    public static final int alwaysScroll = 0x7F100025;
    public static final int ampm_hitspace = 0x7F1001C1;
    public static final int ampm_hitspace_end = 0x7F1001CA;
    public static final int ampm_label = 0x7F1001C2;
    public static final int ampm_label_end = 0x7F1001CB;
    public static final int animator = 0x7F1001B5;
    public static final int animator_end = 0x7F1001B6;
    public static final int anticipate = 0x7F1000B1;
    public static final int anticipateOvershoot = 0x7F1000B2;
    public static final int anvil = 0x7F10004F;
    public static final int auto = 0x7F10003D;
    public static final int auto_fit = 0x7F1000A8;
    public static final int backgroundImage = 0x7F1001A4;
    public static final int beginning = 0x7F100067;
    public static final int bevel = 0x7F100023;
    public static final int bottom = 0x7F10003E;
    public static final int bounce = 0x7F1000B3;
    public static final int butt = 0x7F100020;
    public static final int buttonPanel = 0x7F1000C4;
    public static final int cancel = 0x7F1001B8;
    public static final int cancel_action = 0x7F1001D1;
    public static final int cards = 0x7F100058;
    public static final int center = 0x7F10003F;
    public static final int center_horizontal = 0x7F100040;
    public static final int center_vertical = 0x7F100041;
    public static final int center_view = 0x7F1001BB;
    public static final int center_view_end = 0x7F1001C4;
    public static final int checkbox = 0x7F1000D2;
    public static final int chronometer = 0x7F1001DF;
    public static final int clip_horizontal = 0x7F100048;
    public static final int clip_vertical = 0x7F100049;
    public static final int clockwise = 0x7F1000AD;
    public static final int collapseActionView = 0x7F10006D;
    public static final int columnWidth = 0x7F1000A5;
    public static final int container = 0x7F1001EE;
    public static final int contentPanel = 0x7F1000CA;
    public static final int counterClockwise = 0x7F1000AE;
    public static final int crash_reporting_present = 0x7F10000C;
    public static final int curl = 0x7F100059;
    public static final int custom = 0x7F1000D0;
    public static final int customPanel = 0x7F1000CF;
    public static final int daimajia_indicator_wrapper = 0x7F1001A5;
    public static final int daimajia_slider_image = 0x7F1001FD;
    public static final int daimajia_slider_viewpager = 0x7F10020A;
    /**
     * Each _end name has its own entry, for example 0x01AE here against 0x01B3 for
     * date_picker_day_end. A lookup by one id never returns a view declared with the other, so
     * both must be looked up separately.
     */
    public static final int date_picker_day = 0x7F1001AE;
    public static final int date_picker_day_end = 0x7F1001B3;
    public static final int date_picker_header = 0x7F1001AA;
    public static final int date_picker_month = 0x7F1001AD;
    public static final int date_picker_month_and_day = 0x7F1001AC;
    public static final int date_picker_month_and_day_end = 0x7F1001B1;
    public static final int date_picker_month_end = 0x7F1001B2;
    public static final int date_picker_year = 0x7F1001AF;
    public static final int date_picker_year_end = 0x7F1001B4;
    public static final int dayNumberPicker = 0x7F100208;
    public static final int day_picker_selected_date_layout = 0x7F1001AB;
    public static final int day_picker_selected_date_layout_end = 0x7F1001B0;
    public static final int decelerate = 0x7F1000B4;
    public static final int decor_content_parent = 0x7F1000D9;
    public static final int default_activity_button = 0x7F1000C0;
    public static final int default_bottom_left_indicator = 0x7F10020D;
    public static final int default_bottom_right_indicator = 0x7F10020C;
    public static final int default_center_bottom_indicator = 0x7F10020B;
    public static final int default_center_top_indicator = 0x7F10020E;
    public static final int default_center_top_left_indicator = 0x7F100210;
    public static final int default_center_top_right_indicator = 0x7F10020F;
    public static final int description = 0x7F100200;
    public static final int descriptionTextView = 0x7F100209;
    public static final int description_layout = 0x7F1001FF;
    public static final int design_bottom_sheet = 0x7F100111;
    public static final int design_menu_item_action_area = 0x7F100118;
    public static final int design_menu_item_action_area_stub = 0x7F100117;
    public static final int design_menu_item_text = 0x7F100116;
    public static final int design_navigation_view = 0x7F100115;
    public static final int disableHome = 0x7F10002A;
    public static final int disabled = 0x7F100026;
    public static final int divider_info = 0x7F100185;
    public static final int done_background = 0x7F1001B7;
    public static final int doubleRipple = 0x7F100076;
    public static final int downToUp = 0x7F100079;
    public static final int edit_query = 0x7F1000DD;
    public static final int end = 0x7F100042;
    public static final int end_date_group = 0x7F1001F6;
    public static final int end_padder = 0x7F1001E9;
    public static final int enterAlways = 0x7F100031;
    public static final int enterAlwaysCollapsed = 0x7F100032;
    public static final int evaporate = 0x7F100050;
    public static final int exitUntilCollapsed = 0x7F100033;
    public static final int expand_activities_button = 0x7F1000BE;
    public static final int expanded_menu = 0x7F1000D1;
    public static final int fade = 0x7F10005A;
    public static final int fall = 0x7F100051;
    public static final int fan = 0x7F10005B;
    public static final int fastOutLinearIn = 0x7F1000B5;
    public static final int fastOutSlowIn = 0x7F1000B6;
    public static final int fill = 0x7F10001E;
    public static final int fill_horizontal = 0x7F10004A;
    public static final int fill_vertical = 0x7F100043;
    public static final int fitsLargestChild = 0x7F1000AB;
    public static final int fitsSmallestChild = 0x7F1000AC;
    public static final int fixed = 0x7F10009D;
    public static final int flip = 0x7F10005C;
    public static final int fly = 0x7F10005D;
    public static final int grow = 0x7F10005E;
    public static final int helix = 0x7F10005F;
    public static final int highlight = 0x7F10006B;
    public static final int home = 0x7F10000D;
    public static final int homeAsUp = 0x7F10002B;
    public static final int horizontal = 0x7F1000A3;
    public static final int hour_space = 0x7F1001BC;
    public static final int hour_space_end = 0x7F1001C5;
    public static final int hours = 0x7F1001BE;
    public static final int hours_end = 0x7F1001C7;
    public static final int icon = 0x7F1000C2;
    public static final int icon_group = 0x7F1001E4;
    public static final int ifRoom = 0x7F10006E;
    public static final int image = 0x7F1000BF;
    public static final int imageButton_ads = 0x7F100245;
    public static final int imageButton_close = 0x7F10021F;
    public static final int imageButton_introSmallPlayer_play = 0x7F10016A;
    public static final int imageButton_player_download = 0x7F10018B;
    public static final int imageButton_player_favlist = 0x7F10017F;
    public static final int imageButton_player_favlist_tracks = 0x7F10018A;
    public static final int imageButton_player_tracks = 0x7F10017E;
    public static final int imageView = 0x7F100202;
    public static final int imageView_introSmallPlayer_watermark = 0x7F100169;
    public static final int imageView_menuDialog_row = 0x7F1001F2;
    public static final int imageView_menuDialog_type = 0x7F1001EF;
    public static final int info = 0x7F1001E0;
    public static final int invisible = 0x7F100072;
    public static final int item_touch_helper_previous_elevation = 0x7F10000E;
    public static final int ivTriangle = 0x7F1001A8;
    public static final int largeLabel = 0x7F10010F;
    public static final int layout = 0x7F1001D2;
    public static final int left = 0x7F10001C;
    public static final int leftToRight = 0x7F10007A;
    public static final int line = 0x7F100052;
    public static final int line1 = 0x7F1001E5;
    public static final int line3 = 0x7F1001E7;
    public static final int linear = 0x7F1000B7;
    public static final int linearOutSlowIn = 0x7F1000B8;
    public static final int listMode = 0x7F100028;
    public static final int list_item = 0x7F1000C1;
    public static final int llContent = 0x7F1001A9;
    public static final int loading_bar = 0x7F1001FE;
    public static final int logo = 0x7F1001D3;
    public static final int ltr = 0x7F10004D;
    public static final int mbButton = 0x7F10000F;
    public static final int mbContainer = 0x7F100010;
    public static final int mbMessage = 0x7F100011;
    public static final int media_actions = 0x7F1001D9;
    public static final int middle = 0x7F100068;
    public static final int mini = 0x7F10004C;
    public static final int minute = 0x7F10009F;
    public static final int minutes = 0x7F1001C0;
    public static final int minutes_end = 0x7F1001C9;
    public static final int minutes_space = 0x7F1001BF;
    public static final int minutes_space_end = 0x7F1001C8;
    public static final int miter = 0x7F100024;
    public static final int monthNumberPicker = 0x7F100207;
    public static final int month_text_view = 0x7F1001CC;
    public static final int multiply = 0x7F100037;
    public static final int navigation_header_container = 0x7F100114;
    public static final int never = 0x7F10006F;
    public static final int next = 0x7F1001D7;
    public static final int none = 0x7F10002C;
    public static final int normal = 0x7F100027;
    public static final int notification_background = 0x7F1001E2;
    public static final int notification_main_column = 0x7F1001DC;
    public static final int notification_main_column_container = 0x7F1001DB;
    public static final int ok = 0x7F1001B9;
    public static final int oval = 0x7F100074;
    public static final int overshoot = 0x7F1000B9;
    public static final int pane_advertisement_container = 0x7F10011A;
    public static final int pane_drawer = 0x7F1000F9;
    public static final int pane_drawer_tracks = 0x7F100186;
    /**
     * Passing one of these ids to findViewById returns null when the inflated hierarchy has no
     * view with that id. The constant existing here does not mean the current layout contains it.
     */
    public static final int pane_player = 0x7F10016B;
    public static final int pane_surface_large = 0x7F1000FF;
    public static final int pane_volume_control = 0x7F100252;
    public static final int parallax = 0x7F100046;
    public static final int parentPanel = 0x7F1000C6;
    public static final int pin = 0x7F100047;
    public static final int pixelate = 0x7F100053;
    /**
     * These fields are static final compile-time constants, so they can be case labels in a switch
     * over a view id. Making them non-final would stop such switches from compiling.
     */
    public static final int play = 0x7F1001D6;
    public static final int player_adaptive_qualities = 0x7F1001EA;
    public static final int player_album = 0x7F100171;
    public static final int player_artist = 0x7F10016F;
    public static final int player_audio_languages = 0x7F1001EB;
    public static final int player_backward = 0x7F100179;
    public static final int player_buttons = 0x7F100177;
    public static final int player_current = 0x7F100174;
    public static final int player_duration = 0x7F100176;
    public static final int player_forward = 0x7F10017C;
    public static final int player_fullscreen = 0x7F10018C;
    public static final int player_home = 0x7F100181;
    public static final int player_home_tracks = 0x7F100189;
    public static final int player_image = 0x7F10016D;
    public static final int player_loading = 0x7F100184;
    public static final int player_next = 0x7F10017D;
    public static final int player_paneVolume = 0x7F100182;
    public static final int player_pause = 0x7F10017A;
    public static final int player_pervious = 0x7F100178;
    public static final int player_play = 0x7F10017B;
    public static final int player_rate = 0x7F10016E;
    public static final int player_seek = 0x7F100175;
    public static final int player_seek_volume = 0x7F100253;
    public static final int player_selected_quality = 0x7F10016C;
    public static final int player_setting = 0x7F100180;
    public static final int player_speaker = 0x7F100183;
    public static final int player_surface = 0x7F1001ED;
    public static final int player_surface_frame = 0x7F1001EC;
    public static final int player_title = 0x7F100173;
    public static final int player_title_top = 0x7F100187;
    public static final int player_tools = 0x7F100172;
    public static final int player_track = 0x7F100170;
    public static final int player_tracks = 0x7F100188;
    public static final int previous = 0x7F1001D5;
    public static final int progress = 0x7F10019E;
    public static final int progress_circular = 0x7F100012;
    public static final int progress_horizontal = 0x7F100013;
    public static final int radio = 0x7F1000D4;
    public static final int rainbow = 0x7F100054;
    public static final int rect = 0x7F100075;
    public static final int rectangle = 0x7F100077;
    public static final int reverse_fly = 0x7F100060;
    public static final int right = 0x7F10001D;
    public static final int rightToLeft = 0x7F10007B;
    public static final int right_icon = 0x7F1001E1;
    public static final int right_side = 0x7F1001DD;
    public static final int rlOutsideBackground = 0x7F1001A6;
    public static final int rlParentForAnimate = 0x7F1001A7;
    public static final int round = 0x7F100021;
    public static final int rtl = 0x7F10004E;
    public static final int scale = 0x7F100055;
    public static final int screen = 0x7F100038;
    public static final int scroll = 0x7F100034;
    public static final int scrollIndicatorDown = 0x7F1000CE;
    public static final int scrollIndicatorUp = 0x7F1000CB;
    public static final int scrollView = 0x7F1000CC;
    public static final int scroll_gallery_view = 0x7F1000EA;
    public static final int scrollable = 0x7F10009E;
    public static final int search_badge = 0x7F1000DF;
    public static final int search_bar = 0x7F1000DE;
    public static final int search_button = 0x7F1000E0;
    public static final int search_close_btn = 0x7F1000E5;
    public static final int search_edit_frame = 0x7F1000E1;
    public static final int search_go_btn = 0x7F1000E7;
    public static final int search_mag_icon = 0x7F1000E2;
    public static final int search_plate = 0x7F1000E3;
    public static final int search_src_text = 0x7F1000E4;
    public static final int search_voice_btn = 0x7F1000E8;
    public static final int select_dialog_listview = 0x7F1000E9;
    public static final int separator = 0x7F1001BD;
    public static final int separator_end = 0x7F1001C6;
    /**
     * This is the highest entry index in the class, 0x0254 = 596. Entries are spread from 0x0000
     * to this value, and a new entry can land anywhere in that range.
     */
    public static final int shape_id = 0x7F100254;
    public static final int shortcut = 0x7F1000D3;
    public static final int showCustom = 0x7F10002D;
    public static final int showHome = 0x7F10002E;
    public static final int showTitle = 0x7F10002F;
    public static final int showcase_button = 0x7F100014;
    public static final int showcase_sub_text = 0x7F100015;
    public static final int showcase_title_text = 0x7F100016;
    public static final int simpleRipple = 0x7F100078;
    public static final int singer = 0x7F1001D4;
    public static final int slide_in = 0x7F100061;
    public static final int smallLabel = 0x7F10010E;
    public static final int snackbar_action = 0x7F100113;
    public static final int snackbar_text = 0x7F100112;
    public static final int snap = 0x7F100035;
    public static final int spacer = 0x7F1000C5;
    public static final int spacingWidth = 0x7F1000A6;
    public static final int spacingWidthUniform = 0x7F1000A7;
    public static final int sparkle = 0x7F100056;
    public static final int split_action_bar = 0x7F100017;
    public static final int square = 0x7F100022;
    public static final int src_atop = 0x7F100039;
    public static final int src_in = 0x7F10003A;
    public static final int src_over = 0x7F10003B;
    public static final int standard = 0x7F100062;
    public static final int start = 0x7F100044;
    public static final int start_date_group = 0x7F1001F5;
    public static final int status_bar_latest_event_content = 0x7F1001D8;
    public static final int stroke = 0x7F10001F;
    public static final int submenuarrow = 0x7F1000D5;
    public static final int submit_area = 0x7F1000E6;
    public static final int tabHost = 0x7F1001F4;
    public static final int tabMode = 0x7F100029;
    public static final int text = 0x7F1001E8;
    public static final int text2 = 0x7F1001E6;
    public static final int textSpacerNoButtons = 0x7F1000CD;
    public static final int textView = 0x7F100201;
    public static final int textView_menuDialog_row = 0x7F1001F0;
    public static final int textView_menuDialog_rowDetail = 0x7F1001F1;
    public static final int textView_playerTrackItem_rowNumber = 0x7F1001F3;
    public static final int text_input_password_toggle = 0x7F100119;
    public static final int thumbnails_container = 0x7F100205;
    public static final int thumbnails_scroll_view = 0x7F100204;
    public static final int tickTock = 0x7F100220;
    public static final int tilt = 0x7F100063;
    public static final int time = 0x7F1001DE;
    public static final int time_display = 0x7F1001BA;
    public static final int time_display_background = 0x7F1001F8;
    public static final int time_display_end = 0x7F1001C3;
    public static final int time_picker = 0x7F1001FA;
    public static final int time_picker_dialog = 0x7F1001F7;
    public static final int time_picker_end = 0x7F1001FC;
    public static final int time_picker_header = 0x7F1001F9;
    public static final int time_picker_header_end = 0x7F1001FB;
    public static final int title = 0x7F1000C3;
    public static final int title_template = 0x7F1000C8;
    public static final int top = 0x7F100045;
    public static final int topPanel = 0x7F1000C7;
    public static final int total_time = 0x7F1000A0;
    public static final int touch_outside = 0x7F100110;
    public static final int transition_current_scene = 0x7F100018;
    public static final int transition_scene_layoutid_cache = 0x7F100019;
    public static final int triangle = 0x7F1000A1;
    public static final int twirl = 0x7F100064;
    public static final int typer = 0x7F100057;
    public static final int underline = 0x7F1000A2;
    public static final int up = 0x7F10001A;
    public static final int upToDown = 0x7F10007C;
    public static final int useLogo = 0x7F100030;
    public static final int vertical = 0x7F1000A4;
    public static final int videoProgress = 0x7F100212;
    public static final int videoView = 0x7F100211;
    public static final int viewPager = 0x7F100203;
    public static final int view_offset_helper = 0x7F10001B;
    public static final int visible = 0x7F100073;
    public static final int wave = 0x7F100065;
    public static final int withText = 0x7F100070;
    public static final int wrap_content = 0x7F10003C;
    public static final int yearNumberPicker = 0x7F100206;
    public static final int zipper = 0x7F100066;
}
