package com.midenix.theme.mojiweather;

public final class R {
    public static final class array {
        /**
         * <p>
         * Description:
         * <ul>
         * <li>Wallpaper list</li>
         * </ul>
         */
        public static final int wallpaperlist = 0x7f050000;
    }

    public static final class attr {

        public static final int CirclePageIndicatorStyle = 0x7f010002;
        public static final int IconPageIndicatorStyle = 0x7f010003;
        public static final int LinePageIndicatorStyle = 0x7f010004;
        public static final int SoloStoreIconPageIndicatorStyle = 0x7f010012;
        public static final int SoloStoreTabPageIndicatorStyle = 0x7f010013;
        public static final int TabPageIndicatorStyle = 0x7f010006;
        public static final int TitlePageIndicatorStyle = 0x7f010005;
        public static final int UnderlinePageIndicatorStyle = 0x7f010007;
        public static final int fillColor = 0x7f010008;
        public static final int mode = 0x7f010011;

        public static final int pageColor = 0x7f010009;
        public static final int radius = 0x7f01000a;
        public static final int snap = 0x7f01000b;
        public static final int strokeColor = 0x7f01000c;
        public static final int strokeWidth = 0x7f01000d;
        public static final int adapterViewBackground = 0x7f01000e;
        public static final int headerBackground = 0x7f01000f;
        public static final int headerTextColor = 0x7f010010;
        public static final int selectedFooterLineColor = 0x7f010001;
        public static final int selectedFooterLineHeight = 0x7f010000;
    }

    public static final class bool {
        public static final int config_dockDivider = 0x7f080002;
        public static final int config_dockIndicator = 0x7f080003;
        public static final int default_circle_indicator_centered = 0x7f080000;
        public static final int default_circle_indicator_snap = 0x7f080001;
    }

    public static final class color {
        public static final int actionbar_bg_color = 0x7f060002;
        public static final int actionbar_title_color = 0x7f060001;
        public static final int android_blue = 0x7f060004;
        public static final int pref_item_bg_color = 0x7f060003;
        public static final int tab_normal_font_color = 0x7f060006;
        public static final int tab_pressed_font_color = 0x7f060007;
        public static final int tab_normal_font_color_new = 0x7f060008;
        public static final int transparent = 0x7f060005;
        public static final int tab_background_holo_dark = 0x7f060009;
        public static final int tab_background_holo_light = 0x7f06000a;
        public static final int tab_bright_foreground_holo_dark = 0x7f06000b;
        public static final int tab_bright_foreground_holo_light = 0x7f06000c;

        /**
         * <p>
         * Description:
         * <ul>
         * <li>Disabled bright text color (dark background)</li>
         * </ul>
         */
        public static final int tab_bright_foreground_disabled_holo_dark = 0x7f06000d;
        /**
         * <p>
         * Description:
         * <ul>
         * <li>Disabled bright text color (light background)</li>
         * </ul>
         */
        public static final int tab_bright_foreground_disabled_holo_light = 0x7f06000e;
        /**
         * <p>
         * Description:
         * <ul>
         * <li>Inverted bright text color (dark background)</li>
         * </ul>
         */
        public static final int tab_bright_foreground_inverse_holo_dark = 0x7f06000f;
        /**
         * <p>
         * Description:
         * <ul>
         * <li>Inverted bright text color (light background)</li>
         * </ul>
         */
        public static final int tab_bright_foreground_inverse_holo_light = 0x7f060010;

        /**
         * <p>
         * Description:
         * <ul>
         * <li>Solo store tab text color select</li>
         * </ul>
         */
        public static final int solo_store_tab_textcolor_selector = 0x7f060015;
        public static final int tab_textcolor_selector = 0x7f060016;

        /** custom circle indicator */
        public static final int default_circle_indicator_fill_color = 0x7f060012;
        public static final int default_circle_indicator_page_color = 0x7f060013;
        public static final int default_circle_indicator_stroke_color = 0x7f060014;

        public static final int white = 0x7f060000;
        public static final int background = 0x7f060011;
    }

    public static final class dimen {

        public static final int default_circle_indicator_radius = 0x7f090000;
        public static final int default_circle_indicator_stroke_width = 0x7f090001;

