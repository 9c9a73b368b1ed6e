/*
 * Gives names to int identifiers in one final class, so other code can pass or compare them by
 * name instead of by raw number. The class holds no logic. Most fields are compile-time constants
 * fixed where they are declared. The rest are blank finals that the static initializer at the
 * bottom assigns once, when the class is first initialized. Every value shown begins with 0x7f10,
 * so only the low 16 bits tell entries apart, running from 0x7f100000 for
 * action_bar_activity_content up to 0x7f10024c for shape_id.
 */
package tv.telvaza.iptv.android;

/**
 * Holds only static final ints and no instance state, so callers use it purely as ResourceIds.name
 * lookups. Declarations are sorted by name in ASCII order, capitals first, not by value, so search
 * by name when adding or changing an entry.
 */
public final class ResourceIds {
    /**
     * Capitalised names come first because ASCII sorts upper case before lower case. Several of
     * them have a lower-case twin with a different value: Fade is 0x7f10007e while fade is
     * 0x7f100052, and Wave is 0x7f100094 while wave is 0x7f10005d. Changing only the case of a
     * name therefore selects a different id.
     */
    public static final int Accordion = 0x7f100079;
    public static final int Background2Foreground = 0x7f10007a;
    /**
     * Neighbouring lines need not hold neighbouring values. Background2Foreground just above is
     * 0x7f10007a, yet CW270 jumps to 0x7f1000a1, so never infer a value from where a line sits in
     * the list.
     */
    public static final int CW270 = 0x7f1000a1;
    public static final int CW90 = 0x7f1000a2;
    public static final int ChasingDots = 0x7f100089;
    public static final int Circle = 0x7f10008a;
    public static final int CubeGrid = 0x7f10008b;
    public static final int CubeIn = 0x7f10007b;
    public static final int Default = 0x7f10007c;
    public static final int DepthPage = 0x7f10007d;
    public static final int DoubleBounce = 0x7f10008c;
    public static final int Fade = 0x7f10007e;
    public static final int FadingCircle = 0x7f10008d;
    public static final int FlipHorizontal = 0x7f10007f;
    public static final int FlipPage = 0x7f100080;
    public static final int FoldingCube = 0x7f10008e;
    public static final int Foreground2Background = 0x7f100081;
    public static final int Pulse = 0x7f10008f;
    public static final int Random = 0x7f100090;
    public static final int RotateDown = 0x7f100082;
    public static final int RotateUp = 0x7f100083;
    public static final int RotatingPlane = 0x7f100091;
    public static final int Stack = 0x7f100084;
    public static final int Tablet = 0x7f100085;
    public static final int ThreeBounce = 0x7f100092;
    public static final int WanderingCubes = 0x7f100093;
    public static final int Wave = 0x7f100094;
    public static final int ZoomIn = 0x7f100086;
    public static final int ZoomOut = 0x7f100087;
    public static final int ZoomOutSlide = 0x7f100088;
    /**
     * A field written with an initializer like this one is a compile-time constant, which javac
     * copies into every class that reads it. Editing such a value has no effect on callers that
     * were already compiled until they are rebuilt.
     */
    public static final int accelerate = 0x7f1000a7;
    public static final int accelerateDecelerate = 0x7f1000a8;
    public static final int action0 = 0x7f1001c8;
    public static final int action_bar = 0x7f1000d3;
    public static final int action_bar_activity_content = 0x7f100000;
    public static final int action_bar_container = 0x7f1000d2;
    public static final int action_bar_root = 0x7f1000ce;
    public static final int action_bar_spinner = 0x7f100001;
    public static final int action_bar_subtitle = 0x7f1000b3;
    public static final int action_bar_title = 0x7f1000b2;
    public static final int action_container = 0x7f1001c5;
    public static final int action_context_bar = 0x7f1000d4;
    public static final int action_divider = 0x7f1001d2;
    public static final int action_image = 0x7f1001c6;
    public static final int action_menu_divider = 0x7f100002;
    public static final int action_menu_presenter = 0x7f100003;
    public static final int action_mode_bar = 0x7f1000d0;
    public static final int action_mode_bar_stub = 0x7f1000cf;
    public static final int action_mode_close_button = 0x7f1000b4;
    public static final int action_text = 0x7f1001c7;
    public static final int actions = 0x7f1001db;
    public static final int active = 0x7f100069;
    public static final int activity_chooser_view_content = 0x7f1000b5;
    public static final int add = 0x7f10002e;
    public static final int adjust_height = 0x7f100061;
    public static final int adjust_width = 0x7f100062;
    public static final int alertTitle = 0x7f1000c1;
    public static final int all = 0x7f100043;
    public static final int always = 0x7f100064;
    public static final int alwaysScroll = 0x7f10001d;
    /**
     * A blank final: it has no initializer, so its value comes only from the static block at the
     * end of the class. Because it is not a compile-time constant, callers read it at run time
     * instead of inlining it. It also cannot serve as a case label in a switch statement, unlike
     * the initialized fields around it.
     */
    public static final int ampm_hitspace;
    /**
     * An _end field and its base field are separate ids. Here ampm_hitspace is 0x7f1001b9 and
     * ampm_hitspace_end is 0x7f1001c2, a gap of 9, and the hours, minutes, minutes_space,
     * hour_space, separator, center_view and time_display pairs show the same gap. Nothing
     * enforces that gap, so look each value up rather than adding an offset.
     */
    public static final int ampm_hitspace_end = 0x7f1001c2;
    public static final int ampm_label;
    public static final int ampm_label_end = 0x7f1001c3;
    public static final int animator = 0x7f1001ad;
    public static final int animator_end = 0x7f1001ae;
    public static final int anticipate = 0x7f1000a9;
    public static final int anticipateOvershoot = 0x7f1000aa;
    public static final int anvil = 0x7f100047;
    public static final int auto = 0x7f100035;
    public static final int auto_fit = 0x7f1000a0;
    public static final int backgroundImage;
    public static final int beginning = 0x7f10005f;
    public static final int bevel = 0x7f10001b;
    public static final int bottom = 0x7f100036;
    public static final int bounce = 0x7f1000ab;
    public static final int butt = 0x7f100018;
    public static final int buttonPanel = 0x7f1000bc;
    public static final int cancel = 0x7f1001b0;
    public static final int cancel_action = 0x7f1001c9;
    public static final int cards = 0x7f100050;
    public static final int center = 0x7f100037;
    public static final int center_horizontal = 0x7f100038;
    public static final int center_vertical = 0x7f100039;
    public static final int center_view = 0x7f1001b3;
    public static final int center_view_end = 0x7f1001bc;
    public static final int checkbox = 0x7f1000ca;
    public static final int chronometer = 0x7f1001d7;
    public static final int clip_horizontal = 0x7f100040;
    public static final int clip_vertical = 0x7f100041;
    public static final int clockwise = 0x7f1000a5;
    public static final int collapseActionView = 0x7f100065;
    public static final int columnWidth = 0x7f10009d;
    public static final int container = 0x7f1001e6;
    public static final int contentPanel = 0x7f1000c2;
    public static final int counterClockwise = 0x7f1000a6;
    public static final int crash_reporting_present = 0x7f100004;
    public static final int curl = 0x7f100051;
    public static final int custom = 0x7f1000c8;
    public static final int customPanel = 0x7f1000c7;
    public static final int daimajia_indicator_wrapper = 0x7f10019d;
    public static final int daimajia_slider_image = 0x7f1001f5;
    /**
     * Declared blank like ampm_hitspace. Java rejects the class unless the static block assigns
     * this field exactly once, so deleting its assignment there causes a compile error, not a
     * silent zero.
     */
    public static final int daimajia_slider_viewpager;
    public static final int date_picker_day = 0x7f1001a6;
    /**
     * The date picker _end pairs use a gap of 5 instead: date_picker_day is 0x7f1001a6 and
     * date_picker_day_end is 0x7f1001ab. The month, year, month_and_day and selected-date layout
     * pairs share that same gap of 5.
     */
    public static final int date_picker_day_end = 0x7f1001ab;
    public static final int date_picker_header = 0x7f1001a2;
    public static final int date_picker_month = 0x7f1001a5;
    public static final int date_picker_month_and_day = 0x7f1001a4;
    public static final int date_picker_month_and_day_end = 0x7f1001a9;
    public static final int date_picker_month_end = 0x7f1001aa;
    public static final int date_picker_year = 0x7f1001a7;
    public static final int date_picker_year_end = 0x7f1001ac;
    public static final int dayNumberPicker = 0x7f100200;
    public static final int day_picker_selected_date_layout = 0x7f1001a3;
    public static final int day_picker_selected_date_layout_end = 0x7f1001a8;
    public static final int decelerate = 0x7f1000ac;
    public static final int decor_content_parent = 0x7f1000d1;
    public static final int default_activity_button = 0x7f1000b8;
    /**
     * All six default_*_indicator fields are blank finals filled in the static block. Their values
     * run from 0x7f100203 to 0x7f100208 in an order that does not follow their names:
     * center_bottom gets the lowest value and center_top_left the highest.
     */
    public static final int default_bottom_left_indicator;
    public static final int default_bottom_right_indicator;
    public static final int default_center_bottom_indicator;
    public static final int default_center_top_indicator;
    public static final int default_center_top_left_indicator;
    public static final int default_center_top_right_indicator;
    public static final int description = 0x7f1001f8;
    public static final int descriptionTextView = 0x7f100201;
    public static final int description_layout = 0x7f1001f7;
    public static final int design_bottom_sheet = 0x7f100109;
    public static final int design_menu_item_action_area = 0x7f100110;
    public static final int design_menu_item_action_area_stub = 0x7f10010f;
    public static final int design_menu_item_text = 0x7f10010e;
    public static final int design_navigation_view = 0x7f10010d;
    public static final int disableHome = 0x7f100022;
    public static final int disabled = 0x7f10001e;
    public static final int divider_info = 0x7f10017d;
    public static final int done_background = 0x7f1001af;
    public static final int doubleRipple = 0x7f10006e;
    public static final int downToUp = 0x7f100071;
    public static final int edit_query = 0x7f1000d5;
    public static final int end = 0x7f10003a;
    public static final int end_date_group = 0x7f1001ee;
    public static final int end_padder = 0x7f1001e1;
    public static final int enterAlways = 0x7f100029;
    public static final int enterAlwaysCollapsed = 0x7f10002a;
    public static final int evaporate = 0x7f100048;
    public static final int exitUntilCollapsed = 0x7f10002b;
    public static final int expand_activities_button = 0x7f1000b6;
    public static final int expanded_menu = 0x7f1000c9;
    public static final int fade = 0x7f100052;
    public static final int fall = 0x7f100049;
    public static final int fan = 0x7f100053;
    public static final int fastOutLinearIn = 0x7f1000ad;
    public static final int fastOutSlowIn = 0x7f1000ae;
    public static final int fill = 0x7f100016;
    public static final int fill_horizontal = 0x7f100042;
    public static final int fill_vertical = 0x7f10003b;
    public static final int fitsLargestChild = 0x7f1000a3;
    public static final int fitsSmallestChild = 0x7f1000a4;
    public static final int fixed = 0x7f100095;
    public static final int flip = 0x7f100054;
    public static final int fly = 0x7f100055;
    public static final int grow = 0x7f100056;
    public static final int helix = 0x7f100057;
    public static final int highlight = 0x7f100063;
    public static final int home = 0x7f100005;
    public static final int homeAsUp = 0x7f100023;
    public static final int horizontal = 0x7f10009b;
    public static final int hour_space;
    public static final int hour_space_end = 0x7f1001bd;
    public static final int hours;
    public static final int hours_end = 0x7f1001bf;
    public static final int icon = 0x7f1000ba;
    public static final int icon_group = 0x7f1001dc;
    public static final int ifRoom = 0x7f100066;
    public static final int image = 0x7f1000b7;
    public static final int imageButton_ads = 0x7f10023d;
    public static final int imageButton_close = 0x7f100217;
    /**
     * Names are kept exactly as written, mixed prefixes included, because callers refer to each
     * field by name. Renaming a field here breaks every reference to it at compile time.
     */
    public static final int imageButton_introSmallPlayer_play;
    public static final int imageButton_player_download = 0x7f100183;
    public static final int imageButton_player_favlist = 0x7f100177;
    public static final int imageButton_player_favlist_tracks = 0x7f100182;
    public static final int imageButton_player_tracks = 0x7f100176;
    public static final int imageView = 0x7f1001fa;
    public static final int imageView_introSmallPlayer_watermark;
    public static final int imageView_menuDialog_row = 0x7f1001ea;
    public static final int imageView_menuDialog_type = 0x7f1001e7;
    public static final int info = 0x7f1001d8;
    public static final int invisible = 0x7f10006a;
    public static final int item_touch_helper_previous_elevation = 0x7f100006;
    public static final int ivTriangle;
    public static final int largeLabel = 0x7f100107;
    public static final int layout = 0x7f1001ca;
    public static final int left = 0x7f100014;
    public static final int leftToRight = 0x7f100072;
    public static final int line = 0x7f10004a;
    public static final int line1 = 0x7f1001dd;
    public static final int line3 = 0x7f1001df;
    public static final int linear = 0x7f1000af;
    public static final int linearOutSlowIn = 0x7f1000b0;
    public static final int listMode = 0x7f100020;
    public static final int list_item = 0x7f1000b9;
    public static final int llContent;
    public static final int loading_bar = 0x7f1001f6;
    public static final int logo;
    public static final int ltr = 0x7f100045;
    public static final int mbButton = 0x7f100007;
    public static final int mbContainer = 0x7f100008;
    public static final int mbMessage = 0x7f100009;
    public static final int media_actions = 0x7f1001d1;
    public static final int middle = 0x7f100060;
    public static final int mini = 0x7f100044;
    public static final int minute = 0x7f100097;
    public static final int minutes;
    public static final int minutes_end = 0x7f1001c1;
    public static final int minutes_space;
    public static final int minutes_space_end = 0x7f1001c0;
    public static final int miter = 0x7f10001c;
    public static final int monthNumberPicker = 0x7f1001ff;
    public static final int month_text_view = 0x7f1001c4;
    public static final int multiply = 0x7f10002f;
    public static final int navigation_header_container = 0x7f10010c;
    public static final int never = 0x7f100067;
    public static final int next;
    public static final int none = 0x7f100024;
    public static final int normal = 0x7f10001f;
    public static final int notification_background = 0x7f1001da;
    public static final int notification_main_column = 0x7f1001d4;
    public static final int notification_main_column_container = 0x7f1001d3;
    public static final int ok = 0x7f1001b1;
    public static final int oval = 0x7f10006c;
    public static final int overshoot = 0x7f1000b1;
    public static final int pane_advertisement_container = 0x7f100112;
    public static final int pane_drawer = 0x7f1000f1;
    public static final int pane_drawer_tracks = 0x7f10017e;
    public static final int pane_player = 0x7f100163;
    public static final int pane_surface_large;
    public static final int pane_volume_control = 0x7f10024a;
    public static final int parallax = 0x7f10003e;
    public static final int parentPanel = 0x7f1000be;
    public static final int pin = 0x7f10003f;
    public static final int pixelate = 0x7f10004b;
    /**
     * play and player_play are distinct ids. The static block sets play to 0x7f1001ce and
     * player_play to 0x7f100173, so one cannot stand in for the other.
     */
    public static final int play;
    public static final int player_adaptive_qualities = 0x7f1001e2;
    public static final int player_album = 0x7f100169;
    public static final int player_artist = 0x7f100167;
    public static final int player_audio_languages = 0x7f1001e3;
    /**
     * Many player_ fields are blank finals while their neighbours are initialized constants. The
     * split matters only for inlining and for switch labels, since both kinds keep one fixed value
     * for the life of the process.
     */
    public static final int player_backward;
    public static final int player_buttons = 0x7f10016f;
    public static final int player_current;
    public static final int player_duration;
    public static final int player_forward;
    public static final int player_fullscreen;
    public static final int player_home = 0x7f100179;
    public static final int player_home_tracks = 0x7f100181;
    public static final int player_image = 0x7f100165;
    public static final int player_loading;
    public static final int player_next;
    public static final int player_paneVolume = 0x7f10017a;
    public static final int player_pause;
    public static final int player_pervious;
    public static final int player_play;
    public static final int player_rate = 0x7f100166;
    public static final int player_seek;
    public static final int player_seek_volume = 0x7f10024b;
    public static final int player_selected_quality = 0x7f100164;
    public static final int player_setting = 0x7f100178;
    public static final int player_speaker = 0x7f10017b;
    public static final int player_surface;
    public static final int player_surface_frame;
    public static final int player_title;
    public static final int player_title_top = 0x7f10017f;
    public static final int player_tools;
    public static final int player_track = 0x7f100168;
    public static final int player_tracks = 0x7f100180;
    public static final int previous;
    public static final int progress;
    public static final int progress_circular = 0x7f10000a;
    public static final int progress_horizontal = 0x7f10000b;
    public static final int radio = 0x7f1000cc;
    public static final int rainbow = 0x7f10004c;
    public static final int rect = 0x7f10006d;
    public static final int rectangle = 0x7f10006f;
    public static final int reverse_fly = 0x7f100058;
    public static final int right = 0x7f100015;
    public static final int rightToLeft = 0x7f100073;
    public static final int right_icon = 0x7f1001d9;
    public static final int right_side = 0x7f1001d5;
    /**
     * rlOutsideBackground and rlParentForAnimate receive 0x7f10019e and 0x7f10019f in the static
     * block, which places them next to backgroundImage at 0x7f10019c in value even though the
     * declarations are far apart.
     */
    public static final int rlOutsideBackground;
    public static final int rlParentForAnimate;
    public static final int round = 0x7f100019;
    public static final int rtl = 0x7f100046;
    public static final int scale = 0x7f10004d;
    public static final int screen = 0x7f100030;
    public static final int scroll = 0x7f10002c;
    public static final int scrollIndicatorDown = 0x7f1000c6;
    public static final int scrollIndicatorUp = 0x7f1000c3;
    public static final int scrollView = 0x7f1000c4;
    public static final int scroll_gallery_view;
    public static final int scrollable = 0x7f100096;
    public static final int search_badge = 0x7f1000d7;
    public static final int search_bar = 0x7f1000d6;
    public static final int search_button = 0x7f1000d8;
    public static final int search_close_btn = 0x7f1000dd;
    public static final int search_edit_frame = 0x7f1000d9;
    public static final int search_go_btn = 0x7f1000df;
    public static final int search_mag_icon = 0x7f1000da;
    public static final int search_plate = 0x7f1000db;
    public static final int search_src_text = 0x7f1000dc;
    public static final int search_voice_btn = 0x7f1000e0;
    public static final int select_dialog_listview = 0x7f1000e1;
    public static final int separator;
    public static final int separator_end = 0x7f1001be;
    public static final int shape_id;
    public static final int shortcut = 0x7f1000cb;
    public static final int showCustom = 0x7f100025;
    public static final int showHome = 0x7f100026;
    public static final int showTitle = 0x7f100027;
    public static final int showcase_button = 0x7f10000c;
    public static final int showcase_sub_text = 0x7f10000d;
    public static final int showcase_title_text = 0x7f10000e;
    public static final int simpleRipple = 0x7f100070;
    public static final int singer;
    public static final int slide_in = 0x7f100059;
    public static final int smallLabel = 0x7f100106;
    public static final int snackbar_action = 0x7f10010b;
    public static final int snackbar_text = 0x7f10010a;
    public static final int snap = 0x7f10002d;
    public static final int spacer = 0x7f1000bd;
    public static final int spacingWidth = 0x7f10009e;
    public static final int spacingWidthUniform = 0x7f10009f;
    public static final int sparkle = 0x7f10004e;
    public static final int split_action_bar = 0x7f10000f;
    public static final int square = 0x7f10001a;
    public static final int src_atop = 0x7f100031;
    public static final int src_in = 0x7f100032;
    public static final int src_over = 0x7f100033;
    public static final int standard = 0x7f10005a;
    public static final int start = 0x7f10003c;
    public static final int start_date_group = 0x7f1001ed;
    public static final int status_bar_latest_event_content = 0x7f1001d0;
    public static final int stroke = 0x7f100017;
    public static final int submenuarrow = 0x7f1000cd;
    public static final int submit_area = 0x7f1000de;
    public static final int tabHost = 0x7f1001ec;
    public static final int tabMode = 0x7f100021;
    public static final int text = 0x7f1001e0;
    public static final int text2 = 0x7f1001de;
    public static final int textSpacerNoButtons = 0x7f1000c5;
    public static final int textView = 0x7f1001f9;
    public static final int textView_menuDialog_row = 0x7f1001e8;
    public static final int textView_menuDialog_rowDetail = 0x7f1001e9;
    public static final int textView_playerTrackItem_rowNumber = 0x7f1001eb;
    public static final int text_input_password_toggle = 0x7f100111;
    public static final int thumbnails_container;
    public static final int thumbnails_scroll_view;
    public static final int tickTock = 0x7f100218;
    public static final int tilt = 0x7f10005b;
    public static final int time = 0x7f1001d6;
    public static final int time_display = 0x7f1001b2;
    public static final int time_display_background;
    public static final int time_display_end = 0x7f1001bb;
    public static final int time_picker;
    public static final int time_picker_dialog;
    /**
     * time_picker and time_picker_header differ from their _end twins by only 2 (0x7f1001f2
     * against 0x7f1001f4, and 0x7f1001f1 against 0x7f1001f3). The gaps of 9 and 5 seen in other
     * _end pairs are therefore not a general rule.
     */
    public static final int time_picker_end = 0x7f1001f4;
    public static final int time_picker_header;
    public static final int time_picker_header_end = 0x7f1001f3;
    public static final int title;
    public static final int title_template = 0x7f1000c0;
    public static final int top = 0x7f10003d;
    public static final int topPanel = 0x7f1000bf;
    public static final int total_time = 0x7f100098;
    public static final int touch_outside = 0x7f100108;
    public static final int transition_current_scene = 0x7f100010;
    public static final int transition_scene_layoutid_cache = 0x7f100011;
    public static final int triangle = 0x7f100099;
    public static final int twirl = 0x7f10005c;
    public static final int typer = 0x7f10004f;
    public static final int underline = 0x7f10009a;
    public static final int up = 0x7f100012;
    public static final int upToDown = 0x7f100074;
    public static final int useLogo = 0x7f100028;
    public static final int vertical = 0x7f10009c;
    public static final int videoProgress = 0x7f10020a;
    public static final int videoView = 0x7f100209;
    public static final int viewPager;
    public static final int view_offset_helper = 0x7f100013;
    public static final int visible = 0x7f10006b;
    public static final int wave = 0x7f10005d;
    public static final int withText = 0x7f100068;
    public static final int wrap_content = 0x7f100034;
    public static final int yearNumberPicker = 0x7f1001fe;
    public static final int zipper = 0x7f10005e;

