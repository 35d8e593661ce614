/*
 * Copies string ids from the app's R class. Each field is named exactly as its string resource,
 * and the fields are sorted alphabetically, so a new string goes in at its sorted place. Several
 * ids form sets that a caller picks one from, such as the qr_error_ titles and the
 * recharge_status_ and withdraw_status_ values.
 */
package app.resources.ids2;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the ride code, self card and record screens.
 */
public final class ResString {
    /**
     * balance_recharge and balance_withdraw sit beside the record and refund titles, but each is
     * its own resource; renaming one does not touch the others.
     */
    public static final int balance_recharge = R.string.balance_recharge;
    public static final int balance_record_title = R.string.balance_record_title;
    public static final int balance_refund_title = R.string.balance_refund_title;
    public static final int balance_withdraw = R.string.balance_withdraw;
    public static final int card_no_format = R.string.card_no_format;
    public static final int channel_one_name = R.string.channel_one_name;
    public static final int channel_two_name = R.string.channel_two_name;
    public static final int default_corporation = R.string.default_corporation;
    public static final int default_proprietor_name = R.string.default_proprietor_name;
    public static final int pay_price_format = R.string.pay_price_format;
    public static final int qr_action_login = R.string.qr_action_login;
    public static final int qr_action_recharge = R.string.qr_action_recharge;
    public static final int qr_action_refund_result = R.string.qr_action_refund_result;
    public static final int qr_action_retry = R.string.qr_action_retry;
    public static final int qr_action_view_record = R.string.qr_action_view_record;
    /**
     * qr_code_refresh and qr_code_refreshing are two ids, not one string with two states, so the
     * caller switches between them itself.
     */
    public static final int qr_code_refresh = R.string.qr_code_refresh;
    public static final int qr_code_refreshing = R.string.qr_code_refreshing;
    /**
     * qr_error_ states mostly pair a title with a sub_title; refund and un_login have a title
     * only, so no sub_title id exists for them.
     */
    public static final int qr_error_has_order_sub_title = R.string.qr_error_has_order_sub_title;
    public static final int qr_error_has_order_title = R.string.qr_error_has_order_title;
    public static final int qr_error_low_balance_sub_title = R.string.qr_error_low_balance_sub_title;
    public static final int qr_error_low_balance_title = R.string.qr_error_low_balance_title;
    public static final int qr_error_refund_title = R.string.qr_error_refund_title;
    public static final int qr_error_un_auth_sub_title = R.string.qr_error_un_auth_sub_title;
    public static final int qr_error_un_auth_title = R.string.qr_error_un_auth_title;
    public static final int qr_error_un_login_title = R.string.qr_error_un_login_title;
    public static final int qr_error_unknown_sub_title = R.string.qr_error_unknown_sub_title;
    public static final int qr_error_unknown_title = R.string.qr_error_unknown_title;
    public static final int qrcode_get_account_info_failed = R.string.qrcode_get_account_info_failed;
    /**
     * Recharge text comes in two sets: the outcome strings recharge_cancelled, recharge_failed and
     * recharge_success, and the recharge_status_ values failed, ordered and success. Both sets are
     * needed; they are separate resources.
     */
    public static final int recharge_cancelled = R.string.recharge_cancelled;
    public static final int recharge_failed = R.string.recharge_failed;
    public static final int recharge_status_failed = R.string.recharge_status_failed;
    public static final int recharge_status_ordered = R.string.recharge_status_ordered;
    public static final int recharge_status_success = R.string.recharge_status_success;
    public static final int recharge_success = R.string.recharge_success;
    public static final int refund_account_empty = R.string.refund_account_empty;
    public static final int refund_amount_format = R.string.refund_amount_format;
    public static final int refund_balance_too_low = R.string.refund_balance_too_low;
    public static final int refund_channel_empty = R.string.refund_channel_empty;
    /**
     * refund_dialog_ holds four ids: the two button labels, the message and the title.
     */
    public static final int refund_dialog_cancel = R.string.refund_dialog_cancel;
    public static final int refund_dialog_confirm = R.string.refund_dialog_confirm;
    public static final int refund_dialog_message = R.string.refund_dialog_message;
    public static final int refund_dialog_title = R.string.refund_dialog_title;
    public static final int select_amount_hint = R.string.select_amount_hint;
    public static final int select_pay_way_hint = R.string.select_pay_way_hint;
    public static final int self_card_detail_title = R.string.self_card_detail_title;
    public static final int self_card_recharge_title = R.string.self_card_recharge_title;
    public static final int self_card_refund_result_title = R.string.self_card_refund_result_title;
    public static final int take_bus_record_detail_title = R.string.take_bus_record_detail_title;
    public static final int take_bus_record_title = R.string.take_bus_record_title;
    /**
     * withdraw_status_ has five values against the three of recharge_status_: processing, refunded
     * and transferred have no recharge counterpart.
     */
    public static final int withdraw_status_failed = R.string.withdraw_status_failed;
    public static final int withdraw_status_ordered = R.string.withdraw_status_ordered;
    public static final int withdraw_status_processing = R.string.withdraw_status_processing;
    public static final int withdraw_status_refunded = R.string.withdraw_status_refunded;
    public static final int withdraw_status_transferred = R.string.withdraw_status_transferred;
}