        public static final int activity_horizontal_margin = 0x7f090002;
        public static final int activity_vertical_margin = 0x7f090003;

        public static final int head_top = 0x7f090005;
        public static final int headback_top = 0x7f090004;
        public static final int date_top = 0x7f090006;
        public static final int date_textsize = 0x7f090007;

        public static final int eyes_bottom = 0x7f090008;
        public static final int eyes_left_left = 0x7f090009;
        public static final int eyes_right_left = 0x7f09000a;

        public static final int featurelargeImageHeight = 0x7f09000b;
        public static final int featureMediumImageHeight = 0x7f09000c;
        public static final int featureSmallImageHeight = 0x7f09000d;

        public static final int button_height = 0x7f09000e;

    }

    public static final class drawable {

        public static final int ab_solid_custom_blue_inverse_holo = 0x7f020000;
        public static final int ab_stacked_solid_inverse_holo = 0x7f020001;

        public static final int action_bar_item_background = 0x7f020002;

        public static final int action_bar_item_pressed = 0x7f020003;

        public static final int all_apps_button = 0x7f020004;

        public static final int arrow = 0x7f020005;

        public static final int button_background_pressed = 0x7f020009;

        public static final int button_2_bg = 0x7f020007;
        public static final int button_2_bg_sel = 0x7f020008;

        public static final int default_wallpaper = 0x7f020013;

        public static final int default_wallpaper_thumbnail = 0x7f020014;

        public static final int dock_background = 0x7f020015;

        public static final int forecast_line = 0x7f020018;

        public static final int grid_focused = 0x7f02001a;

        public static final int grid_pressed = 0x7f02001b;

        public static final int grid_selected = 0x7f02001c;

        public static final int icon = 0x7f020024;

        public static final int iconback = 0x7f020025;

        public static final int iconback1 = 0x7f020026;
        public static final int iconback2 = 0x7f020027;
        public static final int iconback3 = 0x7f020028;
        public static final int iconback4 = 0x7f020029;
        public static final int iconback5 = 0x7f02002a;
        public static final int iconupon = 0x7f02002c;

        public static final int iconmask = 0x7f02002b;

        public static final int contacts = 0x7f020012;
        public static final int calculator = 0x7f02000e;
        public static final int calendar = 0x7f02000f;
        public static final int camera = 0x7f020010;
        public static final int clock = 0x7f020011;
        public static final int messaging = 0x7f02002e;
        public static final int phone = 0x7f02002f;
        public static final int browser = 0x7f020006;

        public static final int settings = 0x7f020032;
        public static final int email = 0x7f020017;
        public static final int download = 0x7f020016;

        public static final int gallery = 0x7f020019;

        public static final int playstore = 0x7f020030;

        public static final int loading_circle = 0x7f02002d;

        public static final int selector_btn = 0x7f020031;

        public static final int ic_solo = 0x7f02001d;

        public static final int shortcut_logo = 0x7f020033;

        public static final int spinner = 0x7f02004c;

        public static final int wallpaper_gallery_item = 0x7f020056;

        public static final int solo_preview = 0x7f02003b;

        public static final int wallpaper2 = 0x7f020052;

        public static final int wallpaper3 = 0x7f020054;
        public static final int button_default = 0x7f02000a;
        public static final int button_press = 0x7f02000b;
        public static final int button_select = 0x7f02000c;
        public static final int button_selector = 0x7f02000d;

        public static final int wallpaper3_thumbnail = 0x7f020055;

        public static final int wallpaper2_thumbnail = 0x7f020053;
        public static final int solo_store_bg = 0x7f02003c;
        public static final int solo_store_done = 0x7f02003d;
        public static final int solo_store_download = 0x7f02003e;
        public static final int solo_store_ic_launcher = 0x7f02003f;
        public static final int solo_store_list_item_normal = 0x7f020040;
        public static final int solo_store_list_item_pressed = 0x7f020041;
        public static final int solo_store_list_item_selector = 0x7f020042;
        public static final int solo_store_no_net = 0x7f020043;
        public static final int solo_store_pulltorefresh_down_arrow = 0x7f020044;
        public static final int solo_store_pulltorefresh_up_arrow = 0x7f020045;
        public static final int solo_store_spinner = 0x7f020046;
        public static final int solo_store_spinner_outer = 0x7f020047;

