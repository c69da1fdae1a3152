package com.evmeria.android.common;

public final class R {
	public static final class anim {
		public static final int taobao_xp_cm_fade_in=2130968608;
    	public static final int taobao_xp_cm_fade_out=2130968609;
    	public static final int taobao_xp_cm_progressbar=2130968610;
    	public static final int taobao_xp_cm_ptf_slide_in_from_bottom=2130968611;
    	public static final int taobao_xp_cm_ptf_slide_in_from_top=2130968612;
    	public static final int taobao_xp_cm_ptf_slide_out_to_bottom=2130968613;
    	public static final int taobao_xp_cm_ptf_slide_out_to_top=2130968614;
    	public static final int taobao_xp_cm_push_up_in=2130968615;
    	public static final int taobao_xp_cm_push_up_out=2130968616;
    	public static final int taobao_xp_cm_slide_in_from_bottom=2130968617;
    	public static final int taobao_xp_cm_slide_in_from_left=2130968618;
    	public static final int taobao_xp_cm_slide_in_from_right=2130968619;
    	public static final int taobao_xp_cm_slide_in_from_top=2130968620;
    	public static final int taobao_xp_cm_slide_out_from_bottom=2130968621;
    	public static final int taobao_xp_cm_slide_out_from_left=2130968622;
    	public static final int taobao_xp_cm_slide_out_from_right=2130968623;
    	public static final int taobao_xp_cm_slide_out_from_top=2130968624;
    	public static final int taobao_xp_cm_zoom_in=2130968625;
    	public static final int taobao_xp_cm_zoom_out=2130968626;
    	public static final int umeng_socialize_fade_in=2130968635;
    	public static final int umeng_socialize_fade_out=2130968636;
    	public static final int umeng_socialize_shareboard_animation_in=2130968637;
    	public static final int umeng_socialize_shareboard_animation_out=2130968638;
    	public static final int umeng_socialize_slide_in_from_bottom=2130968639;
    	public static final int umeng_socialize_slide_out_from_bottom=2130968640;
	}
	public static final class attr {
		//xlistview 
		public static final int  is_footer_padding=0x7f010000;
		/**
		 * 自定义 SquareView 组件 行宽／列高 比例 参数
		 */
		public static final int height_weight = 0x7f010002; // 列高比例 1
		public static final int width_weight = 0x7f010001; // 行宽比例 0

		public static final int edge_size = 0x7f010003;
        public static final int edge_flag = 0x7f010004;
        public static final int shadow_left = 0x7f010005;
        public static final int shadow_right = 0x7f010006;
        public static final int shadow_bottom = 0x7f010007;
        public static final int SwipeBackLayoutStyle = 0x7f010008;
        
		/**
		 * 下拉刷新
		 */
		public static final int ptrRefreshableViewBackground = 0x7f010009;
		public static final int ptrHeaderBackground = 0x7f01000a;
		public static final int ptrHeaderTextColor = 0x7f01000b;
		public static final int ptrHeaderSubTextColor = 0x7f01000c;
		public static final int ptrMode = 0x7f01000d;
		public static final int ptrShowIndicator = 0x7f01000e;
		public static final int ptrDrawable = 0x7f01000f;
		public static final int ptrDrawableStart = 0x7f010010;
		public static final int ptrDrawableEnd = 0x7f010011;
		public static final int ptrOverScroll = 0x7f010012;
		public static final int ptrHeaderTextAppearance = 0x7f010013;
		public static final int ptrSubHeaderTextAppearance = 0x7f010014;
		public static final int ptrAnimationStyle = 0x7f010015;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010016;
		public static final int ptrListViewExtrasEnabled = 0x7f010017;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010018;
		public static final int ptrAdapterViewBackground = 0x7f010019;
		public static final int ptrDrawableTop = 0x7f01001a;
		public static final int ptrDrawableBottom = 0x7f01001b;
		/**
		 * 下拉刷新，结束--
		 */
		//tab
		public static final int wallTabPageIndicatorStyle=0x7f01001c;
		public static final int titleName=0x7f01001d;
		public static final int titleGravity=0x7f01001e;
	}
	public static final class color {
		public static final int dark_slate_gray = 0x7f060000;

		public static final int gray_2 = 0x7f060001;
		public static final int gray_1 = 0x7f060002;
		public static final int titlebar_title = 0x7f060003;
		public static final int titlebar_text = 0x7f060032;
		public static final int titlebar_text_normal = 0x7f060004;
		public static final int titlebar_text_press = 0x7f060005;
		//umeng
		public static final int umeng_socialize_color_group = 0x7f060007;
		public static final int umeng_socialize_comments_bg = 0x7f060006;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f060009;
		public static final int umeng_socialize_list_item_textcolor = 0x7f060008;
		public static final int umeng_socialize_divider = 0x7f06000a;
		public static final int umeng_socialize_text_time = 0x7f06000b;
		public static final int umeng_socialize_text_title = 0x7f06000c;
		public static final int umeng_socialize_text_friends_list = 0x7f06000d;
		public static final int umeng_socialize_text_share_content = 0x7f06000e;
		public static final int umeng_socialize_ucenter_bg = 0x7f06000f;
		public static final int umeng_socialize_text_ucenter = 0x7f060010;
		public static final int umeng_socialize_grid_divider_line = 0x7f060012;
		public static final int umeng_socialize_edit_bg = 0x7f060011;

	}

	public static final class dimen {
		public static final int text_size_smallest = 0x7f080000;
		public static final int text_size_micro = 0x7f080001;
		public static final int text_size_small = 0x7f080002;
		public static final int text_size_smedium = 0x7f080003;
		public static final int text_size_medium = 0x7f080004;
		public static final int text_size_large = 0x7f080005;
		public static final int text_size_xlarge = 0x7f080006;
		public static final int activity_vertical_padding = 0x7f080007;
		public static final int activity_horizontal_padding = 0x7f080008;
		public final static int toast_margin_buttom = 0x7f080009;

		public final static int indicator_right_padding = 0x7f08000a;
		public final static int indicator_corner_radius = 0x7f08000b;
		public final static int indicator_internal_padding = 0x7f08000c;
		public final static int header_footer_left_right_padding = 0x7f08000d;
		public final static int header_footer_top_bottom_padding = 0x7f08000e;
		/**
		 * actionbar
		 */
		public static final int um_cm_actionbar_height = 0x7f08000f;
		public static final int um_cm_actionbar_item_height = 0x7f080010;
		public static final int um_cm_actionbar_item_width = 0x7f080011;
		public static final int um_cm_actionbar_button_item_width = 0x7f080012;

		/**
		 * tb trip
		 */
		public static final int titlebar_height = 0x7f080013;
		public static final int titlebar_item_width = 0x7f080014;
		public static final int titlebar_item_height = 0x7f080015;
		public static final int titlebar_item_padding = 0x7f080016;
		public static final int titlebar_title = 0x7f080017;
		public static final int titlebar_right = 0x7f080018;
		/**
		 * 字母选择条
		 */
		public final static int alphabet_size = 0x7f080019;
		/**
		 * xlistviewview
		 */
		public final static int xlistview_divider_height = 0x7f08001c;
		public static final int umeng_socialize_pad_window_height = 0x7f08001a;
		public static final int umeng_socialize_pad_window_width = 0x7f08001b;
	}

	public static final class drawable {
		/**
		 * 通用组件
		 */
		public static final int taobao_common_gradient_green = 0x7f0200bb;
		public static final int taobao_common_gradient_orange = 0x7f0200bc;
		public static final int taobao_common_gradient_red = 0x7f0200bd;

		public static final int swipeback_shadow_right = 0x7f0200b7;
		public static final int swipeback_shadow_left = 0x7f0200b6;
		public static final int swipeback_shadow_bottom = 0x7f0200b5;

