package com.torravex.uiframework;

public final class R {
    public static final class anim {
        public static final int guju_default_laoding = 2130968578;
        public static final int guju_pull_down_loading = 2130968579;
        public static final int loading = 2130968583;
        public static final int slide_in_from_bottom = 2130968590;
        public static final int slide_in_from_top = 2130968593;
        public static final int slide_out_to_bottom = 2130968594;
        public static final int slide_out_to_top = 2130968597;
    }

    public static final class attr {
        public static final int actionDistance = 2130772065;
        public static final int asvppIndicator = 2130772052;
        public static final int asvppViewPager = 2130772051;
        public static final int background_view = 2130772079;
        public static final int column_count = 2130772042;
        public static final int column_count_landscape = 2130772044;
        public static final int column_count_portrait = 2130772043;
        public static final int count = 2130772053;
        public static final int emptyView = 2130772041;
        public static final int errorView = 2130772039;
        public static final int grid_paddingBottom = 2130772049;
        public static final int grid_paddingLeft = 2130772046;
        public static final int grid_paddingRight = 2130772047;
        public static final int grid_paddingTop = 2130772048;
        public static final int item_margin = 2130772045;
        public static final int layout_heightPercent = 2130772030;
        public static final int layout_marginBottomPercent = 2130772035;
        public static final int layout_marginEndPercent = 2130772037;
        public static final int layout_marginLeftPercent = 2130772032;
        public static final int layout_marginPercent = 2130772031;
        public static final int layout_marginRightPercent = 2130772034;
        public static final int layout_marginStartPercent = 2130772036;
        public static final int layout_marginTopPercent = 2130772033;
        public static final int layout_widthPercent = 2130772029;
        public static final int listview = 2130772059;
        public static final int loadingView = 2130772038;
        public static final int maxRotation = 2130772063;
        public static final int point_normal_color = 2130772057;
        public static final int point_radius = 2130772058;
        public static final int point_seleted_color = 2130772056;
        public static final int point_size = 2130772055;
        public static final int pstsDividerColor = 2130772068;
        public static final int pstsDividerPadding = 2130772073;
        public static final int pstsIndicatorColor = 2130772066;
        public static final int pstsIndicatorHeight = 2130772071;
        public static final int pstsScrollOffset = 2130772075;
        public static final int pstsShouldExpand = 2130772077;
        public static final int pstsTabBackground = 2130772076;
        public static final int pstsTabPaddingLeftRight = 2130772074;
        public static final int pstsTabTextColor = 2130772069;
        public static final int pstsTabTextSelectColor = 2130772070;
        public static final int pstsTextAllCaps = 2130772078;
        public static final int pstsUnderlineColor = 2130772067;
        public static final int pstsUnderlineHeight = 2130772072;
        public static final int ptrAdapterViewBackground = 2130772011;
        public static final int ptrAnimationStyle = 2130772007;
        public static final int ptrDrawable = 2130772001;
        public static final int ptrDrawableBottom = 2130772013;
        public static final int ptrDrawableEnd = 2130772003;
        public static final int ptrDrawableStart = 2130772002;
        public static final int ptrDrawableTop = 2130772012;
        public static final int ptrHeaderBackground = 2130771996;
        public static final int ptrHeaderSubTextColor = 2130771998;
        public static final int ptrHeaderTextAppearance = 2130772005;
        public static final int ptrHeaderTextColor = 2130771997;
        public static final int ptrListViewExtrasEnabled = 2130772009;
        public static final int ptrMode = 2130771999;
        public static final int ptrOverScroll = 2130772004;
        public static final int ptrRefreshableViewBackground = 2130771995;
        public static final int ptrRotateDrawableWhilePulling = 2130772010;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772008;
        public static final int ptrShowIndicator = 2130772000;
        public static final int ptrSubHeaderTextAppearance = 2130772006;
        public static final int retryView = 2130772040;
        public static final int rv_alpha = 2130772019;
        public static final int rv_centered = 2130772024;
        public static final int rv_color = 2130772023;
        public static final int rv_framerate = 2130772020;
        public static final int rv_rippleDuration = 2130772021;
        public static final int rv_ripplePadding = 2130772026;
        public static final int rv_type = 2130772025;
        public static final int rv_zoom = 2130772027;
        public static final int rv_zoomDuration = 2130772022;
        public static final int rv_zoomScale = 2130772028;
        public static final int scaleDownGravity = 2130772064;
        public static final int sliding_mode = 2130772080;
        public static final int sliding_pointer_mode = 2130772081;
        public static final int sm_border_color = 2130772016;
        public static final int sm_border_width = 2130772015;
        public static final int sm_corner_radius = 2130772014;
        public static final int sm_mutate_background = 2130772017;
        public static final int sm_oval = 2130772018;
        public static final int space = 2130772054;
        public static final int staggered_gridview = 2130772050;
        public static final int textView = 2130772082;
        public static final int unselectedAlpha = 2130772060;
        public static final int unselectedSaturation = 2130772061;
        public static final int unselectedScale = 2130772062;
    }