        public static final int solo_store_thumb_default = 0x7f02004b;
        public static final int solo_store_tab_item_selector = 0x7f020048;
        public static final int solo_store_tab_selected_holo = 0x7f020049;
        public static final int solo_store_tab_unselected_holo = 0x7f02004a;
        public static final int ic_solo_battery = 0x7f02001e;
        public static final int ic_solo_calculator = 0x7f02001f;
        public static final int ic_solo_launcher = 0x7f020020;
        public static final int ic_solo_locker = 0x7f020021;
        public static final int ic_solo_store = 0x7f020022;
        public static final int ic_solo_theme = 0x7f020023;
        public static final int solo_banner_battery = 0x7f020034;
        public static final int solo_banner_calculator = 0x7f020035;
        public static final int solo_banner_colorful_circle = 0x7f020036;
        public static final int solo_banner_colorful_flat = 0x7f020037;
        public static final int solo_banner_launcher = 0x7f020038;
        public static final int solo_banner_locker = 0x7f020039;
        public static final int solo_banner_weather = 0x7f02003a;
        public static final int theme_feature = 0x7f02004d;
        public static final int theme_preview1 = 0x7f02004e;
        public static final int theme_preview2 = 0x7f02004f;
        public static final int theme_preview3 = 0x7f020050;
        public static final int theme_preview4 = 0x7f020051;

    }

    public static final class id {
        public static final int actionbar_icon = 0x7f0a0018;
        public static final int actionbar_title = 0x7f0a0019;

        public static final int both = 0x7f0a0006;
        public static final int gridview = 0x7f0a0002;
        public static final int listview = 0x7f0a0003;
        public static final int pullDownFromTop = 0x7f0a0004;
        public static final int pullUpFromBottom = 0x7f0a0005;
        public static final int textView_threeBtn = 0x7f0a001a;
        public static final int dialog_ok = 0x7f0a001b;
        public static final int pb_loading = 0x7f0a001c;
        public static final int tv_loading = 0x7f0a001d;
        public static final int solo_launcher_layout = 0x7f0a001e;
        public static final int solo_locker_layout = 0x7f0a001f;
        public static final int solo_battery_layout = 0x7f0a0021;
        public static final int solo_calculator_layout = 0x7f0a0022;
        public static final int solo_colorful_circle_layout = 0x7f0a0023;
        public static final int solo_colorful_flat_layout = 0x7f0a0024;
        public static final int solo_weather_layout = 0x7f0a0020;
        public static final int feature_listview = 0x7f0a0000;
        public static final int hot_listview = 0x7f0a0001;
        public static final int img = 0x7f0a0025;
        public static final int textView_tip = 0x7f0a0026;
        public static final int textView_tip_common = 0x7f0a0027;
        public static final int name = 0x7f0a0028;
        public static final int feature = 0x7f0a0029;
        public static final int icon_pack = 0x7f0a002a;
        public static final int skin = 0x7f0a002c;
        public static final int description = 0x7f0a002f;
        public static final int download_btn = 0x7f0a0032;
        public static final int wallpaper = 0x7f0a002d;
        public static final int font = 0x7f0a002b;
        public static final int info = 0x7f0a002e;
        public static final int link = 0x7f0a0030;
        public static final int indicator = 0x7f0a0031;
        public static final int download_view = 0x7f0a0034;
        public static final int pager = 0x7f0a0033;
        public static final int container_bottom = 0x7f0a0035;
        public static final int share = 0x7f0a0036;
        public static final int rate = 0x7f0a0038;
        public static final int apply = 0x7f0a0037;
        public static final int gallery = 0x7f0a003a;
        public static final int line = 0x7f0a0039;
        public static final int set = 0x7f0a003b;
        public static final int wallpaper_chooser_fragment = 0x7f0a003c;
        public static final int wallpaper_image = 0x7f0a003d;
        public static final int menu_settings = 0x7f0a003e;
        public static final int solo_store_app_item = 0x7f0a0010;
        public static final int solo_store_app_item_icon = 0x7f0a0011;
        public static final int solo_store_app_item_name = 0x7f0a0012;
        public static final int solo_store_app_item_desc = 0x7f0a0013;
        public static final int solo_store_app_item_action = 0x7f0a0014;
        public static final int solo_store_app_item_status = 0x7f0a0015;
        public static final int solo_store_app_item_download_layout = 0x7f0a0016;
        public static final int solo_store_no_net = 0x7f0a0017;
        public static final int solo_store_loading = 0x7f0a0007;
        public static final int solo_store_gridview = 0x7f0a0008;
        public static final int solo_store_listview = 0x7f0a0009;
        public static final int solo_store_viewpager = 0x7f0a000a;
        public static final int solo_store_indicator = 0x7f0a000b;
        public static final int solo_store_refresh_listview = 0x7f0a000c;
        public static final int solo_store_pull_to_refresh_text = 0x7f0a000d;
        public static final int solo_store_pull_to_refresh_progress = 0x7f0a000e;
        public static final int solo_store_pull_to_refresh_image = 0x7f0a000f;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f070000;
    }