		public static final int taobao_xp_cm_back = 0x7f0200be;
		public static final int taobao_xp_cm_back_button = 0x7f0200bf;
		public static final int taobao_xp_cm_back_button_normal = 0x7f0200c0;
		public static final int taobao_xp_cm_back_button_selected = 0x7f0200c1;
		public static final int taobao_xp_cm_back_click = 0x7f0200c2;
		public static final int taobao_xp_cm_button_download = 0x7f0200c3;
		public static final int taobao_xp_cm_button_download_click = 0x7f0200c4;
		public static final int taobao_xp_cm_button_download_selector = 0x7f0200c5;
		public static final int taobao_xp_cm_button_normal = 0x7f0200c6;
		public static final int taobao_xp_cm_close = 0x7f0200c7;
		public static final int taobao_xp_cm_close_click = 0x7f0200c8;
		public static final int taobao_xp_cm_download_dialog_bg = 0x7f0200c9;
		public static final int taobao_xp_cm_download_dialog_close = 0x7f0200ca;
		public static final int taobao_xp_cm_download_dialog_close_clicked = 0x7f0200cb;
		public static final int taobao_xp_cm_download_dialog_close_selector = 0x7f0200cc;
		public static final int taobao_xp_cm_download_dialog_des_bg = 0x7f0200cd;
		public static final int taobao_xp_cm_forward = 0x7f0200ce;
		public static final int taobao_xp_cm_forward_click = 0x7f0200cf;
		public static final int taobao_xp_cm_item_button = 0x7f0200d0;
		public static final int taobao_xp_cm_item_button_selected = 0x7f0200d1;
		public static final int taobao_xp_cm_loading = 0x7f0200d2;
		public static final int taobao_xp_cm_new_tip_bg = 0x7f0200d3;
		public static final int taobao_xp_cm_new_tip_button = 0x7f0200d4;
		public static final int taobao_xp_cm_ptf_default_ptr_rotate = 0x7f0200d5;
		public static final int taobao_xp_cm_ptf_indicator_arrow = 0x7f0200d6;
		public static final int taobao_xp_cm_ptf_indicator_bg_bottom = 0x7f0200d7;
		public static final int taobao_xp_cm_ptf_indicator_bg_top = 0x7f0200d8;
		public static final int taobao_xp_cm_ptf_reflush = 0x7f0200d9;
		public static final int taobao_xp_cm_ptf_reflush_icon = 0x7f0200da;
		public static final int taobao_xp_cm_ptr_flip = 0x7f0200db;
		public static final int taobao_xp_cm_reflush = 0x7f0200dc;
		public static final int taobao_xp_cm_reflush_click = 0x7f0200dd;
		public static final int taobao_xp_cm_selector_back = 0x7f0200de;
		public static final int taobao_xp_cm_selector_close = 0x7f0200df;
		public static final int taobao_xp_cm_selector_forward = 0x7f0200e0;
		public static final int taobao_xp_cm_selector_reflush = 0x7f0200e1;
		public static final int taobao_xp_cm_thumb_loading = 0x7f0200e2;
		public static final int taobao_xp_cm_title_back = 0x7f0200e3;
		public static final int taobao_xp_cm_title_back_normal = 0x7f0200e4;
		public static final int taobao_xp_cm_title_back_selected = 0x7f0200e5;
		public static final int taobao_xp_cm_title_bg_default = 0x7f0200e6;
		public static final int taobao_xp_cm_webview_progressbar_drawable = 0x7f0200e7;
		public static final int taobao_xp_cm_zhanwei = 0x7f0200e8;

		public static final int taobao_xp_hl_list_item_bg = 0x7f0200f3;
		public static final int taobao_xp_hl_ew_item_bg = 0x7f0200e9;
		public static final int taobao_xp_hl_ewall_back_normal = 0x7f0200ea;
		public static final int taobao_xp_hl_ewall_back_selected = 0x7f0200eb;
		public static final int taobao_xp_hl_ewall_back_selector = 0x7f0200ec;
		public static final int taobao_xp_hl_grid_item_shadow_bg = 0x7f0200ed;
		public static final int taobao_xp_hl_post_free = 0x7f0200f4;
		public static final int taobao_xp_hl_reservation = 0x7f0200f5;
		public static final int taobao_xp_hl_search_bg = 0x7f0200f6;
		public static final int taobao_xp_hl_search_delete = 0x7f0200f7;
		public static final int taobao_xp_hl_search_icon = 0x7f0200f8;
		public static final int taobao_xp_hl_tuan_app_item_background_focused = 0x7f0200fa;
		public static final int taobao_xp_hl_tuan_app_item_background_selector = 0x7f0200fb;
		public static final int taobao_xp_hl_tuan_button_normal = 0x7f0200fc;
		public static final int taobao_xp_hl_tuan_button_selected = 0x7f0200fd;
		public static final int taobao_xp_hl_tuan_button_selector = 0x7f0200fe;
		public static final int taobao_xp_hl_tuan_publisher = 0x7f0200ff;
		public static final int taobao_xp_hl_tuan_resource_background = 0x7f020100;

		public static final int taobao_xp_hl_indicator_bg = 0x7f0200ee;
		public static final int taobao_xp_hl_indicator_default = 0x7f0200ef;
		public static final int taobao_xp_hl_indicator_divider = 0x7f0200f0;
		public static final int taobao_xp_hl_indicator_focused = 0x7f0200f1;
		public static final int taobao_xp_hl_indicator_tb_bg = 0x7f0200f2;

		public static final int taobao_xp_hl_webview_error_button_background_click = 0x7f020101;
		public static final int taobao_xp_hl_webview_error_button_background_normal = 0x7f020102;
		public static final int taobao_xp_hl_webview_error_button_background_selector = 0x7f020103;
		public static final int taobao_xp_hl_webview_error_button_color_selector = 0x7f020104;