    static {
        // Runs once, when the class is first initialized, and gives each blank final declared
        // above its single value. Until this block finishes those fields read as 0. That could
        // only be seen by code reaching them during this class's own initialization, for example
        // through a circular static reference.
        ampm_hitspace = 0x7f1001b9;
        ampm_label = 0x7f1001ba;
        backgroundImage = 0x7f10019c;
        daimajia_slider_viewpager = 0x7f100202;
        default_bottom_left_indicator = 0x7f100205;
        default_bottom_right_indicator = 0x7f100204;
        default_center_bottom_indicator = 0x7f100203;
        default_center_top_indicator = 0x7f100206;
        default_center_top_left_indicator = 0x7f100208;
        default_center_top_right_indicator = 0x7f100207;
        hour_space = 0x7f1001b4;
        hours = 0x7f1001b6;
        imageButton_introSmallPlayer_play = 0x7f100162;
        imageView_introSmallPlayer_watermark = 0x7f100161;
        ivTriangle = 0x7f1001a0;
        llContent = 0x7f1001a1;
        logo = 0x7f1001cb;
        minutes = 0x7f1001b8;
        minutes_space = 0x7f1001b7;
        next = 0x7f1001cf;
        pane_surface_large = 0x7f1000f7;
        play = 0x7f1001ce;
        // Statements here are sorted by field name, matching the declarations. Their order carries
        // no meaning, because each assignment is a plain constant independent of the others.
        player_backward = 0x7f100171;
        player_current = 0x7f10016c;
        player_duration = 0x7f10016e;
        player_forward = 0x7f100174;
        player_fullscreen = 0x7f100184;
        player_loading = 0x7f10017c;
        player_next = 0x7f100175;
        player_pause = 0x7f100172;
        player_pervious = 0x7f100170;
        player_play = 0x7f100173;
        player_seek = 0x7f10016d;
        player_surface = 0x7f1001e5;
        // player_surface_frame gets 0x7f1001e4 and player_surface gets 0x7f1001e5. Blank and
        // initialized fields draw from one shared numbering, so a value here must not collide with
        // any initialized declaration above.
        player_surface_frame = 0x7f1001e4;
        player_title = 0x7f10016b;
        player_tools = 0x7f10016a;
        previous = 0x7f1001cd;
        progress = 0x7f100196;
        rlOutsideBackground = 0x7f10019e;
        rlParentForAnimate = 0x7f10019f;
        scroll_gallery_view = 0x7f1000e2;
        separator = 0x7f1001b5;
        // At 0x7f10024c this is the largest value in the class, one above player_seek_volume at
        // 0x7f10024b, which is itself one above pane_volume_control at 0x7f10024a.
        shape_id = 0x7f10024c;
        singer = 0x7f1001cc;
        thumbnails_container = 0x7f1001fd;
        thumbnails_scroll_view = 0x7f1001fc;
        time_display_background = 0x7f1001f0;
        time_picker = 0x7f1001f2;
        time_picker_dialog = 0x7f1001ef;
        time_picker_header = 0x7f1001f1;
        title = 0x7f1000bb;
        // This is the last assignment. Any blank final added above needs a matching line in this
        // block, or the class fails to compile. Assigning the same field a second time also fails
        // to compile.
        viewPager = 0x7f1001fb;
    }
}
