/*
 * Supplies two fixed tables of Android resource IDs, one for day display and one for night
 * display, so a screen can read the same field from whichever table is current instead of choosing
 * resources itself. Each public int field stores an R.drawable or R.color ID, except
 * news_item_front_img and more_visiable_if_night_mode, which store View visibility constants. The
 * static initializer fills DAY_MODE first and NIGHT_MODE second when the class is first used, and
 * the private constructor stops other classes from building more tables. NIGHT_MODE sets far fewer
 * fields than DAY_MODE, and every field it skips keeps Java's default of 0 rather than the day
 * value.
 */
package com.drarono.autoownershome.theme;

import android.view.View;

import com.drarono.autoownershome.R;

/**
 * Every field is an instance int, so the two tables share one layout but hold separate values; a
 * screen changes its look by reading the same field name from DAY_MODE or NIGHT_MODE.
 */
public class Theme {

    /**
     * Filled by initializeNightMode during class initialization; the field is public and not
     * final, so any code can replace the reference, and readers get whatever object was stored
     * last.
     */
    public static Theme NIGHT_MODE;
    /**
     * Filled by initializeDayMode before NIGHT_MODE; the two are separate objects, so changing a
     * field in one never shows in the other.
     */
    public static Theme DAY_MODE;
    /**
     * 车型库首页的电话按钮和短信按钮
     */
    public int ask_price_image_tel;
    /**
     * Like ask_price_image_tel above, it gets a drawable only in DAY_MODE; NIGHT_MODE leaves it at
     * 0.
     */
    public int ask_price_image_msg;
    /**
     * 地区列表
     */
    public int province_city_item_bg;
    /**
     * 回复按钮背景
     */
    public int reply_image_btn_bg;
    /**
     * 论坛报价item的背景 城市 经销商
     */
    public int ask_price_item_title;
    /**
     * Holds a color ID in both tables, so it resolves as a color whichever mode is active.
     */
    public int search_item_title;
    /**
     * 发送按钮背景
     */
    public int bbs_send_btn_bg, bbs_send_bg;
    /**
     * 车系报价，车系配置，车系参数fragment的背景色。
     */
    public int price_fragment_bg;
    /**
     * Set to a color ID in both tables, as price_fragment_bg above is.
     */
    public int price_txt_color;
    /**
     * 个人中心的文字颜色
     */
    public int user_info_txt_color, user_info_txt1_color, user_info_txt2_color;
    /**
     * 品牌列表。
     */
    public int brand_space, brand_btn, brand_header, brand_displcement_txt, brand_item_txt, brand_item_bg,
            series_list_bg;
    /**
     * In this group, quick_bg, calaulator_bg_layout and calaulator_txt_color hold color IDs, and
     * the other entries that DAY_MODE fills hold drawable IDs; NIGHT_MODE sets only those three
     * color fields, each to another color.
     */
    public int calculator_top_bg, user_image, user_history, user_bbs, user_fav, user_line, bbs_fav_empty, bbs_fav_bg,
            series_fav_empty, maser_fav, quick_selector, quick_arrow, quick_bg, calaulator_bg_layout,
            calaulator_txt_color;
    public int brand_type_bg, brand_type_year, brand_commpare_selector, brand_carculator_selector,
            brand_askprice_selector;
    public int calaulator_left_btn_selector, calaulator_middle_btn_selector, calaulator_right_btn_selector;
    public int bbs_bottom_txt_bg, bbs_detail_right_btn_bg, bbs_detial_left_botton, bbs_detial_right_botton,
            bbs_bottom_bg;

    public int calculator_top_left_btn, calculator_top_right_btn, calculator_top_right_color, calculator_select_btn;

    /**
     * A color in both tables: R.color.grey_bg_1 by day and R.color.black by night.
     */
    public int calculator_mil_bg;