		public static final int taobao_xp_hl_tmall_icon = 0x7f0200f9;
		public static final int xlistview_arrow = 0x7f0201d3;
		public static final int xlistview_divider_line = 0x7f0201dc;
		/**
		 * tips 提示错误
		 */
		public static final int tips_error = 0x7f020107;
		public static final int tips_error_no_network = 0x7f020109;
		/**
		 * 通用的底部loadMore状态
		 */
		public static final int common_loadmore_progress_bar = 0x7f02001c;
		/**
		 * tipslayout
		 */
		public static final int tipslayout_background = 0x7f02010a;
		public static final int tipslayout_loading_progress = 0x7f02010b;
		public static final int tipslayout_zh1 = 0x7f02010c;
		public static final int tipslayout_zh2 = 0x7f02010d;
		public static final int tipslayout_zh3 = 0x7f02010e;
		public static final int tipslayout_zh4 = 0x7f02010f;
		public static final int tipslayout_zh5 = 0x7f020110;
		public static final int tipslayout_zh6 = 0x7f020111;
		/**
		 * titlebar
		 */
		public static final int titlebar_back = 0x7f020118;
		public static final int titlebar_back_line = 0x7f020119;
		public static final int titlebar_back_normal = 0x7f02011a;
		public static final int titlebar_back_press = 0x7f02011b;
		public static final int titlebar_background = 0x7f0201da;
		public static final int titlebar_item_background = 0x7f0201db;
		/**
		 * umeng
		 */
		public static final int umeng_common_gradient_green = 0x7f020120;
		public static final int umeng_common_gradient_orange = 0x7f020121;
		public static final int umeng_common_gradient_red = 0x7f020122;
		public static final int umeng_socialize_action_back = 0x7f020123;
		public static final int umeng_socialize_action_back_normal = 0x7f020124;
		public static final int umeng_socialize_action_back_selected = 0x7f020125;
		public static final int umeng_socialize_action_comment_normal = 0x7f020126;
		public static final int umeng_socialize_action_comment_selected = 0x7f020127;
		public static final int umeng_socialize_action_item_bg = 0x7f020128;
		public static final int umeng_socialize_action_like = 0x7f020129;
		public static final int umeng_socialize_action_personal_icon = 0x7f02012a;
		public static final int umeng_socialize_action_personal_normal = 0x7f02012b;
		public static final int umeng_socialize_action_personal_selected = 0x7f02012c;
		public static final int umeng_socialize_action_share_icon = 0x7f02012d;
		public static final int umeng_socialize_action_share_normal = 0x7f02012e;
		public static final int umeng_socialize_action_share_selected = 0x7f02012f;
		public static final int umeng_socialize_action_unlike = 0x7f020130;
		public static final int umeng_socialize_actionbar_bg = 0x7f020131;
		public static final int umeng_socialize_at_button = 0x7f020132;
		public static final int umeng_socialize_at_label_bg = 0x7f020133;
		public static final int umeng_socialize_at_normal = 0x7f020134;
		public static final int umeng_socialize_at_search_bg = 0x7f020135;
		public static final int umeng_socialize_at_selected = 0x7f020136;
		public static final int umeng_socialize_bind_bg = 0x7f020137;
		public static final int umeng_socialize_bind_bt = 0x7f020138;
		public static final int umeng_socialize_bind_select_bg = 0x7f020139;
		public static final int umeng_socialize_button_blue = 0x7f02013a;
		public static final int umeng_socialize_button_grey = 0x7f02013b;
		public static final int umeng_socialize_button_grey_blue = 0x7f02013c;
		public static final int umeng_socialize_button_login = 0x7f02013d;
		public static final int umeng_socialize_button_login_normal = 0x7f02013e;
		public static final int umeng_socialize_button_login_pressed = 0x7f02013f;
		public static final int umeng_socialize_button_red = 0x7f020140;
		public static final int umeng_socialize_button_red_blue = 0x7f020141;
		public static final int umeng_socialize_button_white = 0x7f020142;
		public static final int umeng_socialize_button_white_blue = 0x7f020143;
		public static final int umeng_socialize_checked = 0x7f020144;
		public static final int umeng_socialize_comment_bg = 0x7f020145;
		public static final int umeng_socialize_comment_icon = 0x7f020146;
		public static final int umeng_socialize_comment_item_bg_shape = 0x7f020147;
		public static final int umeng_socialize_comment_normal = 0x7f020148;
		public static final int umeng_socialize_comment_selected = 0x7f020149;
		public static final int umeng_socialize_commnet_header_bg = 0x7f02014a;
		public static final int umeng_socialize_default_avatar = 0x7f02014b;
		public static final int umeng_socialize_divider_line = 0x7f02014c;
		public static final int umeng_socialize_douban_off = 0x7f02014d;
		public static final int umeng_socialize_douban_on = 0x7f02014e;
		public static final int umeng_socialize_facebook = 0x7f02014f;
		public static final int umeng_socialize_facebook_off = 0x7f020150;
		public static final int umeng_socialize_fetch_image = 0x7f020151;
		public static final int umeng_socialize_fetch_image_disabled = 0x7f020152;
		public static final int umeng_socialize_fetch_location = 0x7f020153;
		public static final int umeng_socialize_fetch_location_disabled = 0x7f020154;
		public static final int umeng_socialize_follow_check = 0x7f020155;
		public static final int umeng_socialize_follow_off = 0x7f020156;
		public static final int umeng_socialize_follow_on = 0x7f020157;
		public static final int umeng_socialize_gmail = 0x7f020158;
		public static final int umeng_socialize_gmail_off = 0x7f020159;
		public static final int umeng_socialize_gmail_on = 0x7f02015a;
		public static final int umeng_socialize_google = 0x7f02015b;
		public static final int umeng_socialize_google_off = 0x7f02015c;
		public static final int umeng_socialize_input_bar = 0x7f02015d;
		public static final int umeng_socialize_light_bar_bg = 0x7f02015e;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f02015f;
		public static final int umeng_socialize_location_grey = 0x7f020160;
		public static final int umeng_socialize_location_ic = 0x7f020161;
		public static final int umeng_socialize_location_mark = 0x7f020162;
		public static final int umeng_socialize_location_off = 0x7f020163;
		public static final int umeng_socialize_location_on = 0x7f020164;
		public static final int umeng_socialize_nav_bar_bg = 0x7f020165;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020166;
		public static final int umeng_socialize_oauth_check = 0x7f020167;
		public static final int umeng_socialize_oauth_check_off = 0x7f020168;
		public static final int umeng_socialize_oauth_check_on = 0x7f020169;
		public static final int umeng_socialize_pulltorefresh_arrow = 0x7f02016a;
		public static final int umeng_socialize_pv = 0x7f02016b;
		public static final int umeng_socialize_qq_login = 0x7f02016c;
		public static final int umeng_socialize_qq_off = 0x7f02016d;
		public static final int umeng_socialize_qq_on = 0x7f02016e;
		public static final int umeng_socialize_qzone_off = 0x7f02016f;
		public static final int umeng_socialize_qzone_on = 0x7f020170;
		public static final int umeng_socialize_refersh = 0x7f020171;
		public static final int umeng_socialize_renren_off = 0x7f020172;
		public static final int umeng_socialize_renren_on = 0x7f020173;
		public static final int umeng_socialize_search_icon = 0x7f020174;
		public static final int umeng_socialize_shape_bt = 0x7f020175;
		public static final int umeng_socialize_shape_cyan = 0x7f020176;
		public static final int umeng_socialize_shape_hollow_grey = 0x7f020177;
		public static final int umeng_socialize_shape_red = 0x7f020178;
		public static final int umeng_socialize_shape_solid_black = 0x7f020179;
		public static final int umeng_socialize_shape_solid_grey = 0x7f02017a;
		public static final int umeng_socialize_shape_yellow = 0x7f02017b;
		public static final int umeng_socialize_share_music = 0x7f02017c;
		public static final int umeng_socialize_share_pic = 0x7f02017d;
		public static final int umeng_socialize_share_to_button = 0x7f02017e;
		public static final int umeng_socialize_share_transparent_corner = 0x7f02017f;
		public static final int umeng_socialize_share_video = 0x7f020180;
		public static final int umeng_socialize_shareboard_item_background = 0x7f020181;
		public static final int umeng_socialize_sidebar_normal = 0x7f020182;
		public static final int umeng_socialize_sidebar_selected = 0x7f020183;
		public static final int umeng_socialize_sidebar_selector = 0x7f020184;
		public static final int umeng_socialize_sina_off = 0x7f020185;
		public static final int umeng_socialize_sina_on = 0x7f020186;
		public static final int umeng_socialize_slate_bg = 0x7f020187;
		public static final int umeng_socialize_sms = 0x7f020188;
		public static final int umeng_socialize_sms_off = 0x7f020189;
		public static final int umeng_socialize_sms_on = 0x7f02018a;
		public static final int umeng_socialize_switchbutton_bottom = 0x7f02018b;
		public static final int umeng_socialize_switchbutton_btn_pressed = 0x7f02018c;
		public static final int umeng_socialize_switchbutton_btn_unpressed = 0x7f02018d;
		public static final int umeng_socialize_switchbutton_frame = 0x7f02018e;
		public static final int umeng_socialize_switchbutton_mask = 0x7f02018f;
		public static final int umeng_socialize_switchimage_choose = 0x7f020190;
		public static final int umeng_socialize_switchimage_unchoose = 0x7f020191;
		public static final int umeng_socialize_title_back_bt = 0x7f020192;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f020193;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f020194;
		public static final int umeng_socialize_title_right_bt = 0x7f020195;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f020196;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f020197;
		public static final int umeng_socialize_title_tab_button_left = 0x7f020198;
		public static final int umeng_socialize_title_tab_button_right = 0x7f020199;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f02019a;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f02019b;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f02019c;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f02019d;
		public static final int umeng_socialize_twitter = 0x7f02019e;
		public static final int umeng_socialize_twitter_off = 0x7f02019f;
		public static final int umeng_socialize_tx_off = 0x7f0201a0;
		public static final int umeng_socialize_tx_on = 0x7f0201a1;
		public static final int umeng_socialize_ucenter_hbg = 0x7f0201a2;
		public static final int umeng_socialize_wechat = 0x7f0201a3;
		public static final int umeng_socialize_wechat_gray = 0x7f0201a4;
		public static final int umeng_socialize_window_shadow_pad = 0x7f0201a5;
		public static final int umeng_socialize_wxcircle = 0x7f0201a6;
		public static final int umeng_socialize_wxcircle_gray = 0x7f0201a7;
		public static final int umeng_socialize_x_button = 0x7f0201a8;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0201a9;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f0201aa;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0201ab;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0201ac;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f0201ad;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0201ae;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0201af;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0201b0;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0201b1;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0201b2;
		public static final int umeng_update_button_check_selector = 0x7f0201b3;
		public static final int umeng_update_button_close_bg_selector = 0x7f0201b4;
		public static final int umeng_update_button_ok_bg_focused = 0x7f0201b5;
		public static final int umeng_update_button_ok_bg_normal = 0x7f0201b6;
		public static final int umeng_update_button_ok_bg_selector = 0x7f0201b7;
		public static final int umeng_update_button_ok_bg_tap = 0x7f0201b8;
		public static final int umeng_update_close_bg_normal = 0x7f0201b9;
		public static final int umeng_update_close_bg_tap = 0x7f0201ba;
		public static final int umeng_update_dialog_bg = 0x7f0201bb;
		public static final int umeng_update_title_bg = 0x7f0201bc;
		public static final int umeng_update_wifi_disable = 0x7f0201bd;
	}