    public static final class color {
        public static final int background_tab_pressed = 2131165231;
        public static final int rippelColor = 2131165230;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230731;
        public static final int activity_vertical_margin = 2131230732;
        public static final int header_footer_left_right_padding = 2131230740;
        public static final int header_footer_top_bottom_padding = 2131230741;
        public static final int indicator_corner_radius = 2131230738;
        public static final int indicator_internal_padding = 2131230739;
        public static final int indicator_right_padding = 2131230737;
    }

    public static final class drawable {
        public static final int app_loading0 = 2130837505;
        public static final int app_loading1 = 2130837506;
        public static final int app_refresh_people_0 = 2130837507;
        public static final int app_refresh_people_1 = 2130837508;
        public static final int app_refresh_people_2 = 2130837509;
        public static final int app_refresh_people_3 = 2130837510;
        public static final int background_tab = 2130837512;
        public static final int default_ptr_flip = 2130837521;
        public static final int default_ptr_rotate = 2130837522;
        public static final int gugu_1 = 2130837830;
        public static final int gugu_2 = 2130837831;
        public static final int gugu_3 = 2130837832;
        public static final int gugu_4 = 2130837833;
        public static final int gugu_5 = 2130837834;
        public static final int gugu_6 = 2130837835;
        public static final int gugu_default1 = 2130837836;
        public static final int gugu_default2 = 2130837837;
        public static final int gugu_default3 = 2130837838;
        public static final int gugu_default4 = 2130837839;
        public static final int gugu_default5 = 2130837840;
        public static final int gugu_start = 2130837841;
        public static final int ic_launcher = 2130837844;
        public static final int indicator_arrow = 2130837877;
        public static final int indicator_bg_bottom = 2130837878;
        public static final int indicator_bg_top = 2130837879;
        public static final int load_more_line_bg = 2130837880;
        public static final int progress_loading_image_01 = 2130837881;
        public static final int progress_loading_image_02 = 2130837882;
    }

    public static final class id {
        public static final int auto = 2131361811;
        public static final int both = 2131361799;
        public static final int bottom = 2131361812;
        public static final int btn_empty_retry = 2131361795;
        public static final int btn_error_retry = 2131361796;
        public static final int disabled = 2131361800;
        public static final int doubleRipple = 2131361808;
        public static final int fl_inner = 2131362110;
        public static final int flip = 2131361806;
        public static final int grid_view = 2131361836;
        public static final int gridview = 2131361792;
        public static final int load_more_pb = 2131362104;
        public static final int load_more_tv = 2131362105;
        public static final int loading_view = 2131362092;
        public static final int manualOnly = 2131361801;
        public static final int more = 2131361814;
        public static final int one = 2131361815;
        public static final int pullDownFromTop = 2131361802;
        public static final int pullFromEnd = 2131361803;
        public static final int pullFromStart = 2131361804;
        public static final int pullUpFromBottom = 2131361805;
        public static final int pull_to_refresh_image = 2131362111;
        public static final int pull_to_refresh_progress = 2131362112;
        public static final int pull_to_refresh_sub_text = 2131362114;
        public static final int pull_to_refresh_text = 2131362113;
        public static final int rectangle = 2131361809;
        public static final int rotate = 2131361807;
        public static final int scrollview = 2131361794;
        public static final int simpleRipple = 2131361810;
        public static final int top = 2131361813;
        public static final int webview = 2131361793;
    }