    public int calaulator_line;
    public int brand_year_selector, calculator_top_left_color, calculator_edit_bg, calculator_top_select_car_bg,
            calculator_scrollView_bg;
    /**
     * brand_button_txt_color holds a drawable ID in DAY_MODE but a color ID in NIGHT_MODE, so the
     * kind of resource it names depends on the mode.
     */
    public int brand_button01, brand_button02, brand_button03, brand_button_txt_color, brand_handler_open,
            brand_handler_closed, brandreputation_divier_line, select_heigth_style, select_loanDetailLl,
            select_heigth_point_num;
    public int bbs_all_topic, bbs_self_topic;
    /**
     * 添加车型
     */
    public int CarCompareAddCar, car_compare_adapter_bg, car_compare_txt_color, car_compare_header_bg;
    /**
     * 经销商
     */
    public int dealer_detial_tel_selector, dealer_detial_address_selector;
    /**
     * Shares R.color.title_center_txt with center_title_color by day, but at night it becomes
     * R.color.white while center_title_color becomes R.color.nt_title_center_txt, so the two
     * fields cannot be merged without changing night screens.
     */
    public int image_center_text;
    public int tab_btn_selector;
    public int txt_message_textcolor;
    public int common_search_txt_color;
    public int btn_cancel_bg;
    public int center_title_color, black_red_txt;
    /**
     * By day this equals common_black_or_white (R.color.comm_item_normal); at night they split
     * into R.color.nt_common_bg and R.color.nt_tab_txt_normal.
     */
    public int common_bg;
    public int car_main_item_carname, car_main_item_header_txt;
    /**
     * common_black_or_white_true is R.color.black by day and R.color.white by night; the title,
     * tab and back fields on this line are drawables set only by day.
     */
    public int common_title_bg, common_tab_bg, common_title_back, common_black_or_white, common_black_or_white_true;
    /**
     * 底部 button 标题
     */
    public int main_tab_icon_news, main_tab_icon_forum, main_tab_icon_cartype, main_tab_icon_more,
            main_tab_icon_favour;
    /**
     * list header
     */
    public int list_header_title, list_header_prompt, list_footer, list_footer_txt, list_header;
    /**
     * news_item_front_img is a View visibility flag to pass to setVisibility, not a resource ID:
     * GONE by day and VISIBLE by night. The other entries are resource IDs.
     */
    public int news_item_front_img, news_item_title, news_item_content, news_item_time, news_item_bg, news_list_bg,
            news_list_driver_bg;
    public int news_detail_share_bg, news_detail_reply_bg, news_detail_reply_count_bg, news_item_reply_img;

    /**
     * DAY_MODE sets all eight; NIGHT_MODE replaces only car_main_child_list_seeker_bg, with a
     * color ID in place of the day drawable.
     */
    public int car_main_title_edit_bg, car_main_title_right_btn, car_main_list_header_txt, car_main_child_list_liner,
            car_main_child_list_seeker_bg, car_main_child_list_seeker_src, car_main_child_list_devider,
            car_main_child_list_item_bg;

    public int car_main_title_search;
    public int car_search_noresult;
    public int car_searchcar_reult_btn, car_searchcar_list_right_image;
    public int car_brand_fav_no_bg, car_brand_fav_yes_bg;
    /**
     * NIGHT_MODE sets car_brandtype_top_bg, car_brandtype_top_title and
     * car_brandtype_reputation_button_txt, all to colors, matching their color IDs by day; the
     * image and reputation drawables here stay 0 at night.
     */
    public int car_brandtype_top_bg, car_brandtype_top_title, car_brandtype_top_img_bg, car_brandtype_reputation_top_view,
            car_brandtype_reputation_left, car_brandtype_reputation_center,
            car_brandtype_reputation_right, car_brandtype_reputation_button_txt;
    public int car_search_result_list_item_bg, car_search_more_btn;
    public int dealer_tab_price_wain_img, dealer_tab_price_top_all_txt, dealer_tab_price_list_item_4s,
            dealer_tab_price_list_item_zonghe, dealer_tab_price_list_item_pro_img;
    public int dealer_tab_price_list_item_ask_sms_btn, dealer_tab_price_list_item_ask_btn;
    /**
     * dealer_detail_askprice_btn_text is R.color.white by day and R.color.nt_title_center_txt by
     * night; the two drawables beside it are set only by day.
     */
    public int dealer_detail_askprice_btn_bg, dealer_detail_askprice_btn_text, dealer_detail_askprice_btn_message;
    public int dealer_deatil_4btn_bg;
    public int dealer_deatil_header_top_bg, dealer_deatil_header_center_bg;
    public int dealer_detail_carcolor_topone_bg, dealer_detail_carcolor_toptwo_bg, dealer_detail_carcolor_img_info1,
            dealer_detail_carcolor_img_info2, dealer_detail_carcolor_img_info3, dealer_detail_carcolor_img_info4,
            dealer_detail_carcolor_img_info5;
    public int dealer_detial_divider_line_vertical;
    public int dealer_askprice_sub_btn_txt;
    public int dealer_askprice_sub_btn_bg;
    public int bbs_type_topic_item_bg;
    /**
     * NIGHT_MODE sets only bbs_reply_bottom_view_bg, bbs_reply_bottom_view_text_cor,
     * bbs_reply_edit_bg and bbs_reply_edit_cor here, all to color IDs; by day the first, third and
     * fourth of these are all R.color.white.
     */
    public int bbs_reply_top_right_defaut, bbs_reply_top_right_selector, bbs_reply_bottom_view_bg,
            bbs_reply_bottom_view_camera, bbs_reply_bottom_view_select, bbs_reply_bottom_view_img_bg,
            bbs_reply_bottom_view_text_cor, bbs_reply_edit_bg, bbs_reply_edit_cor, bbs_reply_edit_color,
            bbs_send_edit_line;
    public int more_text_color, more_shape, more_top_shape, more_middle_shape, more_bottom_shape, more_cache_detail,
            more_textview_bg;
    /**
     * more_visiable_if_night_mode, like news_item_front_img, holds View.GONE by day and
     * View.VISIBLE by night rather than a resource ID.
     */
    public int more_visiable_if_night_mode, more_divider, more_listview_footer_bg, more_askprice_btn;
    public int loginview_login_btn, loginview_register_btn, logininfo_content_bg, history_del_all;
    /**
     * 帖子详情，评论页面的背景
     */
    public int news_comment_title_color, news_comment_content_color, comment_bottom_bg, comment_et_bg,
            comment_et_textcolor, comment_bt_bg, comment_bt_textcolor, comment_bt_enable_bg;