	public static final class id {
		// um-
		public final static int both = 0x7f0c0013;
		public final static int pull_to_refresh_image = 0x7f0c01a4;
		public final static int pull_to_refresh_text = 0x7f0c01a7;
		public final static int pull_to_refresh_sub_text = 0x7f0c01a8;
		public final static int rotate = 0x7f0c001b;
		public final static int flip = 0x7f0c001a;
		public final static int pull_to_refresh_progress = 0x7f0c01a5;
		public final static int pull_to_refresh_updated_at = 0x7f0c0245;
		public final static int text_vp = 0x7f0c01a6;
		/**
		 * ui xp
		 */
		public final static int mirror_search_text = 0x7f0c01d3;
		public final static int search_delete = 0x7f0c01d2;
		public final static int search_icon_iv = 0x7f0c01d1;

		public final static int error_layout = 0x7f0c019e;

		// commonTips
		public final static int common_mask_tips = 0x7f0c019f;
		public final static int common_mask_guide = 0x7f0c01a0;
		public final static int swipe = 0x7f0c0141;
		/**
		 * 综合
		 */
		public final static int section=0x7f0c0196;
		public final static int text=0x7f0c0197;
		/**
		 * 缺省
		 */
		public final static int fl_inner = 0x7f0c01a3;
		/**
		 * 拖拽方向
		 */
		public final static int disabled = 0x7f0c0014;
		public final static int pullFromStart = 0x7f0c0018;
		public final static int pullFromEnd = 0x7f0c0017;
		public final static int pullDownFromTop = 0x7f0c0016;
		public final static int pullUpFromBottom = 0x7f0c0019;
		public final static int manualOnly = 0x7f0c0015;
		public final static int all = 0x7f0c000f;
		public final static int bottom = 0x7f0c0010;
		public final static int left = 0x7f0c0011;
		public final static int right = 0x7f0c0012;

	    public static final int munion_actionbar = 0x7f0c0192;
	    public static final int actionbar = 0x7f0c0180;
	    public static final int actionbar_view_plus = 0x7f0c018f;
	    public static final int actionbar_plus = 0x7f0c0190;
	    public static final int actionbar_actions = 0x7f0c0191;
	    public static final int actionbar_item = 0x7f0c0193;
	    public static final int actionbar_home_left = 0x7f0c018d;
	    public static final int actionbar_home_is_back = 0x7f0c018e;
	    /*action*/
	    public static final int action_forward = 0x7f0c0182;
	    public static final int action_reflush = 0x7f0c0183;
	    public static final int action_close = 0x7f0c0184;
	    public static final int action_back = 0x7f0c0181;
	    /*title*/
	    public static final int titlebar_item = 0x7f0c01e1;
		public static final int titlebar_left_layout = 0x7f0c01dd;
		public static final int titlebar_right_layout = 0x7f0c01de;
		public static final int titlebar_title = 0x7f0c01e0;
		public static final int titlebar_right_layout2=0x7f0c01df;
		public static final int titlebar_layout = 0x7f0c01dc;
		/**
		 * tipslayout_layout
		 */
		public static final int tipslayout_error_img = 0x7f0c01d9;
		public static final int tipslayout_error_text = 0x7f0c01da;
		public static final int tipslayout_loading_text = 0x7f0c01db;
		public static final int load_more_footer = 0x7f0c004f;
		public static final int scrollview=0x7f0c0002;
		public static final int load_more_progressBar = 0x7f0c0050;
		public static final int indicator = 0x7f0c01cf;
		public static final int fragment_container=0x7f0c01a2;
		public static final int slideBar=0x7f0c0200;
		public static final int listView=0x7f0c01ff;
		public static final int search_text=0x7f0c01fe;
		public static final int gridview = 0x7f0c0000;
		public static final int title = 0x7f0c01fc;

		public static final int umeng_socialize_bind_douban = 0x7f0c020a;
		public static final int umeng_socialize_bind_no_tip = 0x7f0c020b;
		public static final int umeng_socialize_follow_check = 0x7f0c022b;
		public static final int umeng_socialize_follow = 0x7f0c022a;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0c0226;
		public static final int umeng_socialize_line_serach = 0x7f0c01fd;
		public static final int umeng_socialize_text_view = 0x7f0c01fb;
		public static final int umeng_socialize_tipinfo = 0x7f0c0202;
		public static final int umeng_socialize_load_error = 0x7f0c0251;
		public static final int umeng_socialize_login_switch = 0x7f0c0256;
		public static final int umeng_socialize_loginButton = 0x7f0c0257;
		public static final int umeng_socialize_bind_sina=0x7f0c0208;
		public static final int umeng_socialize_share_root=0x7f0c0239;
		
		//common
		public static final int tipslayout_error_layout=0x7f0c01d8;
		public static final int umeng_socialize_comment_bt=0x7f0c01ea;
	    public static final int umeng_socialize_like_bt=0x7f0c01ed;
	    public static final int umeng_socialize_share_bt=0x7f0c01f2;
	    public static final int umeng_socialize_user_center_bt=0x7f0c01f5;
	    
		/**
		 * xlistview
		 */
		public final static int xlistview_header_hint_textview = 0x7f0c029d;
		public final static int xlistview_header_timelabel = 0x7f0c029e;
		public final static int xlistview_header_arrow = 0x7f0c02a0;
		public final static int xlistview_footer_hint_textview = 0x7f0c029a;
		public final static int xlistview_footer_content = 0x7f0c0298;
		public final static int xlistview_footer_progressbar = 0x7f0c0299;
		public final static int xlistview_header_progressbar = 0x7f0c02a1;
		public final static int describle=0x7f0c01cb;
		public final static int promoter_price=0x7f0c01cc;
		public final static int price=0x7f0c01cd;
		public final static int sells=0x7f0c01ce;
		public final static int cannel_button=0x7f0c01d5;
		public final static int xlistview_header_time = 0x7f0c029f;
		public final static int xlistview_header_content = 0x7f0c029b;
		public final static int xlistview_header_text = 0x7f0c029c;
		public final static int screen = 0x7f0c0187;
		/**
		 * 默认标题
		 */
		public static final int actionbar_title = 0x7f0c018a;
		public static final int actionbar_title_indicator = 0x7f0c018b;
		public static final int actionbar_title_right = 0x7f0c018c;
		/**------------
		 * viewpager用于title  
		 */
		public final static int vp_title_bar_normal = 0x7f0c01d0;
		public final static int vp_search_content = 0x7f0c01d4;
		public static final int search_edit = 0x7f0c01d7;
		public static final int search_icon = 0x7f0c01d6;

		public static final int actionbar_home = 0x7f0c0188;
		public static final int actionbar_title_view = 0x7f0c0189;
		public static final int taobao_xp_ad_action_btn = 0x7f0c01b7;
		public static final int header = 0x7f0c021f;
		public static final int impressionIv = 0x7f0c01ca;
		public static final int progress_bar_parent = 0x7f0c022d;
		/**
		 * 淘宝数据
		 */
		public static final int taobao_common_appIcon = 0x7f0c0148;
		public static final int taobao_common_app = 0x7f0c0147;
		public static final int taobao_common_progress_bar = 0x7f0c0150;
		public static final int taobao_common_description = 0x7f0c014f;
		public static final int taobao_common_rich_notification_continue = 0x7f0c014b;
		public static final int taobao_common_title = 0x7f0c014e;
		public static final int taobao_common_notification = 0x7f0c014d;
		public static final int taobao_common_notification_controller = 0x7f0c014a;
		public static final int taobao_common_progress_text = 0x7f0c0149;
		public static final int taobao_common_rich_notification_cancel = 0x7f0c014c;
		public static final int webview = 0x7f0c0001;
		public static final int webView = 0x7f0c022c;