    public static final class layout {
        public static final int default_staggeredgridview_internal_layout = 2130903047;
        public static final int empty_view = 2130903153;
        public static final int error_view = 2130903154;
        public static final int load_more_footer = 2130903160;
        public static final int loading_view = 2130903161;
        public static final int pull_to_refresh_header_horizontal = 2130903164;
        public static final int pull_to_refresh_header_simple = 2130903165;
        public static final int pull_to_refresh_header_vertical = 2130903166;
        public static final int right_swipeback_layout = 2130903167;
    }

    public static final class string {
        public static final int action_settings = 2131100023;
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131100022;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131100016;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131100018;
        public static final int pull_to_refresh_from_bottom_release_label = 2131100017;
        public static final int pull_to_refresh_pull_label = 2131100013;
        public static final int pull_to_refresh_pull_label_new = 2131100019;
        public static final int pull_to_refresh_refreshing_label = 2131100015;
        public static final int pull_to_refresh_refreshing_label_new = 2131100021;
        public static final int pull_to_refresh_release_label = 2131100014;
        public static final int pull_to_refresh_release_label_new = 2131100020;
    }

    public static final class style {
        public static final int FullBleedTheme = 2131296277;
    }

    public static final class styleable {
        public static final int AutoScrollViewPagerPlayer_asvppIndicator = 1;
        public static final int AutoScrollViewPagerPlayer_asvppViewPager = 0;
        public static final int[] AutoScrollViewPagerPlayer = new int[]{R.attr.asvppViewPager, R.attr.asvppIndicator};
        public static final int FancyCoverFlow_actionDistance = 5;
        public static final int FancyCoverFlow_maxRotation = 3;
        public static final int[] FancyCoverFlow = new int[]{
                R.attr.unselectedAlpha,
                R.attr.unselectedSaturation,
                R.attr.unselectedScale,
                R.attr.maxRotation,
                R.attr.scaleDownGravity,
                R.attr.actionDistance};
        public static final int FancyCoverFlow_scaleDownGravity = 4;
        public static final int FancyCoverFlow_unselectedAlpha = 0;
        public static final int FancyCoverFlow_unselectedSaturation = 1;
        public static final int FancyCoverFlow_unselectedScale = 2;
        public static final int FlowIndicator_count = 0;
        public static final int FlowIndicator_point_normal_color = 4;
        public static final int FlowIndicator_point_radius = 5;
        public static final int FlowIndicator_point_seleted_color = 3;
        public static final int FlowIndicator_point_size = 2;
        public static final int[] FlowIndicator = new int[]{
                R.attr.count,
                R.attr.space,
                R.attr.point_size,
                R.attr.point_seleted_color,
                R.attr.point_normal_color,
                R.attr.point_radius};
        public static final int FlowIndicator_space = 1;
        public static final int ListViewComponent_listview = 0;
        public static final int[] ListViewComponent = new int[]{R.attr.listview};
        public static final int LoadingProcessLayout_emptyView = 3;
        public static final int LoadingProcessLayout_errorView = 1;
        public static final int LoadingProcessLayout_loadingView = 0;
        public static final int LoadingProcessLayout_retryView = 2;
        public static final int[] LoadingProcessLayout = new int[]{
                R.attr.loadingView,
                R.attr.errorView,
                R.attr.retryView,
                R.attr.emptyView};
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 7;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 5;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 9;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 11;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 10;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 8;
        public static final int PagerSlidingTabStrip_pstsTabTextColor = 3;
        public static final int PagerSlidingTabStrip_pstsTabTextSelectColor = 4;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 6;
        public static final int[] PagerSlidingTabStrip = new int[]{
                R.attr.pstsIndicatorColor,
                R.attr.pstsUnderlineColor,
                R.attr.pstsDividerColor,
                R.attr.pstsTabTextColor,
                R.attr.pstsTabTextSelectColor,
                R.attr.pstsIndicatorHeight,
                R.attr.pstsUnderlineHeight,
                R.attr.pstsDividerPadding,
                R.attr.pstsTabPaddingLeftRight,
                R.attr.pstsScrollOffset,
                R.attr.pstsTabBackground,
                R.attr.pstsShouldExpand,
                R.attr.pstsTextAllCaps};
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int[] PercentLayout_Layout = new int[]{
                R.attr.layout_widthPercent,
                R.attr.layout_heightPercent,
                R.attr.layout_marginPercent,
                R.attr.layout_marginLeftPercent,
                R.attr.layout_marginTopPercent,
                R.attr.layout_marginRightPercent,
                R.attr.layout_marginBottomPercent,
                R.attr.layout_marginStartPercent,
                R.attr.layout_marginEndPercent};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToRefresh = new int[]{
                R.attr.ptrRefreshableViewBackground,
                R.attr.ptrHeaderBackground,
                R.attr.ptrHeaderTextColor,
                R.attr.ptrHeaderSubTextColor,
                R.attr.ptrMode,
                R.attr.ptrShowIndicator,
                R.attr.ptrDrawable,
                R.attr.ptrDrawableStart,
                R.attr.ptrDrawableEnd,
                R.attr.ptrOverScroll,
                R.attr.ptrHeaderTextAppearance,
                R.attr.ptrSubHeaderTextAppearance,
                R.attr.ptrAnimationStyle,
                R.attr.ptrScrollingWhileRefreshingEnabled,
                R.attr.ptrListViewExtrasEnabled,
                R.attr.ptrRotateDrawableWhilePulling,
                R.attr.ptrAdapterViewBackground,
                R.attr.ptrDrawableTop,
                R.attr.ptrDrawableBottom};
        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_centered = 5;
        public static final int RippleView_rv_color = 4;
        public static final int RippleView_rv_framerate = 1;
        public static final int RippleView_rv_rippleDuration = 2;
        public static final int RippleView_rv_ripplePadding = 7;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_zoom = 8;
        public static final int RippleView_rv_zoomDuration = 3;
        public static final int RippleView_rv_zoomScale = 9;
        public static final int[] RippleView = new int[]{
                R.attr.rv_alpha,
                R.attr.rv_framerate,
                R.attr.rv_rippleDuration,
                R.attr.rv_zoomDuration,
                R.attr.rv_color,
                R.attr.rv_centered,
                R.attr.rv_type,
                R.attr.rv_ripplePadding,
                R.attr.rv_zoom,
                R.attr.rv_zoomScale};
        public static final int SM_RoundedImageView_android_scaleType = 0;
        public static final int SM_RoundedImageView_sm_border_color = 3;
        public static final int SM_RoundedImageView_sm_border_width = 2;
        public static final int SM_RoundedImageView_sm_corner_radius = 1;
        public static final int SM_RoundedImageView_sm_mutate_background = 4;
        public static final int SM_RoundedImageView_sm_oval = 5;
        public static final int[] SM_RoundedImageView = new int[]{
                android.R.attr.scaleType,
                R.attr.sm_corner_radius,
                R.attr.sm_border_width,
                R.attr.sm_border_color,
                R.attr.sm_mutate_background,
                R.attr.sm_oval};
        public static final int SlidingBgView_textView = 0;
        public static final int[] SlidingBgView = new int[]{R.attr.textView};
        public static final int SlidingLayout_background_view = 0;
        public static final int SlidingLayout_sliding_mode = 1;
        public static final int SlidingLayout_sliding_pointer_mode = 2;
        public static final int[] SlidingLayout = new int[]{
                R.attr.background_view,
                R.attr.sliding_mode,
                R.attr.sliding_pointer_mode};
        public static final int StaggeredGridViewComponent_staggered_gridview = 0;
        public static final int[] StaggeredGridViewComponent = new int[]{R.attr.staggered_gridview};
        public static final int StaggeredGridView_column_count = 0;
        public static final int StaggeredGridView_column_count_landscape = 2;
        public static final int StaggeredGridView_column_count_portrait = 1;
        public static final int StaggeredGridView_grid_paddingBottom = 7;
        public static final int StaggeredGridView_grid_paddingLeft = 4;
        public static final int StaggeredGridView_grid_paddingRight = 5;
        public static final int StaggeredGridView_grid_paddingTop = 6;
        public static final int StaggeredGridView_item_margin = 3;
        public static final int[] StaggeredGridView = new int[]{
                R.attr.column_count,
                R.attr.column_count_portrait,
                R.attr.column_count_landscape,
                R.attr.item_margin,
                R.attr.grid_paddingLeft,
                R.attr.grid_paddingRight,
                R.attr.grid_paddingTop,
                R.attr.grid_paddingBottom};
    }
}
