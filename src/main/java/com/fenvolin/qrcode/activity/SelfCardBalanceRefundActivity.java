/*
 * Lets the user refund a card balance to an account on a chosen channel. The amount arrives as the
 * "refundAmount" extra set by start and is shown with its first character enlarged. After initData
 * asks for channel information, the first channel becomes the current channelId.
 * refreshChannelState then requests that channel's pay accounts and updates the channel label and
 * icon, and the account observer fills in the account text. The refund button sends the account
 * text, channelId and amount to the view model, and a successful result posts a refresh event,
 * opens the result screen and closes this one.
 */
package com.fenvolin.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources.ids2.DrawableRes;
import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.BottomDialog;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.qrcode.viewmodel.SelfCardBalanceRefundViewModel;
import com.xiaoma.TQR.accountcodelib.model.body.GetChannelIdInformationBody;
import com.xiaoma.TQR.accountcodelib.model.body.GetCustAlipayAcct;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SelfCardBalanceRefundActivity extends BaseVMActivity<SelfCardBalanceRefundViewModel> {

    private TextView channelNameView;
    private ImageView channelIconView;
    private TextView accountView;
    /**
     * Kept as the raw extra string and passed unchanged to refundAll.
     */
    private String refundAmount;
    private TextView amountView;
    private BottomDialog channelDialog;
    /**
     * Set from the first loaded channel or from a pick in the dialog; refreshChannelState reads
     * it.
     */
    private String channelId;

    /**
     * Callers pass the balance as a string, and initViews reads it back under the same
     * "refundAmount" key.
     */
    public static void start(Activity activity, String balance) {
        Intent intent = new Intent(activity, SelfCardBalanceRefundActivity.class);
        intent.putExtra("refundAmount", balance);
        activity.startActivity(intent);
    }


    @Override
    protected String getCommonTitleStr() {
        return getString(ResString.balance_refund_title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.activity_self_card_balance_refund;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        findViewById(IdRes.layout_select_channel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showChannelDialog();
            }
        });
        channelNameView = findViewById(IdRes.tv_channel_name);
        channelIconView = findViewById(IdRes.iv_channel_icon);
        accountView = findViewById(IdRes.tv_account);
        refundAmount = getIntent().getStringExtra("refundAmount");
        amountView = findViewById(IdRes.tv_refund_amount);
        // The span covers index 0 up to 1, so only the first character of the formatted text is
        // drawn at 26dp and the rest keeps the view's text size.
        String full = getString(ResString.refund_amount_format, refundAmount);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(full);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 26f)), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        amountView.setText(spannableStringBuilder);

        findViewById(IdRes.btn_refund).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The account text is the only record of which account was picked, so it is
                // checked before any request is sent.
                if (TextUtils.isEmpty(accountView.getText())) {
                    ToastUtils.showShortToastRes(ResString.refund_account_empty);
                    return;
                }
                // The account observer writes this placeholder text when the channel has no
                // account, so matching it blocks the refund with a toast.
                if ("无渠道用户".equals(accountView.getText())) {
                    ToastUtils.showShortToast("获取账户信息失败,无法提现");
                } else {
                    mViewModel.refundAll(String.valueOf(accountView.getText()), channelId, refundAmount);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Only channels are loaded here; accounts are requested once a channel becomes current.
        mViewModel.loadChannelInformation();
    }


    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getChannelListLiveData()
                .observe(this, new Observer<List<GetChannelIdInformationBody>>() {
                    @Override
                    public void onChanged(List<GetChannelIdInformationBody> getChannelIdInformationBodies) {
                        hideLoading();
                        if (getChannelIdInformationBodies != null && !getChannelIdInformationBodies.isEmpty()) {
                            // Only the first channel becomes the default; all of them are offered
                            // later in the dialog.
                            GetChannelIdInformationBody channelIdInformationBody = getChannelIdInformationBodies.get(0);
                            channelId = channelIdInformationBody.getChannelId();
                            refreshChannelState();
                        }
                    }
                });
        mViewModel.getAlipayAcctLiveData().observe(this, new Observer<List<GetCustAlipayAcct>>() {
            @Override
            public void onChanged(List<GetCustAlipayAcct> getCustAlipayAccts) {
                // Each observer hides loading because any of the requests may have shown it.
                hideLoading();
                if (getCustAlipayAccts != null && !getCustAlipayAccts.isEmpty()) {
                    // Only the first account's logon id is shown, and that text is what the refund
                    // button later sends.
                    accountView.setText(getCustAlipayAccts.get(0).getBuyerLogonId());
                } else {
                    accountView.setText("无渠道用户");
                }
            }
        });
        mViewModel.getRefundSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                hideLoading();
                // A false result only hides loading, and the page stays open.
                if (success) {
                    // SelfCardDetailActivity listens for this key and reloads its account info, so
                    // the balance shown there updates.
                    EventBus.getDefault().post(new KeyedPayload("qrcode_refresh_card_account_info"));
                    Intent intent = new Intent(SelfCardBalanceRefundActivity.this, SelfCardRefundResultActivity.class);
                    intent.putExtra("dismissBtn", true);
                    startActivity(intent);
                    // Finishing this page means going back from the result screen skips it.
                    finish();
                }
            }
        });
    }

    protected void showChannelDialog() {
        // The dialog and its option rows are built once, from the view model's channel list at the
        // first open; later opens reuse them even if the list has changed.
        if (null == channelDialog) {
            channelDialog = new BottomDialog(this, LayoutRes.dialog_refund_channel);
            channelDialog.getDialogView().findViewById(IdRes.iv_close)
                    .setOnClickListener(view -> dismissChannelDialog(view));
            LinearLayout container = channelDialog.getDialogView().findViewById(IdRes.layout_channel_list);
            List<GetChannelIdInformationBody> list = mViewModel.getChannelInformationList();
            if (list != null && !list.isEmpty()) {
                for (GetChannelIdInformationBody item : list) {
                    addChannelOption(container, item.getChannelId());
                }
            } else {
                // With no channels the toast shows, but the dialog still opens with no option
                // rows.
                ToastUtils.showShortToastRes(ResString.refund_channel_empty);
            }
        }
        channelDialog.show();
    }

    /**
     * Rows for ids "1" and "2" get their icon and name; any other id gets the layout's row with
     * nothing set.
     */
    private void addChannelOption(LinearLayout container, String potentialChannelId) {

        LinearLayout childView = (LinearLayout) View
                .inflate(this, LayoutRes.item_refund_channel, null);

        ImageView icon =
                childView.findViewById(IdRes.iv_icon);
        TextView tvName = childView
                .findViewById(IdRes.tv_name);

        if (TextUtils.equals(potentialChannelId, "1")) {
            icon.setImageResource(DrawableRes.ic_channel_one);
            tvName.setText(ResString.channel_one_name);
        } else if (TextUtils.equals(potentialChannelId, "2")) {
            icon.setImageResource(DrawableRes.ic_channel_two);
            tvName.setText(ResString.channel_two_name);
        }

        childView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Picking a row closes the dialog and makes that id current, which reloads the
                // accounts for it.
                channelDialog.dismiss();
                channelId = potentialChannelId;
                refreshChannelState();
            }
        });

        container.addView(childView);
    }

    private void dismissChannelDialog(View view) {
        channelDialog.dismiss();
    }

    private void refreshChannelState() {
        // Accounts are requested first, so the account text changes only when its observer fires;
        // ids other than "1" and "2" leave the label and icon unchanged.
        mViewModel.loadCustPayAccounts(channelId);
        switch (channelId) {
            case "1":
                channelNameView.setText(ResString.channel_one_name);
                channelIconView.setImageResource(DrawableRes.ic_channel_one);
                break;
            case "2":
                channelNameView.setText(ResString.channel_two_name);
                channelIconView.setImageResource(DrawableRes.ic_channel_two);
                break;
            default:
                break;
        }
    }
}