    public static final class layout {

        public static final int actionbar_layout = 0x7f030000;

        public static final int divider = 0x7f030001;

        public static final int recommend_app_layout = 0x7f030004;

        public static final int wallpaper_chooser = 0x7f03000c;

        public static final int progress_dialog = 0x7f030003;
        public static final int download_dialog = 0x7f030002;
        public static final int wallpaper_chooser_base = 0x7f03000d;
        public static final int wallpaper_item = 0x7f03000e;
        public static final int theme_detail_main = 0x7f03000b;
        public static final int theme_detail_info = 0x7f03000a;

        public static final int solo_store_apps = 0x7f030005;
        public static final int solo_store_layout = 0x7f030006;
        public static final int solo_store_list_item = 0x7f030007;
        public static final int solo_store_no_net = 0x7f030008;
        public static final int solo_store_refresh_header = 0x7f030009;
    }

    public static final class menu {
        public static final int theme_detail_main = 0x7f0d0000;
    }

    public static final class string {
        public static final int dialogcontent = 0x7f0b0015;
        public static final int dialogok = 0x7f0b0016;
        public static final int dialogtitle = 0x7f0b0014;
        public static final int download_launcher = 0x7f0b0011;
        public static final int menu_settings = 0x7f0b0012;
        public static final int title_activity_theme_detail_main = 0x7f0b0013;
        public static final int rate = 0x7f0b0017;
        public static final int apply = 0x7f0b0018;
        public static final int share = 0x7f0b0019;
        public static final int theme_iconpack = 0x7f0b001a;
        public static final int theme_skin = 0x7f0b001b;
        public static final int theme_font = 0x7f0b001c;
        public static final int theme_wallpaper = 0x7f0b001d;
        public static final int waiting = 0x7f0b001e;
        public static final int market_not_found = 0x7f0b001f;
        public static final int theme_feature = 0x7f0b0020;
        public static final int theme_info = 0x7f0b0010;
        public static final int theme_preview1 = 0x7f0b0021;

        public static final int theme_preview2 = 0x7f0b0022;

        public static final int theme_preview3 = 0x7f0b0023;

        public static final int share_title = 0x7f0b0024;

        public static final int share_content = 0x7f0b0025;
        public static final int download = 0x7f0b0026;
        public static final int applying_solo = 0x7f0b0027;
        public static final int app_theme = 0x7f0b0028;

        public static final int app_store = 0x7f0b0029;

        public static final int network_error = 0x7f0b002a;

        public static final int ok = 0x7f0b002b;

        public static final int app_name = 0x7f0b000f;
        public static final int wallpaper_instructions = 0x7f0b002c;

        public static final int solo_apps = 0x7f0b002d;

        public static final int solo_locker = 0x7f0b002e;

        public static final int solo_launcher = 0x7f0b002f;

        public static final int solo_battery = 0x7f0b0030;

        public static final int solo_calculator = 0x7f0b0031;

        public static final int extra_shortcut_name = 0x7f0b0032;

        public static final int extra_shortcut_coordinate = 0x7f0b0033;

        public static final int solo_store_featured = 0x7f0b0000;
        public static final int solo_store_hot = 0x7f0b0001;

        public static final int solo_store_pull_to_refresh_pull_label = 0x7f0b0002;

