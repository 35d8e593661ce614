/*
 * Copies six drawable ids from the app's R class. Each field is named exactly as its resource, and
 * the fields are kept in alphabetical order.
 */
package app.resources.ids2;

import com.fenvolin.yantaibus.R;

/**
 * Drawables of the self card and record screens.
 */
public final class DrawableRes {
    public static final int ic_balance_recharge = R.drawable.ic_balance_recharge;
    public static final int ic_balance_withdraw = R.drawable.ic_balance_withdraw;
    public static final int ic_channel_one = R.drawable.ic_channel_one;
    public static final int ic_channel_two = R.drawable.ic_channel_two;
    public static final int ic_date_filter = R.drawable.ic_date_filter;
    public static final int record_divider = R.drawable.record_divider;
}
