package com.cyvofen.cp;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int hwpush_ab_bottom_emui = 0x7f080126;
        public static final int hwpush_background_emui = 0x7f080127;
        public static final int hwpush_btn_check_off_emui = 0x7f080128;
        public static final int hwpush_btn_check_off_pressed_emui = 0x7f080129;
        public static final int hwpush_btn_check_on_emui = 0x7f08012a;
        public static final int hwpush_btn_check_on_pressed_emui = 0x7f08012b;
        public static final int hwpush_ic_cancel = 0x7f08012c;
        public static final int hwpush_ic_cancel_light = 0x7f08012d;
        public static final int hwpush_ic_toolbar_advance = 0x7f08012e;
        public static final int hwpush_ic_toolbar_back = 0x7f08012f;
        public static final int hwpush_ic_toolbar_collect = 0x7f080130;
        public static final int hwpush_ic_toolbar_delete = 0x7f080131;
        public static final int hwpush_ic_toolbar_multiple = 0x7f080132;
        public static final int hwpush_ic_toolbar_multiple1 = 0x7f080133;
        public static final int hwpush_ic_toolbar_refresh = 0x7f080134;
        public static final int hwpush_list_activated_emui = 0x7f080135;
        public static final int hwpush_list_icon = 0x7f080136;
        public static final int hwpush_main_icon = 0x7f080137;
        public static final int hwpush_no_collection = 0x7f080138;
        public static final int hwpush_pic_ab_number = 0x7f080139;
        public static final int hwpush_pic_ab_number_light = 0x7f08013a;
        public static final int hwpush_progress = 0x7f08013b;

        private drawable() {
        }
    }

    public static final class color {
        public static final int hwpush_bgcolor = 0x7f0600fc;
        public static final int hwpush_black = 0x7f0600fd;
        public static final int hwpush_black_color = 0x7f0600fe;
        public static final int hwpush_bt_txt_nor = 0x7f0600ff;
        public static final int hwpush_select_color = 0x7f060100;
        public static final int hwpush_text_color_history_url = 0x7f060101;
        public static final int hwpush_text_color_snapshot_title = 0x7f060102;
        public static final int hwpush_white = 0x7f060103;

        private color() {
        }
    }

    public static final class id {
        public static final int big_pic = 0x7f090080;
        public static final int hwpush_bottom_bar = 0x7f09037a;
        public static final int hwpush_bottombar_backward_layout = 0x7f09037b;
        public static final int hwpush_bottombar_collect_layout = 0x7f09037c;
        public static final int hwpush_bottombar_delete_layout = 0x7f09037d;
        public static final int hwpush_bottombar_forward_layout = 0x7f09037e;
        public static final int hwpush_bottombar_refresh_layout = 0x7f09037f;
        public static final int hwpush_bottombar_selectall_layout = 0x7f090380;
        public static final int hwpush_bt_back_img = 0x7f090381;
        public static final int hwpush_bt_back_txt = 0x7f090382;
        public static final int hwpush_bt_collect_img = 0x7f090383;
        public static final int hwpush_bt_collect_tip_img = 0x7f090384;
        public static final int hwpush_bt_collect_txt = 0x7f090385;
        public static final int hwpush_bt_delete = 0x7f090386;
        public static final int hwpush_bt_delete_img = 0x7f090387;
        public static final int hwpush_bt_delete_txt = 0x7f090388;
        public static final int hwpush_bt_forward_img = 0x7f090389;
        public static final int hwpush_bt_forward_txt = 0x7f09038a;
        public static final int hwpush_bt_refresh_img = 0x7f09038b;
        public static final int hwpush_bt_refresh_txt = 0x7f09038c;
        public static final int hwpush_bt_selectall_img = 0x7f09038d;
        public static final int hwpush_bt_selectall_txt = 0x7f09038e;
        public static final int hwpush_collect_tip_layout = 0x7f09038f;
        public static final int hwpush_collection_list = 0x7f090390;
        public static final int hwpush_delCheck = 0x7f090391;
        public static final int hwpush_favicon = 0x7f090392;
        public static final int hwpush_msg_show_view = 0x7f090393;
        public static final int hwpush_msg_title = 0x7f090394;
        public static final int hwpush_no_collection_icon = 0x7f090395;
        public static final int hwpush_no_collection_text = 0x7f090396;
        public static final int hwpush_no_collection_view = 0x7f090397;
        public static final int hwpush_progressbar = 0x7f090398;
        public static final int hwpush_selfshowmsg_content = 0x7f090399;
        public static final int hwpush_selfshowmsg_layout = 0x7f09039a;
        public static final int hwpush_selfshowmsg_title = 0x7f09039b;
        public static final int hwpush_title_bar_bottom_line = 0x7f09039c;
        public static final int hwpush_titlebar = 0x7f09039d;
        public static final int hwpush_txt_delitem = 0x7f09039e;
        public static final int hwpush_txt_delnum = 0x7f09039f;
        public static final int icon = 0x7f0903a0;
        public static final int line1 = 0x7f09046d;
        public static final int line3 = 0x7f09046f;
        public static final int linear_buttons = 0x7f090479;
        public static final int linear_icons = 0x7f09047a;
        public static final int listview_layout = 0x7f090497;
        public static final int right_btn = 0x7f090759;
        public static final int small_btn = 0x7f0907c7;
        public static final int smallicon = 0x7f0907c8;
        public static final int status_bar_latest_event_content = 0x7f0907e8;
        public static final int text = 0x7f090815;
        public static final int title = 0x7f090837;

        private id() {
        }
    }

    public static final class layout {
        public static final int hwpush_buttons_layout = 0x7f0c0077;
        public static final int hwpush_collect_tip_dialog = 0x7f0c0078;
        public static final int hwpush_collection_item = 0x7f0c0079;
        public static final int hwpush_collection_listview = 0x7f0c007a;
        public static final int hwpush_icons_layout = 0x7f0c007b;
        public static final int hwpush_layout2 = 0x7f0c007c;
        public static final int hwpush_layout4 = 0x7f0c007d;
        public static final int hwpush_layout7 = 0x7f0c007e;
        public static final int hwpush_layout8 = 0x7f0c007f;
        public static final int hwpush_msg_show = 0x7f0c0080;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int hwpush_delete_tip = 0x7f0f0000;

        private plurals() {
        }
    }

    public static final class string {
        public static final int cloudpush_app_name = 0x7f110069;
        public static final int hwpush_ability_value = 0x7f110115;
        public static final int hwpush_cancel = 0x7f110116;
        public static final int hwpush_collect = 0x7f110117;
        public static final int hwpush_collect_tip = 0x7f110118;
        public static final int hwpush_collect_tip_known = 0x7f110119;
        public static final int hwpush_delete = 0x7f11011a;
        public static final int hwpush_deltitle = 0x7f11011b;
        public static final int hwpush_dialog_limit_message = 0x7f11011c;
        public static final int hwpush_dialog_limit_ok = 0x7f11011d;
        public static final int hwpush_dialog_limit_title = 0x7f11011e;
        public static final int hwpush_forward = 0x7f11011f;
        public static final int hwpush_goback = 0x7f110120;
        public static final int hwpush_loading_title = 0x7f110121;
        public static final int hwpush_msg_collect = 0x7f110122;
        public static final int hwpush_msg_favorites = 0x7f110123;
        public static final int hwpush_no_collection = 0x7f110124;
        public static final int hwpush_refresh = 0x7f110125;
        public static final int hwpush_request_provider_permission = 0x7f110126;
        public static final int hwpush_richmedia = 0x7f110127;
        public static final int hwpush_selectall = 0x7f110128;
        public static final int hwpush_unselectall = 0x7f110129;

        private string() {
        }
    }

    public static final class style {
        public static final int hwpush_NoActionBar = 0x7f12033e;

        private style() {
        }
    }
}