    public int about_v_icon;
    /* promotion rank */
    public int promotion_sec_title_bg, promotion_box_bg, promotion_box_left, promotion_box_right, promotion_list_bg,
            promotion_dialog_top,
            promotion_rank_bg, promotion_dialog_middle;
    public int brandType_detail_4s_iv, promotion_detail_bottom_left, promotion_detail_bottom_middle,
            promotion_detail_bottom_right;
    public int promotion_detail_mid_more, promotion_detail_mid_more_bg, promotion_detail_focuse_bg;
    public int promotion_detail_title, promotion_detail_headview_bg, promotion_list_header, promotion_detail_time;
    public int promotion_box_title_color, promotion_box_content_4s, promotion_box_content_color,
            promotion_adapter_ask_btn;
    public int promotion_title_color, pormotion_sec_title_row, promotion_sec_title_color, promotion_focuse_image;

    static {
        // Runs once, on the first access to Theme, so both references are set before outside code
        // can read them; the two methods share no state, so each table is complete as soon as its
        // own method returns.
        initializeDayMode();
        initializeNightMode();
    }

    /** 白天模式配置 */
    private static void initializeDayMode() {
        // A new object starts with every int at 0; each assignment below fills one field, and any
        // field not named here stays 0 in the day table.
        DAY_MODE = new Theme();
        // series_list_bg and car_main_child_list_item_bg both point at
        // R.drawable.brand_list_selector, so editing that drawable changes both.
        DAY_MODE.series_list_bg = R.drawable.brand_list_selector;
        DAY_MODE.ask_price_image_tel = R.drawable.view_askprice_bg_tel;
        DAY_MODE.ask_price_image_msg = R.drawable.view_askprice_bg_mes;
        DAY_MODE.province_city_item_bg = R.drawable.day_cityitem_bg;
        DAY_MODE.reply_image_btn_bg = R.drawable.reply_btn_selector;
        // Both tables give this field a color ID: R.color.white here and
        // R.color.bbs_send_btn_text_color in NIGHT_MODE.
        DAY_MODE.bbs_send_btn_bg = R.color.white;
        DAY_MODE.search_item_title = R.color.list_item_title;
        DAY_MODE.ask_price_item_title = R.color.grey;

        DAY_MODE.price_fragment_bg = R.color.price_day_bg;
        DAY_MODE.price_txt_color = R.color.day_setect_txt_selector;

        DAY_MODE.user_info_txt_color = R.color.black;
        DAY_MODE.user_info_txt1_color = R.color.user_info_day_txt;
        DAY_MODE.user_info_txt2_color = R.color.user_info_day_txt_one;

        DAY_MODE.brand_space = R.color.brand_bg_day;
        DAY_MODE.brand_btn = R.color.brand_day_btn;
        DAY_MODE.brand_header = R.color.brand_day_header;
        DAY_MODE.brand_displcement_txt = R.color.brand_displacement_day_txt;
        // A drawable set only by day; NIGHT_MODE changes the brand text and header colors but
        // leaves this field at 0.
        DAY_MODE.brand_item_bg = R.drawable.comm_item_click_selector_rect;
        DAY_MODE.brand_item_txt = R.color.brand_txt_day;
        DAY_MODE.calculator_top_bg = R.drawable.more_shape_bg;

        DAY_MODE.user_image = R.drawable.user_image;
        DAY_MODE.user_history = R.drawable.history_icon;
        DAY_MODE.user_bbs = R.drawable.bbs_icon;
        DAY_MODE.user_fav = R.drawable.fav_icon;
        DAY_MODE.user_line = R.drawable.user_line;
        DAY_MODE.bbs_fav_empty = R.drawable.bbs_fav_empty;
        DAY_MODE.series_fav_empty = R.drawable.empty_fav;
        DAY_MODE.maser_fav = R.drawable.select_fav;
        DAY_MODE.quick_selector = R.drawable.quick_title_selector;
        DAY_MODE.quick_arrow = R.drawable.quick_arrow_selector;
        DAY_MODE.quick_bg = R.color.comm_item_normal;
        DAY_MODE.calaulator_bg_layout = R.color.normal_adapter_view_bottom;
        DAY_MODE.calaulator_txt_color = R.color.black;
        DAY_MODE.brand_type_bg = R.drawable.brand_type_header;
        DAY_MODE.brand_type_year = R.drawable.brand_year_bg;
        DAY_MODE.brand_commpare_selector = R.drawable.brandtype_add_cartype_btn_selector;
        DAY_MODE.brand_carculator_selector = R.drawable.brandtype_car_caculate_btn_selector;
        DAY_MODE.brand_askprice_selector = R.drawable.brandtype_ask_price_btn_selector;
        DAY_MODE.calaulator_left_btn_selector = R.drawable.comm_left_button_bg;
        DAY_MODE.calaulator_middle_btn_selector = R.drawable.comm_middle_button_bg;
        DAY_MODE.calaulator_right_btn_selector = R.drawable.comm_right_button_bg;
        DAY_MODE.bbs_bottom_txt_bg = R.drawable.bbs_bottom_txt_bg;
        // This value does not last: bbs_detail_right_btn_bg is assigned again later in this
        // method, and that later R.drawable.ac_title_new_selector is what DAY_MODE ends up
        // holding.
        DAY_MODE.bbs_detail_right_btn_bg = R.drawable.bbs_botton_right;
        DAY_MODE.bbs_detial_left_botton = R.drawable.bbs_bottom_left;
        DAY_MODE.bbs_bottom_bg = R.drawable.bbs_bottom_bg;
        // The left and right calculator top buttons share R.drawable.calculator_btn_selector but
        // are separate fields, so one can be changed without touching the other.
        DAY_MODE.calculator_top_left_btn = R.drawable.calculator_btn_selector;
        DAY_MODE.calculator_top_right_btn = R.drawable.calculator_btn_selector;
        DAY_MODE.calculator_mil_bg = R.color.grey_bg_1;
        DAY_MODE.calaulator_line = R.drawable.comm_divier_line;
        DAY_MODE.brand_year_selector = R.drawable.brandtype_yearbotton_day_selector;
        DAY_MODE.calculator_top_left_color = R.color.txt_tab_selector;
        DAY_MODE.calculator_edit_bg = R.drawable.main_edit_bg;
        DAY_MODE.calculator_top_select_car_bg = R.color.normal_adapter_view_bottom;
        DAY_MODE.calculator_scrollView_bg = R.color.white;
        DAY_MODE.brand_button01 = R.drawable.brandreputation_left_btn_bg;
        DAY_MODE.brand_button02 = R.drawable.brandreputation_middle_btn_bg;
        DAY_MODE.brand_button03 = R.drawable.brandreputation_right_btn_bg;
        // A drawable ID here, while NIGHT_MODE stores R.color.brand_txt_ng in the same field.
        DAY_MODE.brand_button_txt_color = R.drawable.title2_font_color_selector;
        DAY_MODE.brand_handler_open = R.drawable.hight_handle_open;
        DAY_MODE.brand_handler_closed = R.drawable.hight_handle_close;
        DAY_MODE.brandreputation_divier_line = R.drawable.brandreputation_divier_line;
        DAY_MODE.select_heigth_style = R.drawable.select_height_selector;
        DAY_MODE.select_loanDetailLl = R.drawable.carcalculator_loan_detail_ll_bg;
        DAY_MODE.select_heigth_point_num = R.drawable.select_heght_configuration_point;
        DAY_MODE.bbs_all_topic = R.drawable.bbs_all_tipic_setlector;
        DAY_MODE.bbs_self_topic = R.drawable.bbs_self_topic_setector;
        DAY_MODE.CarCompareAddCar = R.drawable.add_cartype_selector;
        DAY_MODE.car_compare_adapter_bg = R.drawable.carcompare_item_bg_selector;
        DAY_MODE.car_compare_txt_color = R.color.white;
        DAY_MODE.car_compare_header_bg = R.color.grey_bg_2;

        DAY_MODE.dealer_detial_tel_selector = R.drawable.sliderbutton_selector;
        DAY_MODE.dealer_detial_address_selector = R.drawable.dealer_address_selector;

        DAY_MODE.image_center_text = R.color.title_center_txt;
        DAY_MODE.tab_btn_selector = R.drawable.tabtext_bgcolor_selector;
        DAY_MODE.txt_message_textcolor = R.color.day_text_color;
        DAY_MODE.common_search_txt_color = R.color.day_text_hint_color;
        DAY_MODE.btn_cancel_bg = R.drawable.btton_cancel_selector;
        DAY_MODE.center_title_color = R.color.title_center_txt;
        DAY_MODE.common_bg = R.color.comm_item_normal;
        DAY_MODE.black_red_txt = R.color.red;

        DAY_MODE.common_title_bg = R.drawable.title;
        DAY_MODE.car_main_item_carname = R.color.list_item_title;
        DAY_MODE.car_main_item_header_txt = R.color.list_item_title;
        DAY_MODE.common_tab_bg = R.drawable.headtab_bg;
        DAY_MODE.common_title_back = R.drawable.autoshow_selector;
        DAY_MODE.common_black_or_white = R.color.comm_item_normal;
        DAY_MODE.common_black_or_white_true = R.color.black;
        // The four main tab icons are set only by day; NIGHT_MODE leaves all four at 0.
        DAY_MODE.main_tab_icon_cartype = R.drawable.btn_tab_3_nor;
        DAY_MODE.main_tab_icon_forum = R.drawable.btn_tab_2_nor;
        DAY_MODE.main_tab_icon_news = R.drawable.btn_tab_1_nor;
        DAY_MODE.main_tab_icon_more = R.drawable.btn_tab_4_nor;
        DAY_MODE.list_footer = R.color.comm_item_normal;
        DAY_MODE.list_footer_txt = R.color.refresh_tip;
        // A drawable by day, but NIGHT_MODE stores a color ID (R.color.nt_common_bg). A caller
        // that passes it to setBackgroundResource works with either, because Android can load a
        // color resource as a drawable.
        DAY_MODE.list_header = R.drawable.refresh_bg_listview;
        DAY_MODE.list_header_title = R.color.refresh_tip;
        DAY_MODE.list_header_prompt = R.color.refresh_time;
        // A visibility constant, not a resource: by day GONE hides the front image and removes it
        // from layout, and NIGHT_MODE sets VISIBLE.
        DAY_MODE.news_item_front_img = View.GONE;
        DAY_MODE.news_item_title = R.color.list_item_title;
        DAY_MODE.news_item_content = R.color.list_item_content;
        DAY_MODE.news_item_time = R.color.grey;
        DAY_MODE.news_item_bg = R.drawable.comm_item_click_selector;
        // R.drawable.bg is also used for car_main_child_list_seeker_bg, promotion_sec_title_bg,
        // promotion_rank_bg, promotion_detail_focuse_bg and more_listview_footer_bg. NIGHT_MODE
        // replaces all six with color IDs: R.color.black for this one and R.color.nt_common_bg for
        // the rest.
        DAY_MODE.news_list_bg = R.drawable.bg;
        DAY_MODE.news_list_driver_bg = R.drawable.divider_line_horizontal;
        DAY_MODE.news_detail_share_bg = R.drawable.t_share_selector;
        DAY_MODE.news_detail_reply_bg = R.drawable.right_count_null_selector;
        DAY_MODE.news_detail_reply_count_bg = R.drawable.header_right_red;
        DAY_MODE.news_item_reply_img = R.drawable.icon_reply;

        DAY_MODE.car_main_title_edit_bg = R.drawable.title_edit_bg;
        DAY_MODE.car_main_title_right_btn = R.drawable.navigation_submit_bg;
        DAY_MODE.car_main_list_header_txt = R.drawable.selecycar_banner_bg;
        DAY_MODE.car_main_child_list_liner = R.drawable.liner;

        DAY_MODE.car_main_child_list_seeker_bg = R.drawable.bg;
        DAY_MODE.car_main_child_list_seeker_src = R.drawable.seekbar;
        DAY_MODE.car_main_child_list_devider = R.color.devider_serial;
        DAY_MODE.car_main_child_list_item_bg = R.drawable.brand_list_selector;
        DAY_MODE.car_main_title_search = R.drawable.search_magnifier;
        DAY_MODE.car_search_noresult = R.color.grey;
        DAY_MODE.car_searchcar_reult_btn = R.drawable.search_carbtn_select;
        DAY_MODE.car_searchcar_list_right_image = R.drawable.more_icon_arrow;
        DAY_MODE.car_brand_fav_no_bg = R.drawable.fav_no_selector;
        DAY_MODE.car_brand_fav_yes_bg = R.drawable.fav_yes_selector;
        DAY_MODE.car_brandtype_top_bg = R.color.white;
        DAY_MODE.car_brandtype_top_title = R.color.black;
        DAY_MODE.car_brandtype_top_img_bg = R.drawable.brandtype_image_bg;
        DAY_MODE.car_brandtype_reputation_top_view = R.drawable.reputation_title;
        DAY_MODE.car_brandtype_reputation_left = R.drawable.reputation_left;
        DAY_MODE.car_brandtype_reputation_center = R.drawable.reputation_center;
        DAY_MODE.car_brandtype_reputation_right = R.drawable.reputation_right;
        DAY_MODE.car_brandtype_reputation_button_txt = R.color.black;
        DAY_MODE.car_search_result_list_item_bg = R.drawable.result_car_selector;
        DAY_MODE.car_search_more_btn = R.drawable.navigation_textview_bg;
        DAY_MODE.dealer_tab_price_wain_img = R.drawable.littlei;
        DAY_MODE.dealer_tab_price_top_all_txt = R.color.black;
        DAY_MODE.dealer_tab_price_list_item_ask_sms_btn = R.drawable.ask_smsprice_btn_selector;
        DAY_MODE.dealer_tab_price_list_item_ask_btn = R.drawable.ask_price_btn_selector;
        // brandType_detail_4s_iv later reuses this same R.drawable.dealer_4s, so the two fields
        // show one image.
        DAY_MODE.dealer_tab_price_list_item_4s = R.drawable.dealer_4s;
        DAY_MODE.dealer_tab_price_list_item_zonghe = R.drawable.dealer_zonghe;
        DAY_MODE.dealer_tab_price_list_item_pro_img = R.drawable.dealer_pro;
        DAY_MODE.dealer_detail_askprice_btn_bg = R.drawable.day_ask_price_selector;
        DAY_MODE.dealer_detail_askprice_btn_text = R.color.white;
        DAY_MODE.dealer_detail_askprice_btn_message = R.drawable.day_ask_price_nosms_selector;
        DAY_MODE.dealer_deatil_4btn_bg = R.drawable.dealer_btn_selector;
        DAY_MODE.dealer_deatil_header_top_bg = R.drawable.dealerdetail_title;
        DAY_MODE.dealer_deatil_header_center_bg = R.drawable.sellerheaderbg;
        DAY_MODE.dealer_detail_carcolor_topone_bg = R.drawable.cardetail_carcolor_img;
        DAY_MODE.dealer_detail_carcolor_toptwo_bg = R.drawable.colorback;
        DAY_MODE.dealer_detail_carcolor_img_info1 = R.drawable.info1;
        DAY_MODE.dealer_detail_carcolor_img_info2 = R.drawable.info2;
        DAY_MODE.dealer_detail_carcolor_img_info3 = R.drawable.info3;
        DAY_MODE.dealer_detail_carcolor_img_info4 = R.drawable.info4;
        DAY_MODE.dealer_detail_carcolor_img_info5 = R.drawable.info5;
        DAY_MODE.dealer_detial_divider_line_vertical = R.drawable.divider_line_vertical;
        DAY_MODE.dealer_askprice_sub_btn_txt = R.color.white;
        DAY_MODE.dealer_askprice_sub_btn_bg = R.drawable.ask_price_select;

        // The second assignment to bbs_detail_right_btn_bg in this method; it replaces the
        // R.drawable.bbs_botton_right set earlier, so only this value takes effect.
        DAY_MODE.bbs_detail_right_btn_bg = R.drawable.ac_title_new_selector;
        DAY_MODE.bbs_type_topic_item_bg = R.drawable.bbs_topic_selector;
        DAY_MODE.bbs_reply_top_right_defaut = R.drawable.submit_select_blue;
        DAY_MODE.bbs_reply_top_right_selector = R.drawable.navigation_submit_blue_selector;
        DAY_MODE.bbs_reply_bottom_view_bg = R.color.white;
        DAY_MODE.bbs_reply_bottom_view_camera = R.drawable.bbs_pic_selector;
        DAY_MODE.bbs_reply_bottom_view_select = R.drawable.reply_picture_selector;
        DAY_MODE.bbs_reply_bottom_view_img_bg = R.drawable.reply_photo_bg;
        DAY_MODE.bbs_reply_bottom_view_text_cor = R.color.grey;
        DAY_MODE.bbs_reply_edit_bg = R.color.white;
        DAY_MODE.bbs_reply_edit_cor = R.color.white;
        DAY_MODE.bbs_send_edit_line = R.drawable.bbs_send_line;

        DAY_MODE.more_text_color = R.color.black;
        DAY_MODE.more_shape = R.drawable.more_shape_bg;
        DAY_MODE.more_top_shape = R.drawable.background_view_rounded_top;
        DAY_MODE.more_middle_shape = R.drawable.background_view_rounded_middle;
        DAY_MODE.more_bottom_shape = R.drawable.background_view_rounded_bottom;
        // GONE by day and VISIBLE in NIGHT_MODE; this is a View visibility constant, not a
        // resource ID.
        DAY_MODE.more_visiable_if_night_mode = View.GONE;
        DAY_MODE.more_divider = R.drawable.divider_line_horizontal;
        DAY_MODE.more_cache_detail = R.color.grey;

        DAY_MODE.loginview_login_btn = R.drawable.login_selector;
        DAY_MODE.loginview_register_btn = R.drawable.reg_selector;
        DAY_MODE.logininfo_content_bg = R.drawable.shape_more_background;
        DAY_MODE.history_del_all = R.drawable.right_del_history_selector;

        DAY_MODE.news_comment_title_color = R.color.grey;
        DAY_MODE.news_comment_content_color = R.color.black;
        DAY_MODE.comment_bottom_bg = R.drawable.commented_bottom;
        DAY_MODE.comment_et_bg = R.drawable.t_edit;
        DAY_MODE.comment_et_textcolor = R.color.black;
        DAY_MODE.comment_bt_bg = R.drawable.reputation_btn_selector;
        DAY_MODE.comment_bt_enable_bg = R.drawable.reputation_btnpress_selector;
        DAY_MODE.comment_bt_textcolor = R.color.white;
        DAY_MODE.about_v_icon = R.drawable.about_v;
        /* promotion */
        DAY_MODE.promotion_sec_title_bg = R.drawable.bg;
        // promotion_box_left and promotion_box_right share one selector drawable, and NIGHT_MODE
        // sets neither.
        DAY_MODE.promotion_box_bg = R.drawable.promotionrank_item_detail_bg_selector;
        DAY_MODE.promotion_box_left = R.drawable.promotionrank_dial_ll_selector;
        DAY_MODE.promotion_box_right = R.drawable.promotionrank_dial_ll_selector;
        DAY_MODE.promotion_list_bg = R.color.white;
        DAY_MODE.promotion_dialog_top = R.drawable.promotion_rank_title_selector;
        DAY_MODE.promotion_rank_bg = R.drawable.bg;
        DAY_MODE.promotion_dialog_middle = R.drawable.view_dialog_middle;
        DAY_MODE.brandType_detail_4s_iv = R.drawable.dealer_4s;
        DAY_MODE.promotion_detail_bottom_left = R.drawable.prom_detail_call_select;
        DAY_MODE.promotion_detail_bottom_middle = R.drawable.prom_detail_para_select;
        DAY_MODE.promotion_detail_bottom_right = R.drawable.prom_detail_askprice_select;
        DAY_MODE.promotion_detail_mid_more = R.drawable.prom_more_down;
        DAY_MODE.promotion_detail_focuse_bg = R.drawable.bg;
        // more_askprice_btn and promotion_adapter_ask_btn both use
        // R.drawable.more_enquiry_button_selector, so a change to that drawable affects both.
        DAY_MODE.more_askprice_btn = R.drawable.more_enquiry_button_selector;
        DAY_MODE.more_textview_bg = R.drawable.promotionrank_detail_car_bg;
        DAY_MODE.more_listview_footer_bg = R.drawable.bg;
        DAY_MODE.promotion_detail_title = R.color.black;
        // promotion_focuse_image below gets the same drawable as this field.
        DAY_MODE.promotion_detail_headview_bg = R.drawable.promotionrank_detail_focuse_img;
        DAY_MODE.promotion_list_header = R.color.white;
        DAY_MODE.promotion_adapter_ask_btn = R.drawable.more_enquiry_button_selector;
        DAY_MODE.promotion_focuse_image = R.drawable.promotionrank_detail_focuse_img;

    }