		public static final int center = 0x7f0c001c;
		public static final int taobao_xp_cm_title_bar_text = 0x7f0c0154;
		public static final int taobao_xp_cancel = 0x7f0c0153;
		public static final int taobao_xp_actionBar = 0x7f0c0152;
		public static final int taobao_xp_ScrollView = 0x7f0c0159;
		public static final int taobao_xp_appIcon0 = 0x7f0c0155;
		public static final int taobao_xp_appicon0 = 0x7f0c0177;
		public static final int taobao_xp_appicon1 = 0x7f0c0179;
		public static final int taobao_xp_appicon2 = 0x7f0c017b;
		public static final int taobao_xp_appicon3 = 0x7f0c017d;
		public static final int taobao_xp_appname = 0x7f0c0156;
		public static final int taobao_xp_apptext0 = 0x7f0c0178;
		public static final int taobao_xp_apptext1 = 0x7f0c017a;
		public static final int taobao_xp_apptext2 = 0x7f0c017c;
		public static final int taobao_xp_apptext3 = 0x7f0c017e;
		public static final int taobao_xp_des = 0x7f0c01b6;
		public static final int taobao_xp_des0 = 0x7f0c015e;
		public static final int taobao_xp_detail0 = 0x7f0c016e;
		public static final int taobao_xp_dev = 0x7f0c0157;
		public static final int taobao_xp_dlCon = 0x7f0c015d;
		public static final int taobao_xp_gallery_parent = 0x7f0c015a;
		public static final int taobao_xp_gallery_progress = 0x7f0c015c;
		public static final int taobao_xp_horizontalstip = 0x7f0c015b;
		public static final int taobao_xp_icon = 0x7f0c01b3;
		public static final int taobao_xp_icon_area = 0x7f0c01b2;
		public static final int taobao_xp_more = 0x7f0c015f;
		public static final int taobao_xp_new_tip = 0x7f0c01b4;
		public static final int taobao_xp_panelHeight = 0x7f0c0151;
		public static final int taobao_xp_photo = 0x7f0c016f;
		public static final int taobao_xp_progressbar = 0x7f0c0186;
		public static final int taobao_xp_rootId = 0x7f0c017f;
		public static final int taobao_xp_size = 0x7f0c0170;
		public static final int taobao_xp_suppose = 0x7f0c0175;
		public static final int taobao_xp_suppose_iconparent = 0x7f0c0176;
		public static final int taobao_xp_swipeview = 0x7f0c0174;
		public static final int taobao_xp_webview = 0x7f0c0185;
		public static final int test_left = 0x7f0c0171;
		public static final int test_right = 0x7f0c0173;
		public static final int test_step = 0x7f0c0172;
		
		// umeng
		public static final  int umeng_update_id_ignore = 0x7f0c0266;
		public static final  int umeng_update_id_ok = 0x7f0c0264;
		public static final  int umeng_update_id_check = 0x7f0c0263;
		public static final  int umeng_update_content = 0x7f0c0262;
		public static final  int umeng_update_id_cancel = 0x7f0c0265;
		public static final  int umeng_update_wifi_indicator = 0x7f0c0260;
		public static final  int umeng_update_id_close = 0x7f0c0261;
		public static final  int umeng_socialize_spinner_txt = 0x7f0c0249;
		public static final  int umeng_socialize_spinner_img = 0x7f0c0248;
		public static final int umeng_socialize_shareboard_image = 0x7f0c0246;
		public static final  int umeng_socialize_msg = 0x7f0c025d;
		public static final  int umeng_socialize_title_tv = 0x7f0c0254;
		public static final  int umeng_socialize_ucenter_info = 0x7f0c0252;
		public static final  int umeng_socialize_ic = 0x7f0c0253;
		public static final  int umeng_socialize_location_ic = 0x7f0c0233;
		public static final  int umeng_socialize_location_progressbar = 0x7f0c0234;
		public static final  int umeng_socialize_share_previewImg_remove = 0x7f0c0241;
		public static final  int umeng_socialize_share_previewImg = 0x7f0c0240;
		public static final  int umeng_socialize_share_previewImg_progressbar = 0x7f0c0242;
		public static final  int umeng_socialize_progress = 0x7f0c0201;
		public static final  int umeng_socialize_share_location = 0x7f0c023e;
		public static final  int umeng_xp_addr = 0x7f0c01c7;
		public static final  int umeng_xp_order = 0x7f0c01c1;
		public static final  int umeng_xp_name = 0x7f0c01c2;
		public static final  int umeng_xp_publisher = 0x7f0c01c8;
		public static final  int umeng_xp_price = 0x7f0c01c4;
		public static final  int umeng_xp_promoterPrice = 0x7f0c01c3;
		public static final  int umeng_xp_orders = 0x7f0c01c5;
		public static final  int umeng_xp_ScrollView = 0x7f0c0167;
		public static final  int umeng_xp_appIcon0=0x7f0c0163;
		public static final  int umeng_xp_cancel=0x7f0c0162;
		public static final  int umeng_xp_des0=0x7f0c016c;
		public static final  int umeng_xp_dev=0x7f0c0165;
		public static final  int umeng_xp_appname=0x7f0c0164;
		public static final  int umeng_xp_content=0x7f0c019b;
		public static final  int umeng_xp_dlCon=0x7f0c016b;
		public static final  int taobao_xp_ok=0x7f0c0158;
		public static final  int taobao_xp_name=0x7f0c01b5;
		public static final  int umeng_xp_preloading=0x7f0c019c;
		public static final  int umeng_xp_actionBar = 0x7f0c0161;
		public static final  int umeng_xp_action_btn = 0x7f0c01c6;
		public static final  int umeng_xp_banner = 0x7f0c01b1;
		public static final  int umeng_xp_ew_content_frame = 0x7f0c01aa;
		public static final  int umeng_xp_ew_curtain = 0x7f0c01ad;
		public static final  int umeng_xp_ew_error = 0x7f0c019d;
		public static final  int umeng_xp_ew_error_btn = 0x7f0c01a1;
		public static final  int umeng_xp_ew_footview = 0x7f0c01ab;
		public static final  int umeng_xp_ew_gridview = 0x7f0c01b0;
		public static final  int umeng_xp_ew_item_describle = 0x7f0c01bb;
		public static final  int umeng_xp_ew_item_imv = 0x7f0c01b8;
		public static final  int umeng_xp_ew_item_price = 0x7f0c01b9;
		public static final  int umeng_xp_ew_item_price_symbol = 0x7f0c01ba;
		public static final  int umeng_xp_ew_item_sells = 0x7f0c01c9;
		public static final  int umeng_xp_ew_layout_content = 0x7f0c0198;
		public static final  int umeng_xp_ew_pageIndicator = 0x7f0c0194;
		public static final  int umeng_xp_ew_page_loading = 0x7f0c01ac;
		public static final  int umeng_xp_ew_pager = 0x7f0c0195;
		public static final  int umeng_xp_ew_root = 0x7f0c01a9;
		public static final  int umeng_xp_ew_search_result_content = 0x7f0c01af;
		public static final  int umeng_xp_ew_search_result_layout = 0x7f0c01ae;
		public static final  int umeng_xp_ew_title_layout = 0x7f0c0199;
		public static final  int umeng_xp_gallery_parent = 0x7f0c0168;
		public static final  int umeng_xp_gallery_progress = 0x7f0c016a;
		public static final  int umeng_xp_handler_grid_item_icon = 0x7f0c01bd;
		public static final  int umeng_xp_handler_grid_item_tv = 0x7f0c01bf;
		public static final  int umeng_xp_header_frame = 0x7f0c019a;
		public static final  int umeng_xp_horizontalstip = 0x7f0c0169;
		public static final  int umeng_xp_icon_area = 0x7f0c01bc;
		public static final  int umeng_xp_image = 0x7f0c01c0;
		public static final  int umeng_xp_more = 0x7f0c016d;
		public static final  int umeng_xp_new_tip = 0x7f0c01be;
		public static final  int umeng_xp_ok = 0x7f0c0166;
		public static final  int umeng_xp_panelHeight = 0x7f0c0160;

