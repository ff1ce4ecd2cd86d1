package com.example.ctifanlibrary;

public final class R {
	public static final class array {
		public static final int News = 0x7f0a0000;
	}
	public static final class attr {
		public static final int aspectRatio = 0x7f01001e;
		public static final int click_remove_id = 0x7f01001c;
		public static final int collapsed_height = 0x7f01000c;
		public static final int dividerWidth = 0x7f01001f;
		public static final int drag_enabled = 0x7f010016;
		public static final int drag_handle_id = 0x7f01001a;
		public static final int drag_scroll_start = 0x7f01000d;
		public static final int drag_start_mode = 0x7f010019;
		public static final int drop_animation_duration = 0x7f010015;
		public static final int float_alpha = 0x7f010012;
		public static final int float_background_color = 0x7f01000f;
		public static final int fling_handle_id = 0x7f01001b;
		public static final int max_drag_scroll_speed = 0x7f01000e;
		public static final int remove_animation_duration = 0x7f010014;
		public static final int remove_enabled = 0x7f010018;
		public static final int remove_mode = 0x7f010010;
		public static final int slide_shuffle_speed = 0x7f010013;
		public static final int sort_enabled = 0x7f010017;
		public static final int track_drag_sort = 0x7f010011;
		public static final int use_default_controller = 0x7f01001d;
	}
	public static final class bool {
		public static final int ga_autoActivityTracking = 0x7f0b0005;
		public static final int ga_reportUncaughtExceptions = 0x7f0b0006;
	}
	public static final class color {
		public static final int black = 0x7f0c0000;
		public static final int blue = 0x7f0c0001;
		public static final int contents_text = 0x7f0c0013;
		public static final int dark_gray = 0x7f0c0014;
		public static final int darkred = 0x7f0c0015;
		public static final int encode_view = 0x7f0c001f;
		public static final int gray = 0x7f0c0020;
		public static final int green = 0x7f0c0021;
		public static final int help_button_view = 0x7f0c0022;
		public static final int help_view = 0x7f0c0023;
		public static final int light_gray = 0x7f0c0026;
		public static final int musicField = 0x7f0c0027;
		public static final int opaque = 0x7f0c0028;
		public static final int possible_result_points = 0x7f0c0029;
		public static final int red = 0x7f0c002a;
		public static final int result_image_border = 0x7f0c002b;
		public static final int result_minor_text = 0x7f0c002c;
		public static final int result_points = 0x7f0c002d;
		public static final int result_text = 0x7f0c002e;
		public static final int result_view = 0x7f0c002f;
		public static final int sbc_header_text = 0x7f0c0030;
		public static final int sbc_header_view = 0x7f0c0031;
		public static final int sbc_layout_view = 0x7f0c0032;
		public static final int sbc_list_item = 0x7f0c0033;
		public static final int sbc_page_number_text = 0x7f0c0034;
		public static final int sbc_snippet_text = 0x7f0c0035;
		public static final int share_text = 0x7f0c0036;
		public static final int status_text = 0x7f0c0037;
		public static final int status_view = 0x7f0c0038;
		public static final int transparent = 0x7f0c003b;
		public static final int viewfinder_frame = 0x7f0c003c;
		public static final int viewfinder_laser = 0x7f0c003d;
		public static final int viewfinder_mask = 0x7f0c003e;
		public static final int white = 0x7f0c0047;
	}
	public static final class dimen {
		public static final int dp_4 = 0x7f09000f;
		public static final int dp_40 = 0x7f090010;
		public static final int dp_60 = 0x7f090011;
		public static final int dp_8 = 0x7f090012;
		public static final int page_margin = 0x7f090018;
		public static final int pager_margin = 0x7f090019;
		public static final int search_view_margin_left = 0x7f09001a;
		public static final int sp_16 = 0x7f09001b;
	}
	public static final class drawable {
		public static final int ad_bk_photo = 0x7f020000;
		public static final int bar_top_bk = 0x7f020002;
		public static final int bk_content_photo = 0x7f020003;
		public static final int bk_list = 0x7f020004;
		public static final int bk_news_photo = 0x7f020005;
		public static final int bk_setbar = 0x7f020006;
		public static final int bk_tabbar = 0x7f020007;
		public static final int bk_thumb = 0x7f020008;
		public static final int bkg_home = 0x7f020009;
		public static final int bkg_home_source = 0x7f02000a;
		public static final int bt_menu = 0x7f02000b;
		public static final int bt_play = 0x7f02000c;
		public static final int bt_setbar_next = 0x7f02000d;
		public static final int bt_setbar_prev = 0x7f02000e;
		public static final int bt_star_off = 0x7f02000f;
		public static final int bt_star_on = 0x7f020010;
		public static final int bt_tabbar_center_off = 0x7f020011;
		public static final int bt_tabbar_center_off_bak = 0x7f020012;
		public static final int bt_tabbar_center_on = 0x7f020013;
		public static final int bt_tabbar_center_on_bak = 0x7f020014;
		public static final int bt_tabbar_left_off = 0x7f020015;
		public static final int bt_tabbar_left_on = 0x7f020016;
		public static final int bt_tabbar_right_off = 0x7f020017;
		public static final int bt_tabbar_right_on = 0x7f020018;
		public static final int bt_update = 0x7f020019;
		public static final int btn_back = 0x7f02001a;
		public static final int btn_delete_icon_style = 0x7f02001b;
		public static final int btn_delete_style = 0x7f02001c;
		public static final int btn_play = 0x7f02001d;
		public static final int btn_share = 0x7f02001e;
		public static final int melmerio_logo = 0x7f02001f;
		public static final int content_bk = 0x7f02004a;
		public static final int delete_btn = 0x7f020051;
		public static final int delete_btn_over = 0x7f020052;
		public static final int delete_icon = 0x7f020053;
		public static final int delete_icon_over = 0x7f020054;
		public static final int first_news_text_bk = 0x7f020056;
		public static final int ic_launcher = 0x7f02005c;
		public static final int icmpmove = 0x7f02005d;
		public static final int icon_cright = 0x7f02005f;
		public static final int icon_editorial = 0x7f020060;
		public static final int icon_entertainment = 0x7f020061;
		public static final int icon_eventnews = 0x7f020062;
		public static final int icon_finance = 0x7f020063;
		public static final int icon_finance_immidiate = 0x7f020064;
		public static final int icon_focusnews = 0x7f020065;
		public static final int icon_international = 0x7f020067;
		public static final int icon_lottery = 0x7f020068;
		public static final int icon_mynews = 0x7f020069;
		public static final int icon_photonews = 0x7f02006a;
		public static final int icon_politic = 0x7f02006b;
		public static final int icon_right = 0x7f02006c;
		public static final int icon_settings = 0x7f02006d;
		public static final int icon_society = 0x7f02006e;
		public static final int icon_sport = 0x7f02006f;
		public static final int icon_stock = 0x7f020070;
		public static final int icon_televised = 0x7f020071;
		public static final int icon_the_car = 0x7f020072;
		public static final int icon_top_news = 0x7f020073;
		public static final int icon_video = 0x7f020074;
		public static final int img_default_big = 0x7f020075;
		public static final int img_default_big_bak = 0x7f020076;
		public static final int index_bk_shadow = 0x7f020077;
		public static final int list_item_selector = 0x7f020084;
		public static final int menuicon1 = 0x7f020085;
		public static final int menuicon2 = 0x7f020086;
		public static final int menuicon3 = 0x7f020087;
		public static final int menuicon4 = 0x7f020088;
		public static final int menuicon5 = 0x7f020089;
		public static final int menulist_ar = 0x7f02008a;
		public static final int menulist_bk = 0x7f02008b;
		public static final int menulist_bk_bak = 0x7f02008c;
		public static final int menulist_bk_selected = 0x7f02008d;
		public static final int menulist_bk_selected_bak = 0x7f02008e;
		public static final int modulemenu = 0x7f02008f;
		public static final int multi_img_bk = 0x7f020090;
		public static final int new_mark = 0x7f020091;
		public static final int news_list_bk = 0x7f020093;
		public static final int news_list_bk_selected = 0x7f020094;
		public static final int newsimg_bk = 0x7f020097;
		public static final int newsimg_bk_bak = 0x7f020098;
		public static final int opaque_list_selector = 0x7f02009a;
		public static final int plurk_icon = 0x7f02009b;
		public static final int sectionheader_bk = 0x7f02009d;
		public static final int selector_menu_list_item = 0x7f02009e;
		public static final int selector_news_list_item = 0x7f02009f;
		public static final int small_frame = 0x7f0200a0;
		public static final int store_unselected = 0x7f0200a5;
		public static final int twitter_icon = 0x7f0200b8;
		public static final int updating_bg = 0x7f0200b9;
		public static final int video_button = 0x7f0200ba;
	}
	public static final class id {
		public static final int auto_focus = 0x7f070000;
		public static final int barcode_image_view = 0x7f070049;
		public static final int btnMenu = 0x7f070030;
		public static final int btnMenuBack = 0x7f07002d;
		public static final int category_menulist = 0x7f07002e;
		public static final int clickRemove = 0x7f07000f;
		public static final int content_body = 0x7f070033;
		public static final int contents_supplement_text_view = 0x7f070053;
		public static final int contents_text_view = 0x7f070052;
		public static final int decode = 0x7f070001;
		public static final int decode_failed = 0x7f070002;
		public static final int decode_succeeded = 0x7f070003;
		public static final int fake_titlebar = 0x7f07002c;
		public static final int flingRemove = 0x7f070010;
		public static final int flipper = 0x7f070035;
		public static final int format_text_view = 0x7f07004b;
		public static final int format_text_view_label = 0x7f07004a;
		public static final int imageTouch = 0x7f070036;
		public static final int imageview_id_tag = 0x7f070004;
		public static final int imgBannerLayoutLogo = 0x7f070031;
		public static final int leftmenu_panel = 0x7f070037;
		public static final int listitem_id_tag = 0x7f070005;
		public static final int main_panel = 0x7f070038;
		public static final int meta_text_view = 0x7f070051;
		public static final int meta_text_view_label = 0x7f070050;
		public static final int mywebview = 0x7f0700fb;
		public static final int onDown = 0x7f070011;
		public static final int onLongPress = 0x7f070012;
		public static final int onMove = 0x7f070013;
		public static final int pin_field = 0x7f070039;
		public static final int preview_view = 0x7f070046;
		public static final int progress_indicator = 0x7f070045;
		public static final int quit = 0x7f070006;
		public static final int right_padding = 0x7f07002a;
		public static final int right_padding_img = 0x7f07002b;
		public static final int restart_preview = 0x7f070007;
		public static final int result_button_view = 0x7f070054;
		public static final int result_view = 0x7f070048;
		public static final int return_scan_result = 0x7f070008;
		public static final int rootPanel = 0x7f070034;
		public static final int status_view = 0x7f070055;
		public static final int time_text_view = 0x7f07004f;
		public static final int time_text_view_label = 0x7f07004e;
		public static final int titlebar = 0x7f07002f;
		public static final int txtBannerLayoutTitle = 0x7f070032;
		public static final int type_text_view = 0x7f07004d;
		public static final int type_text_view_label = 0x7f07004c;
		public static final int viewfinder_view = 0x7f070047;
		public static final int wvMain = 0x7f070044;
	}
	public static final class layout {
		public static final int activity_left_menu = 0x7f030000;
		public static final int activity_main = 0x7f030001;
		public static final int activity_media_slideshow = 0x7f030002;
		public static final int activity_slide_main = 0x7f030004;
		public static final int alert_dialog_text_entry = 0x7f030005;
		public static final int browser = 0x7f030009;
		public static final int capture = 0x7f03000a;
		public static final int weblayout = 0x7f030034;
	}
	public static final class string {
		public static final int about = 0x7f060026;
		public static final int app_id = 0x7f060029;
		public static final int app_name = 0x7f06002a;
		public static final int back = 0x7f06002d;
		public static final int cancel = 0x7f06002f;
		public static final int click_again_exit_app = 0x7f060031;
		public static final int delete = 0x7f06003b;
		public static final int downloading = 0x7f06003d;
		public static final int edit = 0x7f06003f;
		public static final int error_login = 0x7f060040;
		public static final int error_network = 0x7f060041;
		public static final int finish = 0x7f060043;
		public static final int ga_trackingId = 0x7f060044;
		public static final int login = 0x7f06004b;
		public static final int logout = 0x7f06004c;
		public static final int msg_bulk_mode_scanned = 0x7f06004e;
		public static final int msg_camera_framework_bug = 0x7f06004f;
		public static final int msg_default_contents = 0x7f060050;
		public static final int msg_default_format = 0x7f060051;
		public static final int msg_default_meta = 0x7f060052;
		public static final int msg_default_mms_subject = 0x7f060053;
		public static final int msg_default_status = 0x7f060054;
		public static final int msg_default_time = 0x7f060055;
		public static final int msg_default_type = 0x7f060056;
		public static final int msg_encode_barcode_failed = 0x7f060057;
		public static final int msg_encode_contents_failed = 0x7f060058;
		public static final int msg_intent_failed = 0x7f060059;
		public static final int msg_loading_apps = 0x7f06005a;
		public static final int msg_not_our_results = 0x7f06005b;
		public static final int msg_redirect = 0x7f06005c;
		public static final int msg_sbc_book_not_searchable = 0x7f06005d;
		public static final int msg_sbc_failed = 0x7f06005e;
		public static final int msg_sbc_no_page_returned = 0x7f06005f;
		public static final int msg_sbc_page = 0x7f060060;
		public static final int msg_sbc_searching_book = 0x7f060061;
		public static final int msg_sbc_snippet_unavailable = 0x7f060062;
		public static final int msg_sbc_unknown_page = 0x7f060063;
		public static final int msg_share_explanation = 0x7f060064;
		public static final int msg_share_subject_line = 0x7f060065;
		public static final int msg_share_text = 0x7f060066;
		public static final int msg_unmount_usb = 0x7f060067;
		public static final int ok = 0x7f06006b;
		public static final int password = 0x7f06006c;
		public static final int save = 0x7f06006d;
		public static final int updating = 0x7f06007c;
		public static final int username = 0x7f06007d;
	}
	public static final class style {
		public static final int AppTheme = 0x7f080001;
		public static final int content = 0x7f080002;
		public static final int headline_content = 0x7f080003;
		public static final int headline_title = 0x7f080004;
		public static final int row_content = 0x7f080005;
		public static final int row_date = 0x7f080006;
		public static final int row_title = 0x7f080007;
		public static final int src = 0x7f080008;
		public static final int title = 0x7f080009;
	}
	public static final class styleable {
		public static final int[] DragSortListView = {
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
			0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
			0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d
		};
		public static final int DragSortListView_click_remove_id = 16;
		public static final int DragSortListView_collapsed_height = 0;
		public static final int DragSortListView_drag_enabled = 10;
		public static final int DragSortListView_drag_handle_id = 14;
		public static final int DragSortListView_drag_scroll_start = 1;
		public static final int DragSortListView_drag_start_mode = 13;
		public static final int DragSortListView_drop_animation_duration = 9;
		public static final int DragSortListView_fling_handle_id = 15;
		public static final int DragSortListView_float_alpha = 6;
		public static final int DragSortListView_float_background_color = 3;
		public static final int DragSortListView_max_drag_scroll_speed = 2;
		public static final int DragSortListView_remove_animation_duration = 8;
		public static final int DragSortListView_remove_enabled = 12;
		public static final int DragSortListView_remove_mode = 4;
		public static final int DragSortListView_slide_shuffle_speed = 7;
		public static final int DragSortListView_sort_enabled = 11;
		public static final int DragSortListView_track_drag_sort = 5;
		public static final int DragSortListView_use_default_controller = 17;
		public static final int[] FixedAspectRatioFrameLayout = {
			0x7f01001e
		};
		public static final int FixedAspectRatioFrameLayout_aspectRatio = 0;
		public static final int[] HorizontalListView = {
			0x010100e0, 0x01010129, 0x010103a5, 0x7f01001f
		};
		public static final int HorizontalListView_android_divider = 1;
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		public static final int HorizontalListView_dividerWidth = 3;
		public static final int[] ViewfinderView = {
		};
	}
}
