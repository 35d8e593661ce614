/*
 * Copies layout ids from the app's R class. Each field is named exactly as its layout, and the
 * fields are kept in alphabetical order.
 */
package app.resources.ids2;

import com.fenvolin.yantaibus.R;

/**
 * Layouts of the ride code, self card and record screens.
 */
public final class LayoutRes {
    public static final int activity_balance_record = R.layout.activity_balance_record;
    public static final int activity_card_refund_result = R.layout.activity_card_refund_result;
    public static final int activity_self_card_balance_refund = R.layout.activity_self_card_balance_refund;
    public static final int activity_self_card_detail = R.layout.activity_self_card_detail;
    public static final int activity_self_card_recharge = R.layout.activity_self_card_recharge;
    public static final int activity_take_bus_record = R.layout.activity_take_bus_record;
    /**
     * The detail layout spells takebus as one word while activity_take_bus_record does not; copy
     * names exactly when adding a neighbour.
     */
    public static final int activity_takebus_record_detail = R.layout.activity_takebus_record_detail;
    public static final int dialog_card_explain = R.layout.dialog_card_explain;
    public static final int dialog_refund_channel = R.layout.dialog_refund_channel;
    public static final int fragment_qr_code = R.layout.fragment_qr_code;
    public static final int item_balance_record = R.layout.item_balance_record;
    public static final int item_pay_way = R.layout.item_pay_way;
    public static final int item_refund_channel = R.layout.item_refund_channel;
    public static final int item_take_bus_record = R.layout.item_take_bus_record;
    /**
     * item_take_bus_record and item_take_bus_record_date are separate layouts, so an adapter that
     * shows both inflates each by its own id.
     */
    public static final int item_take_bus_record_date = R.layout.item_take_bus_record_date;
}