    /**
     * 夜间模式配置
     */
    private static void initializeNightMode() {
        // NIGHT_MODE is a new, separate object, not a copy of DAY_MODE. Any field this method does
        // not assign reads 0 at night even when the day table has a value, for example
        // news_item_bg and the four main tab icons.
        NIGHT_MODE = new Theme();
        NIGHT_MODE.bbs_send_btn_bg = R.color.bbs_send_btn_text_color;
        NIGHT_MODE.search_item_title = R.color.day_text_hint_color;
        NIGHT_MODE.ask_price_item_title = R.color.nt_title_center_txt;
        NIGHT_MODE.price_fragment_bg = R.color.price_night_bg;
        NIGHT_MODE.price_txt_color = R.color.ng_select_txt_selector;
        NIGHT_MODE.user_info_txt_color = R.color.user_ng_txt;
        NIGHT_MODE.user_info_txt1_color = R.color.user_info_ng_txt;
        NIGHT_MODE.user_info_txt2_color = R.color.user_info_ng_txt_one;
        NIGHT_MODE.brand_space = R.color.brand_bg_ng;
        NIGHT_MODE.brand_btn = R.color.brand_ng_btn;
        // brand_header shares R.color.nt_common_bg with common_bg and many later night
        // backgrounds, so editing that one color changes all of them together.
        NIGHT_MODE.brand_header = R.color.nt_common_bg;
        NIGHT_MODE.brand_displcement_txt = R.color.brand_displacement_ng_txt;
        NIGHT_MODE.brand_item_txt = R.color.brand_txt_ng;
        NIGHT_MODE.quick_bg = R.color.quick_ng_bg;
        NIGHT_MODE.calaulator_bg_layout = R.color.normal_adapter_view_ng_bottom;
        NIGHT_MODE.brand_button_txt_color = R.color.brand_txt_ng;
        NIGHT_MODE.calaulator_txt_color = R.color.carcalculator_txt_ng_color;
        // Both calculator_mil_bg and calculator_scrollView_bg become R.color.black at night.
        NIGHT_MODE.calculator_mil_bg = R.color.black;
        NIGHT_MODE.calculator_top_left_color = R.color.txt_tab_ng_selector;
        NIGHT_MODE.calculator_top_select_car_bg = R.color.normal_adapter_view_ng_bottom;
        NIGHT_MODE.calculator_scrollView_bg = R.color.black;
        NIGHT_MODE.car_compare_txt_color = R.color.night_text_color;
        NIGHT_MODE.car_compare_header_bg = R.color.black;

        NIGHT_MODE.image_center_text = R.color.white;
        NIGHT_MODE.txt_message_textcolor = R.color.night_text_color;
        NIGHT_MODE.common_search_txt_color = R.color.night_text_hint_color;
        NIGHT_MODE.center_title_color = R.color.nt_title_center_txt;

        // car_main_item_carname and car_main_item_header_txt share R.color.list_item_title by day
        // but differ at night: red for the first and black for the second.
        NIGHT_MODE.car_main_item_carname = R.color.red;
        NIGHT_MODE.car_main_item_header_txt = R.color.black;
        NIGHT_MODE.black_red_txt = R.color.nt_black_red;
        NIGHT_MODE.common_bg = R.color.nt_common_bg;
        NIGHT_MODE.common_black_or_white = R.color.nt_tab_txt_normal;
        NIGHT_MODE.common_black_or_white_true = R.color.white;
        NIGHT_MODE.news_item_front_img = View.VISIBLE;
        NIGHT_MODE.news_item_title = R.color.nt_title_center_txt;
        NIGHT_MODE.news_item_content = R.color.nt_list_refresh_content_txt;
        NIGHT_MODE.news_item_time = R.color.nt_list_refresh_content_txt;
        NIGHT_MODE.news_list_bg = R.color.black;

        // 车系车型
        NIGHT_MODE.list_footer = (R.color.nt_common_bg);
        NIGHT_MODE.list_footer_txt = (R.color.nt_title_center_txt);
        NIGHT_MODE.list_header = (R.color.nt_common_bg);
        NIGHT_MODE.list_header_title = (R.color.nt_title_center_txt);
        NIGHT_MODE.list_header_prompt = (R.color.nt_list_refresh_content_txt);
        NIGHT_MODE.car_main_child_list_seeker_bg = (R.color.nt_common_bg);
        // 搜索
        NIGHT_MODE.car_search_noresult = (R.color.nt_list_refresh_content_txt);
        // 品牌型号页TOP
        NIGHT_MODE.car_brandtype_top_bg = (R.color.nt_common_bg);
        NIGHT_MODE.car_brandtype_top_title = (R.color.nt_title_center_txt);
        NIGHT_MODE.car_brandtype_reputation_button_txt = (R.color.nt_title_center_txt);
        // 经销商
        NIGHT_MODE.dealer_tab_price_top_all_txt = (R.color.white);
        NIGHT_MODE.dealer_detail_askprice_btn_text = (R.color.nt_title_center_txt);
        NIGHT_MODE.dealer_askprice_sub_btn_txt = (R.color.nt_title_center_txt);

        // 评论页面
        NIGHT_MODE.bbs_reply_bottom_view_bg = (R.color.nt_common_bg);
        NIGHT_MODE.bbs_reply_bottom_view_text_cor = (R.color.nt_reply_time_author_gray);
        NIGHT_MODE.bbs_reply_edit_bg = (R.color.nt_common_bg);
        NIGHT_MODE.bbs_reply_edit_cor = (R.color.nt_list_refresh_content_txt);
        // 更多
        NIGHT_MODE.more_text_color = R.color.more_text_color;
        NIGHT_MODE.more_visiable_if_night_mode = View.VISIBLE;

        NIGHT_MODE.more_cache_detail = R.color.nt_more_cache_detail;
        // 评论背景色
        NIGHT_MODE.news_comment_title_color = R.color.nt_title_center_txt;
        NIGHT_MODE.news_comment_content_color = R.color.nt_list_refresh_content_txt;
        NIGHT_MODE.comment_et_textcolor = R.color.nt_title_center_txt;
        // The text color becomes grey at night, while comment_bt_bg and comment_bt_enable_bg stay
        // 0 here because this method does not assign them.
        NIGHT_MODE.comment_bt_textcolor = R.color.grey;
        // 促销
        NIGHT_MODE.promotion_sec_title_bg = (R.color.nt_common_bg);
        NIGHT_MODE.promotion_list_bg = (R.color.nt_common_bg);
        NIGHT_MODE.promotion_rank_bg = (R.color.nt_common_bg);
        NIGHT_MODE.promotion_list_header = (R.color.nt_common_bg);
        NIGHT_MODE.promotion_detail_focuse_bg = (R.color.nt_common_bg);
        // The day table does not assign promotion_detail_mid_more_bg, so only the night table
        // gives it a non-zero ID. Passing 0 to setBackgroundResource clears the background instead
        // of loading a resource.
        NIGHT_MODE.promotion_detail_mid_more_bg = (R.color.nt_common_bg);
        // 更多
        NIGHT_MODE.more_listview_footer_bg = (R.color.nt_common_bg);

    }

    /**
     * Private, so within the shown code only the two initializer methods create Theme objects;
     * other classes must use DAY_MODE or NIGHT_MODE.
     */
    private Theme() {}

}
