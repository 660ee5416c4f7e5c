package com.midenix.store;

public final class R {
    public static final class attr {
        public static final int adapterViewBackground = 0x7f010000;
        public static final int headerBackground = 0x7f010001;
        public static final int headerTextColor = 0x7f010002;
        public static final int mode = 0x7f010003;
        public static final int SoloStoreIconPageIndicatorStyle = 0x7f010004;
        public static final int SoloStoreTabPageIndicatorStyle = 0x7f010005;
    }
    public static final class color {
        public static final int solo_store_tab_textcolor_selector = 0x7f080000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }
    public static final class drawable {
        public static final int solo_store_bg = 0x7f020000;
        public static final int solo_store_done = 0x7f020001;
        public static final int solo_store_download = 0x7f020002;
        public static final int solo_store_ic_launcher = 0x7f020003;
        public static final int solo_store_list_item_normal = 0x7f020004;
        public static final int solo_store_list_item_pressed = 0x7f020005;
        public static final int solo_store_list_item_selector = 0x7f020006;
        public static final int solo_store_no_net = 0x7f020007;
        public static final int solo_store_pulltorefresh_down_arrow = 0x7f020008;
        public static final int solo_store_pulltorefresh_up_arrow = 0x7f020009;
        public static final int solo_store_spinner = 0x7f02000a;
        public static final int solo_store_spinner_outer = 0x7f02000b;
        public static final int solo_store_tab_item_selector = 0x7f02000c;
        public static final int solo_store_tab_selected_holo = 0x7f02000d;
        public static final int solo_store_tab_unselected_holo = 0x7f02000e;
        public static final int solo_store_thumb_default = 0x7f02000f;
    }
    public static final class id {
        public static final int both = 0x7f040002;
        public static final int pullDownFromTop = 0x7f040000;
        public static final int pullUpFromBottom = 0x7f040001;
        public static final int solo_store_gridview = 0x7f040004;
        public static final int solo_store_listview = 0x7f040005;
        public static final int solo_store_loading = 0x7f040003;
        public static final int solo_store_viewpager = 0x7f040006;
        public static final int solo_store_indicator = 0x7f040007;
        public static final int solo_store_refresh_listview = 0x7f040008;
        public static final int solo_store_pull_to_refresh_text = 0x7f040009;
        public static final int solo_store_pull_to_refresh_progress = 0x7f04000a;
        public static final int solo_store_pull_to_refresh_image = 0x7f04000b;
        public static final int solo_store_app_item = 0x7f04000c;
        public static final int solo_store_app_item_icon = 0x7f04000d;
        public static final int solo_store_app_item_name = 0x7f04000e;
        public static final int solo_store_app_item_desc = 0x7f04000f;
        public static final int solo_store_app_item_action = 0x7f040010;
        public static final int solo_store_app_item_status = 0x7f040011;
        public static final int solo_store_app_item_download_layout = 0x7f040012;
        public static final int solo_store_no_net = 0x7f040013;
        public static final int img = 0x7f040014;
        public static final int textView_tip = 0x7f040015;
        public static final int textView_tip_common = 0x7f040016;
    }
    public static final class layout {
        public static final int solo_store_apps = 0x7f030000;
        public static final int solo_store_layout = 0x7f030001;
        public static final int solo_store_list_item = 0x7f030002;
        public static final int solo_store_no_net = 0x7f030003;
        public static final int solo_store_refresh_header = 0x7f030004;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int solo_store_featured = 0x7f060001;
        public static final int solo_store_hot = 0x7f060002;
        public static final int solo_store_pull_to_refresh_pull_label = 0x7f060003;
        public static final int solo_store_pull_to_refresh_release_label = 0x7f060004;
        public static final int solo_store_pull_to_refresh_refreshing_label = 0x7f060005;
        public static final int solo_store_download = 0x7f060006;
        public static final int solo_store_installed = 0x7f060007;
        public static final int solo_store_market_not_found = 0x7f060008;
        public static final int solo_store_apk_already_downloading = 0x7f060009;
        public static final int solo_store_apk_begin_download = 0x7f06000a;
        public static final int solo_store_apk_down_failed = 0x7f06000b;
        public static final int solo_store_apk_down_complete = 0x7f06000c;
        public static final int solo_store_apk_down_cancel = 0x7f06000d;
        public static final int solo_store_check_try_refresh = 0x7f06000e;
        public static final int solo_store_no_net_display = 0x7f06000f;
    }
    public static final class style {
        public static final int SoloStoreAppTheme = 0x7f070000;
        public static final int SoloStoreIconPageIndicator = 0x7f070001;
        public static final int SoloStoreTabPageIndicator = 0x7f070002;
        public static final int SoloStoreSpinner = 0x7f070003;
    }
    public static final class styleable {
        /** Attributes that can be used with a SoloStorePullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SoloStorePullToRefresh_adapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #SoloStorePullToRefresh_headerBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #SoloStorePullToRefresh_headerTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #SoloStorePullToRefresh_mode}</code></td><td></td></tr>
           </table>
           @see #SoloStorePullToRefresh_adapterViewBackground
           @see #SoloStorePullToRefresh_headerBackground
           @see #SoloStorePullToRefresh_headerTextColor
           @see #SoloStorePullToRefresh_mode
         */
        public static final int[] SoloStorePullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.midenix.store.R.attr#adapterViewBackground}
          attribute's value can be found in the {@link #SoloStorePullToRefresh} array.
          @attr name com.midenix.store:adapterViewBackground
        */
        public static final int SoloStorePullToRefresh_adapterViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.midenix.store.R.attr#headerBackground}
          attribute's value can be found in the {@link #SoloStorePullToRefresh} array.
          @attr name com.midenix.store:headerBackground
        */
        public static final int SoloStorePullToRefresh_headerBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.midenix.store.R.attr#headerTextColor}
          attribute's value can be found in the {@link #SoloStorePullToRefresh} array.
          @attr name com.midenix.store:headerTextColor
        */
        public static final int SoloStorePullToRefresh_headerTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.midenix.store.R.attr#mode}
          attribute's value can be found in the {@link #SoloStorePullToRefresh} array.
          @attr name com.midenix.store:mode
        */
        public static final int SoloStorePullToRefresh_mode = 3;
        /** Attributes that can be used with a SoloStoreViewPagerIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SoloStoreViewPagerIndicator_SoloStoreIconPageIndicatorStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #SoloStoreViewPagerIndicator_SoloStoreTabPageIndicatorStyle}</code></td><td></td></tr>
           </table>
           @see #SoloStoreViewPagerIndicator_SoloStoreIconPageIndicatorStyle
           @see #SoloStoreViewPagerIndicator_SoloStoreTabPageIndicatorStyle
         */
        public static final int[] SoloStoreViewPagerIndicator = {
            0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.midenix.store.R.attr#SoloStoreIconPageIndicatorStyle}
          attribute's value can be found in the {@link #SoloStoreViewPagerIndicator} array.
          @attr name com.midenix.store:SoloStoreIconPageIndicatorStyle
        */
        public static final int SoloStoreViewPagerIndicator_SoloStoreIconPageIndicatorStyle = 0;
        /**
          <p>This symbol is the offset where the {@link com.midenix.store.R.attr#SoloStoreTabPageIndicatorStyle}
          attribute's value can be found in the {@link #SoloStoreViewPagerIndicator} array.
          @attr name com.midenix.store:SoloStoreTabPageIndicatorStyle
        */
        public static final int SoloStoreViewPagerIndicator_SoloStoreTabPageIndicatorStyle = 1;
    };
}
