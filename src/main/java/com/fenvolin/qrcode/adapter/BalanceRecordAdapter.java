/*
 * Binds each recharge or withdrawal detail record to an item_balance_record row by overriding the
 * base adapter's layout and binding hooks. The refund flag picks the branch: "1" shows a recharge
 * with a plus-prefixed amount in orange, and "2" shows a withdrawal with a minus-prefixed applied
 * amount in black. Within each branch the order status code picks the status text. A record with
 * any other flag gets only its time set.
 */
package com.fenvolin.qrcode.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ids2.DrawableRes;
import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;

import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;
import com.xiaoma.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;

import java.text.DecimalFormat;

public class BalanceRecordAdapter extends BaseRecycleViewAdapter<RechargeAndWithdrawDetailInfo> {

    public BalanceRecordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return LayoutRes.item_balance_record;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, RechargeAndWithdrawDetailInfo rechargeAndWithdrawDetailInfo) {
        ImageView ivBalanceRecordIcon = holder.findView(IdRes.iv_balance_record_icon);
        TextView tvBalanceRecordTitle = holder.findView(IdRes.tv_balance_record_title);
        TextView tvBalanceRecordIncome = holder.findView(IdRes.tv_balance_record_income);
        TextView tvBalanceRecordTime = holder.findView(IdRes.tv_time);
        TextView tvBalanceRecordStatue = holder.findView(IdRes.tv_balance_record_status);

        // "0.00" always prints two decimals, e.g. "12.5" becomes "12.50"; Double.valueOf below
        // throws on a null or non-numeric amount string.
        DecimalFormat df = new DecimalFormat("0.00");
        tvBalanceRecordTime.setText(rechargeAndWithdrawDetailInfo.getCreateTime());
        // TextUtils.equals tolerates null, so a null or unknown refund flag skips both branches
        // and leaves the icon, title, amount and status views as they were.
        if(TextUtils.equals(rechargeAndWithdrawDetailInfo.getRefundFlag(),"1")){
            //充值
            String income = df.format(Double.valueOf(rechargeAndWithdrawDetailInfo.getTranAmtYuan()));
            ivBalanceRecordIcon.setImageResource(DrawableRes.ic_balance_recharge);
            tvBalanceRecordTitle.setText(ResString.balance_recharge);
            tvBalanceRecordIncome.setText("+" + income);
            tvBalanceRecordIncome.setTextColor(Color.parseColor("#FC8653"));
            // Switching on a String throws NullPointerException if the status is null; codes other
            // than "1" to "3" leave the status text unchanged.
            switch (rechargeAndWithdrawDetailInfo.getOrderStat()) {
                //订单状态
                case "1":
                    tvBalanceRecordStatue.setText(ResString.recharge_status_ordered);
                    break;
                case "2":
                    tvBalanceRecordStatue.setText(ResString.recharge_status_success);
                    break;
                case "3":
                    tvBalanceRecordStatue.setText(ResString.recharge_status_failed);
                    break;
            }
        } else if(TextUtils.equals(rechargeAndWithdrawDetailInfo.getRefundFlag(),"2")){
            //提现
            String income = df.format(Double.valueOf(rechargeAndWithdrawDetailInfo.getTranAmtYuanApply()));
            // Withdrawals show the applied amount (getTranAmtYuanApply), while recharges show
            // getTranAmtYuan.
            ivBalanceRecordIcon.setImageResource(DrawableRes.ic_balance_withdraw);
            tvBalanceRecordTitle.setText(ResString.balance_withdraw);
            tvBalanceRecordIncome.setText("-" + income);
            tvBalanceRecordIncome.setTextColor(Color.parseColor("#000000"));
            // Withdrawal status codes run "1" to "6"; an unlisted code leaves the status view's
            // previous text.
            switch (rechargeAndWithdrawDetailInfo.getOrderStat()) {
                //订单状态
                case "1":
                    tvBalanceRecordStatue.setText(ResString.withdraw_status_ordered);
                    break;
                case "2":
                    tvBalanceRecordStatue.setText(ResString.withdraw_status_processing);
                    break;
                // Codes "3" and "6" both fall through to the same failed text.
                case "3":
                case "6":
                    tvBalanceRecordStatue.setText(ResString.withdraw_status_failed);
                    break;
                case "4":
                    tvBalanceRecordStatue.setText(ResString.withdraw_status_refunded);
                    break;
                case "5":
                    tvBalanceRecordStatue.setText(ResString.withdraw_status_transferred);
                    break;
            }
        }

    }
}