		public static final  int umeng_socialize_title = 0x7f0c0220;
		public static final int umeng_socialize_action_comment_im = 0x7f0c01eb;
		public static final int umeng_socialize_action_comment_tv = 0x7f0c01ec;
		public static final int umeng_socialize_action_like_tv = 0x7f0c01f0;
		public static final int umeng_socialize_action_pv_im = 0x7f0c01f8;
		public static final int umeng_socialize_action_pv_tv = 0x7f0c01f9;
		public static final int umeng_socialize_action_share_im = 0x7f0c01f3;
		public static final int umeng_socialize_action_share_tv = 0x7f0c01f4;
		public static final int umeng_socialize_action_user_center_im = 0x7f0c01f6;
		public static final int umeng_socialize_action_user_center_tv = 0x7f0c01f7;
		public static final int umeng_socialize_alert_body = 0x7f0c0203;
		public static final int umeng_socialize_alert_button = 0x7f0c0205;
		public static final int umeng_socialize_alert_footer = 0x7f0c0204;
		public static final int umeng_socialize_avatar_imv = 0x7f0c01fa;
		public static final int umeng_socialize_bind_cancel = 0x7f0c020c;
		public static final int umeng_socialize_bind_qzone = 0x7f0c0206;
		public static final int umeng_socialize_bind_renren = 0x7f0c0209;
		public static final int umeng_socialize_bind_tel = 0x7f0c0207;
		public static final int umeng_socialize_comment_avatar = 0x7f0c020f;
		public static final int umeng_socialize_comment_item = 0x7f0c020d;
		public static final int umeng_socialize_comment_item_content = 0x7f0c0211;
		public static final int umeng_socialize_comment_item_has_location = 0x7f0c0213;
		public static final int umeng_socialize_comment_item_name = 0x7f0c0210;
		public static final int umeng_socialize_comment_item_profile_gp = 0x7f0c020e;
		public static final int umeng_socialize_comment_item_time = 0x7f0c0212;
		public static final int umeng_socialize_comment_list = 0x7f0c021d;
		public static final int umeng_socialize_comment_list_progress = 0x7f0c021e;
		public static final int umeng_socialize_comment_more_root = 0x7f0c0217;
		public static final int umeng_socialize_comment_write = 0x7f0c021c;
		public static final int umeng_socialize_content = 0x7f0c0218;
		public static final int umeng_socialize_divider = 0x7f0c025f;
		public static final int umeng_socialize_first_area = 0x7f0c0222;
		public static final int umeng_socialize_first_area_title = 0x7f0c0221;
		public static final int umeng_socialize_follow_layout = 0x7f0c023d;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0c0228;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0c0225;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0c0227;
		public static final int umeng_socialize_funcation_area = 0x7f0c01e9;
		public static final int umeng_socialize_icon = 0x7f0c025c;
		public static final int umeng_socialize_info = 0x7f0c0216;
		public static final int umeng_socialize_like_bt_progress = 0x7f0c01f1;
		public static final int umeng_socialize_like_bt_show = 0x7f0c01ee;
		public static final int umeng_socialize_like_icon = 0x7f0c01ef;
		public static final int umeng_socialize_line_edit = 0x7f0c021b;
		public static final int umeng_socialize_loginAddr = 0x7f0c0258;
		public static final int umeng_socialize_loginNm = 0x7f0c0255;
		public static final int umeng_socialize_map = 0x7f0c0214;
		public static final int umeng_socialize_map_invisable = 0x7f0c0215;
		public static final int umeng_socialize_pb = 0x7f0c021a;
		public static final int umeng_socialize_post_comment_bottom_area = 0x7f0c022f;
		public static final int umeng_socialize_post_comment_edittext = 0x7f0c0236;
		public static final int umeng_socialize_post_comment_fetch_img = 0x7f0c0230;
		public static final int umeng_socialize_post_comment_location = 0x7f0c0231;
		public static final int umeng_socialize_post_comment_previewImg = 0x7f0c0232;
		public static final int umeng_socialize_post_comment_titlebar = 0x7f0c022e;
		public static final int umeng_socialize_post_cws_ic = 0x7f0c0237;
		public static final int umeng_socialize_post_cws_selected = 0x7f0c0238;
		public static final int umeng_socialize_post_fetch_image = 0x7f0c023c;
		public static final int umeng_socialize_post_ws_area = 0x7f0c0235;
		public static final int umeng_socialize_second_area = 0x7f0c0224;
		public static final int umeng_socialize_second_area_title = 0x7f0c0223;
		public static final int umeng_socialize_share_area = 0x7f0c0259;
		public static final int umeng_socialize_share_at = 0x7f0c023f;
		public static final int umeng_socialize_share_bottom_area = 0x7f0c023b;
		public static final int umeng_socialize_share_config_area = 0x7f0c025b;
		public static final int umeng_socialize_share_edittext = 0x7f0c0243;
		public static final int umeng_socialize_share_titlebar = 0x7f0c023a;
		public static final int umeng_socialize_share_tv = 0x7f0c025a;
		public static final int umeng_socialize_share_word_num = 0x7f0c0244;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0c0247;
		public static final int umeng_socialize_text = 0x7f0c0219;
		public static final int umeng_socialize_title_bar_leftBt = 0x7f0c024a;
		public static final int umeng_socialize_title_bar_middleTv = 0x7f0c024b;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0c024c;
		public static final int umeng_socialize_title_bar_rightBt = 0x7f0c024f;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0c0250;
		public static final int umeng_socialize_title_middle_left = 0x7f0c024d;
		public static final int umeng_socialize_title_middle_right = 0x7f0c024e;
		public static final int umeng_socialize_titlebar = 0x7f0c0229;
		public static final int umeng_socialize_toggle = 0x7f0c025e;
		public static final int umeng_common_notification = 0x7f0c01e6;
		public static final int umeng_common_notification_controller = 0x7f0c01e3;
		public static final int umeng_common_progress_bar = 0x7f0c01e8;
		public static final int umeng_common_progress_text = 0x7f0c01e2;
		public static final int umeng_common_rich_notification_cancel = 0x7f0c01e5;
		public static final int umeng_common_rich_notification_continue = 0x7f0c01e4;
		public static final int umeng_common_title = 0x7f0c01e7;
	}

	public static final class layout {
		public static final int swipeback_layout = 0x7f03004d;
		public static final int common_loadmore_footer =0x7f03000d;
		/**
		 * 通用组件：通知栏
		 */
		public static final int taobao_common_download_notification = 0x7f030052;

		public static final int taobao_xp_cm_download_detail = 0x7f030053;
		public static final int taobao_xp_cm_download_dialog = 0x7f030054;
		public static final int taobao_xp_cm_screenshot = 0x7f030055;
		public static final int taobao_xp_cm_suppose = 0x7f030056;
		public static final int taobao_xp_cm_webview = 0x7f030057;

		public static final int taobao_xp_hl_action_back = 0x7f030058;
		public static final int taobao_xp_hl_template_grid_app = 0x7f030064;
		public static final int taobao_xp_hl_template_grid_waterflow = 0x7f030065;
		public static final int taobao_xp_hl_template_item_banner_app = 0x7f030066;

		public static final int taobao_xp_hl_actionbar = 0x7f030059;
		public static final int taobao_xp_hl_actionbar_title = 0x7f03005a;
		public static final int taobao_xp_hl_actionbar_view_item = 0x7f03005b;
		public static final int taobao_xp_hl_city_item = 0x7f03005e;
		public static final int taobao_xp_hl_ew_main = 0x7f03005f;
		public static final int taobao_xp_hl_ptf_header_horizontal = 0x7f030060;
		public static final int taobao_xp_hl_ptf_header_vertical = 0x7f030061;
		/**
		 * 用于购物吧综合界面的布局抽离
		 */
		public static final int taobao_xp_hl_tbwall_fragment = 0x7f030062;
		public static final int taobao_xp_hl_template_item_grid = 0x7f030068;
		public static final int taobao_xp_hl_tbwall_search = 0x7f030063;
		public static final int taobao_xp_hl_template_tb_list = 0x7f03006d;

		public static final int taobao_xp_hl_template_item_gaigai = 0x7f030067;
		public static final int taobao_xp_hl_template_item_tuan = 0x7f030069;
		public static final int taobao_xp_hl_template_item_tuan_app = 0x7f03006a;
		public static final int taobao_xp_hl_template_item_waterfall = 0x7f03006b;
		public static final int taobao_xp_hl_template_list = 0x7f03006c;
		public static final int taobao_xp_hl_body_default = 0x7f03005c;
		public static final int taobao_xp_hl_body_tb = 0x7f03005d;
		public static final int taobao_xp_hl_title_tb = 0x7f03006e;

		// tips layout
		public final static int tipslayout_loading_layout = 0x7f030070;
		//error layout commontips
		public final static int tipslayout_error_layout = 0x7f03006f;