        public static final int solo_store_pull_to_refresh_release_label = 0x7f0b0003;

        public static final int solo_store_pull_to_refresh_refreshing_label = 0x7f0b0004;
        public static final int solo_store_download = 0x7f0b0005;
        public static final int solo_store_installed = 0x7f0b0006;

        public static final int solo_store_market_not_found = 0x7f0b0007;
        public static final int solo_store_apk_already_downloading = 0x7f0b0008;

        public static final int solo_store_apk_begin_download = 0x7f0b0009;

        public static final int solo_store_apk_down_failed = 0x7f0b000a;

        public static final int solo_store_apk_down_complete = 0x7f0b000b;
        public static final int solo_store_apk_down_cancel = 0x7f0b000c;
        public static final int solo_store_check_try_refresh = 0x7f0b000d;
        public static final int solo_store_no_net_display = 0x7f0b000e;
    }

    public static final class style {

        public static final int SoloStoreAppTheme = 0x7f0c0000;

        public static final int SoloStoreIconPageIndicator = 0x7f0c0001;

        public static final int SoloStoreTabPageIndicator = 0x7f0c0002;
        public static final int SoloStoreSpinner = 0x7f0c0003;

        public static final int button_style = 0x7f0c0008;

        public static final int Spinner = 0x7f0c0009;

        public static final int ThemeHolo = 0x7f0c0005;
        public static final int SoloThemeLight = 0x7f0c0006;
        public static final int SoloThemeLight_SoloActionBar = 0x7f0c0007;
        public static final int AppTheme = 0x7f0c0004;
    }

    public static final class styleable {
        public static final int[] CirclePageIndicator = { android.R.attr.orientation,
                android.R.attr.background, R.attr.fillColor, R.attr.pageColor, R.attr.radius,
                R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth };

        public static final int CirclePageIndicator_android_orientation = 0;

        public static final int CirclePageIndicator_android_background = 1;

        public static final int CirclePageIndicator_fillColor = 2;

        public static final int CirclePageIndicator_pageColor = 3;

        public static final int CirclePageIndicator_radius = 4;

        public static final int CirclePageIndicator_snap = 5;

        public static final int CirclePageIndicator_strokeColor = 6;

        public static final int CirclePageIndicator_strokeWidth = 7;

        public static final int[] SoloStorePullToRefresh = { R.attr.adapterViewBackground,
                R.attr.headerBackground, R.attr.headerTextColor, R.attr.mode };

        public static final int SoloStorePullToRefresh_adapterViewBackground = 0;

        public static final int SoloStorePullToRefresh_headerBackground = 1;

        public static final int SoloStorePullToRefresh_headerTextColor = 2;

        public static final int SoloStorePullToRefresh_mode = 3;

        public static final int[] SoloStoreViewPagerIndicator = new int[] { R.attr.SoloStoreIconPageIndicatorStyle,
                R.attr.SoloStoreTabPageIndicatorStyle };

        public static final int SoloStoreViewPagerIndicator_SoloStoreIconPageIndicatorStyle = 0;

        public static final int SoloStoreViewPagerIndicator_SoloStoreTabPageIndicatorStyle = 1;

        public static final int[] ViewPagerIndicator = new int[] { R.attr.CirclePageIndicatorStyle,
                R.attr.IconPageIndicatorStyle, R.attr.LinePageIndicatorStyle, R.attr.TitlePageIndicatorStyle,
                R.attr.TabPageIndicatorStyle, R.attr.UnderlinePageIndicatorStyle };

        public static final int ViewPagerIndicator_CirclePageIndicatorStyle = 0;

        public static final int ViewPagerIndicator_IconPageIndicatorStyle = 1;

        public static final int ViewPagerIndicator_LinePageIndicatorStyle = 2;

        public static final int ViewPagerIndicator_TabPageIndicatorStyle = 4;

        public static final int ViewPagerIndicator_TitlePageIndicatorStyle = 3;

        public static final int ViewPagerIndicator_UnderlinePageIndicatorStyle = 5;

    }

    public static final class xml {
        /**
         * <p>
         * Description:
         * <ul>
         * <li> Preview used in wallpaper picker</li>
         * </ul>
         */
        public static final int wallpaper_picker_preview = 0x7f040000;
    }
}
