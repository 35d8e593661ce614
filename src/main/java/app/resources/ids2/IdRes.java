/*
 * Copies view ids from the app's R class. Every field carries the exact name of its id, and the
 * fields are kept in alphabetical order, so a new id goes in at its sorted place under its own
 * name. Names mix camelCase, such as actualOrderTime, and snake_case, such as btn_recharge,
 * because they follow the resource names rather than a Java style.
 */
package app.resources.ids2;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the ride code, self card and record screens.
 */
public final class IdRes {
    public static final int actualOrderTime = R.id.actualOrderTime;
    public static final int btn_balance_record = R.id.btn_balance_record;
    public static final int btn_balance_refund = R.id.btn_balance_refund;
    public static final int btn_card_detail = R.id.btn_card_detail;
    public static final int btn_card_explain = R.id.btn_card_explain;
    public static final int btn_card_info = R.id.btn_card_info;
    public static final int btn_dialog_close = R.id.btn_dialog_close;
    public static final int btn_recharge = R.id.btn_recharge;
    public static final int btn_refund = R.id.btn_refund;
    public static final int btn_take_bus_record = R.id.btn_take_bus_record;
    public static final int carryCode = R.id.carryCode;
    public static final int cl_qr_code = R.id.cl_qr_code;
    public static final int createTime = R.id.createTime;
    /**
     * dismiss_btn puts btn last, so it sorts here and not among the btn_ fields; look in both
     * places when searching for a button id.
     */
    public static final int dismiss_btn = R.id.dismiss_btn;
    /**
     * empty_layout and empty_view are two distinct ids. findViewById with the one a layout lacks
     * returns null.
     */
    public static final int empty_layout = R.id.empty_layout;
    public static final int empty_view = R.id.empty_view;
    public static final int finalPayTime = R.id.finalPayTime;
    public static final int iv_balance_record_icon = R.id.iv_balance_record_icon;
    public static final int iv_channel_icon = R.id.iv_channel_icon;
    /**
     * iv_close and btn_dialog_close are separate ids, and so are iv_refresh and tv_refresh; each
     * must match the view type in its layout.
     */
    public static final int iv_close = R.id.iv_close;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_pay_icon = R.id.iv_pay_icon;
    public static final int iv_qr_code = R.id.iv_qr_code;
    public static final int iv_re_occur = R.id.iv_re_occur;
    public static final int iv_refresh = R.id.iv_refresh;
    public static final int layout_amount = R.id.layout_amount;
    public static final int layout_channel_list = R.id.layout_channel_list;
    public static final int layout_pay_way = R.id.layout_pay_way;
    public static final int layout_select_channel = R.id.layout_select_channel;
    public static final int lineShort = R.id.lineShort;
    public static final int ll_result = R.id.ll_result;
    public static final int orderPrice = R.id.orderPrice;
    public static final int outTradeNo = R.id.outTradeNo;
    public static final int payPrice = R.id.payPrice;
    public static final int proprietorName = R.id.proprietorName;
    public static final int record_list = R.id.record_list;
    /**
     * recycler and record_list are separate list ids, so a layout must use the one its screen
     * looks up.
     */
    public static final int recycler = R.id.recycler;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int refund_result_message = R.id.refund_result_message;
    public static final int status = R.id.status;
    public static final int tv_account = R.id.tv_account;
    public static final int tv_balance = R.id.tv_balance;
    public static final int tv_balance_record_income = R.id.tv_balance_record_income;
    public static final int tv_balance_record_status = R.id.tv_balance_record_status;
    public static final int tv_balance_record_title = R.id.tv_balance_record_title;
    public static final int tv_card_no = R.id.tv_card_no;
    public static final int tv_card_tip = R.id.tv_card_tip;
    public static final int tv_channel_name = R.id.tv_channel_name;
    public static final int tv_corporation = R.id.tv_corporation;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_refresh = R.id.tv_refresh;
    public static final int tv_refund_amount = R.id.tv_refund_amount;
    public static final int tv_result_action = R.id.tv_result_action;
    public static final int tv_result_sub_title = R.id.tv_result_sub_title;
    public static final int tv_result_title = R.id.tv_result_title;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_use_money = R.id.tv_use_money;
}