		public static final int umeng_common_download_notification = 0x7f030075;
		public static final int umeng_socialize_actionbar = 0x7f030076;
		public static final int umeng_socialize_at_view = 0x7f030079;
		public static final int umeng_socialize_at_item = 0x7f030077;
		public static final int umeng_socialize_at_overlay = 0x7f030078;
		public static final int umeng_socialize_base_alert_dialog_button = 0x7f03007b;
		public static final int umeng_socialize_base_alert_dialog = 0x7f03007a;
		public static final int umeng_socialize_bind_select_dialog = 0x7f03007c;
		public static final int umeng_socialize_comment_content = 0x7f03007d;
		public static final int umeng_socialize_comment_detail_nomap = 0x7f03007f;
		public static final int umeng_socialize_comment_detail = 0x7f03007e;
		public static final int umeng_socialize_comment_item = 0x7f030080;
		public static final int umeng_socialize_comment_more = 0x7f030081;
		public static final int umeng_socialize_comment_view = 0x7f030082;
		public static final int umeng_socialize_composer_header = 0x7f030083;
		public static final int umeng_socialize_failed_load_page = 0x7f030084;
		public static final int umeng_socialize_full_alert_dialog_item = 0x7f030086;
		public static final int umeng_socialize_full_alert_dialog = 0x7f030085;
		public static final int umeng_socialize_full_curtain = 0x7f030087;
		public static final int umeng_socialize_oauth_dialog = 0x7f030088;
		public static final int umeng_socialize_post_comment_platform = 0x7f03008a;
		public static final int umeng_socialize_post_comment = 0x7f030089;
		public static final int umeng_socialize_post_share = 0x7f03008b;
		public static final int umeng_socialize_pull_to_refresh_header = 0x7f03008c;
		public static final int umeng_socialize_shareboard_item = 0x7f03008d;
		public static final int umeng_socialize_simple_spinner_item = 0x7f03008e;
		public static final int umeng_socialize_titile_bar = 0x7f03008f;
		public static final int umeng_socialize_titile_bar_comment = 0x7f030090;
		public static final int umeng_socialize_ucenter = 0x7f030091;
		public static final int umeng_socialize_ucenter_platform_item = 0x7f030092;
		public static final int umeng_update_dialog = 0x7f030093;
		/**
		 * 通用
		 */


		public final static int xlistview_footer = 0x7f0300a2;
		public final static int xlistview_header = 0x7f0300a3;
		public static final int titlebar = 0x7f030072;
		public static final int titlebar_item_img = 0x7f030073;
		public static final int titlebar_item_text = 0x7f030074;
	}

	public static final class string {

		public static final int str_page_err_load = 0x7f0a0009;
		public static final int str_page_err_notconn = 0x7f0a000a;

		public static final int app_name = 0x7f0a0000;
		public static final int more = 0x7f0a0001;
		public static final int loading = 0x7f0a0002;
		public static final int update_time = 0x7f0a0003;
		public static final int download_begin = 0x7f0a0004;
		public static final int download_stop = 0x7f0a0005;
		public static final int download_resume = 0x7f0a0006;
		public static final int download_retry = 0x7f0a0007;
		public static final int download_remove = 0x7f0a0008;

		/*
		下拉刷新
		 */
			public final static int pull_to_refresh_from_bottom_pull_label = 0x7f0a0016;
			public final static int pull_to_refresh_from_bottom_refreshing_label = 0x7f0a0018;
			public final static int pull_to_refresh_from_bottom_release_label = 0x7f0a0017;
			public final static int pull_to_refresh_pull_label = 0x7f0a0013;
			public final static int pull_to_refresh_refreshing_label = 0x7f0a0015;
			public final static int pull_to_refresh_release_label = 0x7f0a0014;
			/**
		*用户点击加载
		*/
		public final static int pull_to_refresh_tap_label = 0x7f0a003a;

		/**
		 * commontips
		 */
		public static final int tipslayout_error_text = 0x7f0a002d;
		public static final int taobao_xp_size = 0x7f0a0019;
		/* 提供的通知栏样式 */
		public static final int taobao_common_action_info_exist = 0x7f0a000b;

		public static final int taobao_common_info_interrupt = 0x7f0a000c;

		public static final int taobao_common_action_pause = 0x7f0a000d;

		public static final int taobao_common_action_continue = 0x7f0a000e;

		public static final int taobao_common_action_cancel = 0x7f0a000f;

		public static final int taobao_common_download_notification_prefix = 0x7f0a0010;

		public static final int taobao_common_network_break_alert = 0x7f0a0011;

		public static final int taobao_common_download_failed = 0x7f0a0012;

		/******************购物吧**********************/
		public static final int taobao_xp_action_open = 0x7f0a001a;

		public static final int taobao_xp_action_browse = 0x7f0a001b;

		public static final int taobao_xp_action_download = 0x7f0a001c;

		public static final int taobao_xp_action_call = 0x7f0a001d;

		public static final int taobao_xp_network_break_alert = 0x7f0a001e;

		public static final int taobao_xp_back_to_top = 0x7f0a001f;

		public static final int taobao_xp_more = 0x7f0a0020;

		public static final int taobao_xp_title_info = 0x7f0a0022;

		public static final int taobao_xp_back = 0x7f0a0021;

		public static final int taobao_xp_dowload_dialog_dinfo = 0x7f0a0023;

		public static final int taobao_xp_dowload_dialog_cinfo = 0x7f0a0024;

		public static final int taobao_xp_dowloadOrNot = 0x7f0a0025;

		public static final int taobao_xp_failed_loading = 0x7f0a0026;

		public static final int taobao_xp_tip_download_pre = 0x7f0a0027;

		public static final int taobao_xp_info_banner_deprecated = 0x7f0a0028; // Banner
																				// 已被删除

		public static final int taobao_xp_more_content = 0x7f0a002a;

		public static final int taobao_xp_no_browser_tips = 0x7f0a0029;
		public static final int taobao_xp_pickup = 0x7f0a002b;
		/*******************umeng**********************/
		public static final int umeng_common_action_info_exist = 0x7f0a002e;

		public static final int umeng_common_info_interrupt = 0x7f0a002f;

		public static final int umeng_common_action_pause = 0x7f0a0030;

		public static final int umeng_common_action_continue = 0x7f0a0031;

		public static final int umeng_common_action_cancel = 0x7f0a0032;

		public static final int umeng_common_download_notification_prefix = 0x7f0a0033;

		public static final int umeng_common_start_download_notification = 0x7f0a0034;

		public static final int umeng_common_start_patch_notification = 0x7f0a0035;

		public static final int umeng_common_network_break_alert = 0x7f0a0036;

		public static final int umeng_common_download_failed = 0x7f0a0037;

		public static final int umeng_common_download_finish = 0x7f0a0038;

		public static final int umeng_common_patch_finish = 0x7f0a0039;

		public static final int umeng_socialize_network_break_alert = 0x7f0a003b;

		public static final int umeng_socialize_comment_detail = 0x7f0a003d;

		public static final int umeng_socialize_comment = 0x7f0a003c;

		public static final int umeng_socialize_back = 0x7f0a003e;

		public static final int umeng_socialize_friends = 0x7f0a0040;

		public static final int umeng_socialize_near_At = 0x7f0a003f; // 最近联系人

		public static final int umeng_socialize_send = 0x7f0a0041;

		public static final int umeng_socialize_tip_blacklist = 0x7f0a0042;

		public static final int umeng_socialize_tip_loginfailed = 0x7f0a0043;

		public static final int umeng_socialize_msg_sec = 0x7f0a0044;

		public static final int umeng_socialize_msg_min = 0x7f0a0045;

		public static final int umeng_socialize_msg_hor = 0x7f0a0046;

		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a0047;

		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a0048;

		public static final int umeng_socialize_share_content = 0x7f0a0049;

		public static final int umeng_socialize_login_qq = 0x7f0a004a; // 腾讯QQ

		public static final int umeng_socialize_login = 0x7f0a004b; // 注册或登录

		public static final int umeng_socialize_text_choose_account = 0x7f0a004c;

		public static final int umeng_socialize_text_authorize = 0x7f0a004d;

		public static final int umeng_socialize_text_unauthorize = 0x7f0a004e;

		public static final int umeng_socialize_text_ucenter = 0x7f0a004f;

		public static final int umeng_socialize_text_login_fail = 0x7f0a0050;

		public static final int umeng_socialize_text_comment_hint = 0x7f0a0051;

		public static final int umeng_socialize_text_friend_list = 0x7f0a0052;

		public static final int umeng_socialize_text_visitor = 0x7f0a0053;

		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a0054;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a0055;

		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a0056;

		public static final int umeng_socialize_text_tencent_no_install = 0x7f0a0057;

		// 后台处理中 ...
		public static final int umeng_socialize_text_waitting = 0x7f0a0058;

		// 正在获取微信登录信息...
		public static final int umeng_socialize_text_waitting_weixin = 0x7f0a0059;

		// 正在获取朋友圈信息
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a005a;

		// 正在获取QQ登录信息...
		public static final int umeng_socialize_text_waitting_qq = 0x7f0a005b;

		// 正在跳转到新浪微博...
		public static final int umeng_socialize_text_waitting_redirect = 0x7f0a005c;

		// 正在发送微博...
		public static final int umeng_socialize_text_waitting_message = 0x7f0a005d;

		public static final int umeng_socialize_text_tencent_key = 0x7f0a005e;

		public static final int umeng_socialize_text_sina_key = 0x7f0a005f;

		public static final int umeng_socialize_text_qq_key = 0x7f0a0060;

		public static final int umeng_socialize_text_qq_zone_key = 0x7f0a0061;

		public static final int umeng_socialize_text_renren_key = 0x7f0a0062;

		public static final int umeng_socialize_text_douban_key = 0x7f0a0063;

		public static final int umeng_socialize_text_weixin_key = 0x7f0a0064;

		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a0065;

		public static final int umeng_socialize_text_add_custom_platform = 0x7f0a0066;

		public static final int umeng_example_home_btn_plus = 0x7f0a0067;

		public static final int umeng_socialize_text_waitting_share = 0x7f0a0068;

		// 写评论时提示语，如写评论...
		public static final int umeng_socialize_content_hint = 0x7f0a0069;

		public static final int umeng_socialize_cancel_btn_str = 0x7f0a006a;

		public static final int umeng_socialize_send_btn_str = 0x7f0a006b;

		public static final int umeng_socialize_img_des = 0x7f0a006c;

		public static final int umeng_socialize_share = 0x7f0a006d;

		public static final int UMBreak_Network = 0x7f0a006e;

		public static final int UMUpdateTitle = 0x7f0a006f;

		// 检测到新版本
		public static final int UMNewVersion = 0x7f0a0070;

		public static final int UMUpdateContent = 0x7f0a0071;

		// 大小:
		public static final int UMUpdateSize = 0x7f0a0072;

		// 目标大小
		public static final int UMTargetSize = 0x7f0a0073;

		// 非wifi条件下，建议在wifi下进行下载
		public static final int UMGprsCondition = 0x7f0a0074;

		// 立即更新
		public static final int UMUpdateNow = 0x7f0a0075;

		public static final int UMAppUpdate = 0x7f0a0076;

		// 以后再说
		public static final int UMNotNow = 0x7f0a0077;

		// 忽略此版本
		public static final int UMIgnore = 0x7f0a0078;

		// 更新正在下载。。。
		public static final int UMToast_IsUpdating = 0x7f0a0079;

		// 重启来安装apk
		public static final int UMDialog_InstallAPK = 0x7f0a007a;

		// 检测更新
		public static final int UMUpdateCheck = 0x7f0a007b;

		public static final int xlistview_header_hint_loading = 0x7f0a007e;
		public static final int xlistview_header_last_time = 0x7f0a007f;
		public static final int xlistview_footer_hint_ready = 0x7f0a0081;
		public static final int xlistview_footer_hint_normal = 0x7f0a0080;
		//下拉刷新的string
		public static final int xlistview_header_hint_normal = 0x7f0a007c;
		public static final int xlistview_header_hint_ready = 0x7f0a007d;
		
		//上拉加载更多
		public static final int xlistview_header_loadmore_hint_normal=0x7f0a0082;
		public static final int xlistview_header_loadmore_hint_ready=0x7f0a0083;
		public static final int xlistview_header_loadmore_hint_loading=0x7f0a0084;
		public static final int tipslayout_loading_content = 0x7f0a002c;

	}

	/* 
	 * styleable 
	 */
	public static final class styleable {

		public static final int[] SquareView = { 0x7f010001, 0x7f010002, };
		public static final int[] loadmore_listview={0x7f010000};
		public static final int loadmore_listview_is_footer_padding = 0;
		/* 
		 * height_weight 
		 */
		public static final int SquareView_height_weight = 1;
		/* 
		 * width_weight 
		 */
		public static final int SquareView_width_weight = 0;

		/* tab
		 */
		public static final int ViewPagerIndicator_wallTabPageIndicatorStyle = 0x00000000;
		public static final int[] ViewPagerIndicator = { 0x7f01001c, };

		/**
		 * 下拉刷新设置
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
		 * 下拉刷新设置，结束
		 */
		public static final int[] PullToRefresh = { 0x7f010009, 0x7f01000a,
				0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
				0x7f01001a, 0x7f01001b };
		public static final int[] SwipeBackLayout = { 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007 };
		public static final int SwipeBackLayout_edge_size = 0x00000000;
		public static final int SwipeBackLayout_edge_flag = 0x00000001;
		public static final int SwipeBackLayout_shadow_left = 0x00000002;
		public static final int SwipeBackLayout_shadow_right = 0x00000003;
		public static final int SwipeBackLayout_shadow_bottom = 0x00000004;
		
		public static final int[] TitleBar = { 0x7f01001d, 0x7f01001e };
		public static final int TitleBar_titleGravity = 0x00000001;
		public static final int TitleBar_titleName = 0x00000000;
	}

	/* 
	 * style 
	 */
	public static final class style {
		public static final int SwipeBack = 0x7f0b0000;
		public static final int DefaultStyledIndicators = 0x7f0b000b;
		public static final int DefaltTabIndicator = 0x7f0b000d;
		public static final int CustomTabPageIndicator_Text = 0x7f0b000f;
		public static final int TitleBar = 0x7f0b0014;
		public static final int TitleBarRightImg = 0x7f0b0017;
		public static final int TitleBarRightText = 0x7f0b0016;
		public static final int TitleBarMiddleText = 0x7f0b0015;
		/**
		 * 自定义的actionbar
		 */
		public static final int UmengActionbarDefault = 0x7f0b0009;
		public static final int UmengActionBarItem = 0x7f0b000a;
		public static final int Widget = 0x7f0b0010;
		public static final int Widget_TabPageIndicator = 0x7f0b0011;
		public static final int TextAppearance_TabPageIndicator = 0x7f0b0012;
		public static final int Widget_IconPageIndicator = 0x7f0b0013;
		public static final int XListViewStyle = 0x7f0b0025;
		public static final int TaobaoStyledIndicators = 0x7f0b000c;
		public static final int TaobaoTabIndicator = 0x7f0b000e;
		/* umeng-Theme */
		public static final int Theme_UMDialog = 0x7f0b0020;
		public static final int Theme_UMDefault = 0x7f0b0021;

		public static final int taobao_xp_dialog_download = 0x7f0b0001;

		public static final int taobao_xp_dialog_download_window = 0x7f0b0002;

		public static final int taobao_xp_dialog_animations = 0x7f0b0003;

		public static final int taobao_xp_suppose_cell_image = 0x7f0b0004;

		public static final int taobao_xp_suppose_cell_text = 0x7f0b0005;

		public static final int taobao_xp_welcome_dialog_animation = 0x7f0b0006;

		public static final int taobao_xp_cloud_dialog_animation = 0x7f0b0007;

		public static final int taobao_xp_welcome_dialog_style = 0x7f0b0008;

		// 集成弹出框的样式
		public static final int umeng_socialize_popup_dialog_anim = 0x7f0b001b; // 弹出方式

		// 集成弹出框的背景
		public static final int umeng_socialize_popup_dialog = 0x7f0b001c;

		public static final int umeng_socialize_dialog_animations = 0x7f0b001d;

		public static final int umeng_socialize_dialog_anim_fade = 0x7f0b001e;

		public static final int umeng_socialize_shareboard_animation = 0x7f0b001f;

		public static final int umeng_socialize_list_item = 0x7f0b0023;

		public static final int umeng_socialize_edit_padding = 0x7f0b0024;

		public static final int umeng_socialize_divider = 0x7f0b0022;

		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b0018;

		public static final int umeng_socialize_action_bar_item_im = 0x7f0b0019;

		public static final int umeng_socialize_action_bar_item_tv = 0x7f0b001a;
	}

}
