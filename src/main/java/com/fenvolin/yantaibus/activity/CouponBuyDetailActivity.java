/*
 * Shows the detail of a purchasable coupon and runs its purchase. The view model loads the detail,
 * and the observer stores it, fills the page and builds a bottom payment sheet that lists the
 * returned gateways as channels. The buy button opens the sheet only once the agreement box is
 * ticked. Picking a channel recomputes the discount and the amount to pay, and confirming asks the
 * view model to purchase. The purchase LiveData then feeds startPay, which hands the order body to
 * PayUtils and opens the result page on success, failure or cancel. Prices arrive as integers and
 * are divided by 100 for display.
 */
package com.fenvolin.yantaibus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.pay.PayCallback;
import com.fenvolin.common.pay.PayWay;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.PayUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.ActionSheetDialog;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.roundcorner.RCImageView;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.adapter.CouponPayChannelListAdapter;
import com.fenvolin.yantaibus.net.response.CouponBuyDetailResponse;
import com.fenvolin.yantaibus.net.response.CouponPayChannelListItem;
import com.fenvolin.yantaibus.viewmodel.CouponBuyViewModel;
import com.xiaoma.TQR.ridingcodelib.OnRidingCodeListener;
import com.xiaoma.TQR.ridingcodelib.RidingCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买卷
 */
public class CouponBuyDetailActivity extends BaseVMActivity<CouponBuyViewModel> implements View.OnClickListener {

    /**
     * Read from the "id" extra and sent both to loadCouponDetail and to purchaseCoupon.
     */
    private String couponId;
    private ImageView backIv;
    private RCImageView logoIv;
    private TextView activityNameTv, markPriceTv, discountPriceTv;
    private TextView protocolTipsTv;
    private ImageView checkProtocolIv, ivDetail;
    private RelativeLayout rlCheck;
    private TextView btnToBuy, tvExplainTitle, tvExplainDesc;
    private LinearLayout llTags;
    /**
     * First created in initData, then replaced by initDialogViews when the detail arrives, so the
     * dialog view fields below belong to the second instance.
     */
    private ActionSheetDialog sheetDialog;

    private CouponPayChannelListAdapter mChannelListAdapter;

    /**
     * Filled from the response gateway list by showDetail and shared with the channel adapter; its
     * first entry becomes the default selection.
     */
    private List<CouponPayChannelListItem> mChannelList = new ArrayList<>();
    private CouponPayChannelListItem mSelectedChannelItem;
    /**
     * Channel id saved when confirm is pressed and handed to startPay once purchase data arrives,
     * because that LiveData carries only the order body.
     */
    private String paytype;
    private TextView orderOriginPrice;
    private TextView orderDiscountPrice;
    private TextView payPrice;
    private TextView confirmPay;
    private LinearLayout llPayActionData;
    private LinearLayout llPayActionNoData;
    private TextView tvRetryBtn;
    /**
     * Null until the detail loads; while null, the confirm button toasts, the agreement link does
     * nothing and refreshPriceInfo returns early.
     */
    private CouponBuyDetailResponse mDetailResponse;

    /**
     * Passing false shows the payment data block and hides the no-data block, and true does the
     * reverse; the null checks cover calls made before initDialogViews has found these views.
     */
    private void setDataVisible(boolean dataVisible) {
        if (llPayActionData != null) {
            llPayActionData.setVisibility(!dataVisible ? View.VISIBLE : View.GONE);
        }
        if (llPayActionNoData != null) {
            llPayActionNoData.setVisibility(!dataVisible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Acts only when the sheet exists and is not already showing. It refreshes the original price
     * line, for example 1000 becomes 10 yuan through the symbol_yuan template, and it skips that
     * step when the detail is missing or the price is zero or negative.
     */
    private void showPayDialog() {
        if (sheetDialog != null && !sheetDialog.isShowing()) {
            if (!(mDetailResponse == null || mDetailResponse.getOrginalPrice() <= 0)) {
                orderOriginPrice.setText(String.format(getString(R.string.symbol_yuan), NumberFormatUtils.formatNumber(NumberFormatUtils.formatNumber(Double.valueOf(mDetailResponse.getOrginalPrice()).doubleValue() / 100 + ""))));
            }

            if (sheetDialog != null) {
                if (sheetDialog.isShowing()) {
                    sheetDialog.dismiss();
                }
                sheetDialog.show();
            }
        }
    }

    /**
     * Turns each gateway into a channel item that carries the response gateway type, with the
     * gateway pay price stored as text. The sheet is built only after the list is filled, because
     * the adapter and the default selection read it.
     */
    private void showDetail(CouponBuyDetailResponse response) {
        if (response == null) {
            return;
        }

        if (response.getGatewayList() != null) {
            for (int i = 0; i < response.getGatewayList().size(); i++) {
                CouponPayChannelListItem item = new CouponPayChannelListItem();
                item.setGatewayId(response.getGatewayType());
                item.setPayChannelId(response.getGatewayList().get(i).getPayType());
                item.setPayChannelName(response.getGatewayList().get(i).getPayName());
                item.setSalePrice(response.getGatewayList().get(i).getPayPrice() + "");
                mChannelList.add(item);
            }
        }

        // Must follow the loop, since initDialogViews preselects mChannelList.get(0) and calls
        // refreshPriceInfo for it.
        initDialogViews();
        setDataVisible(false);

        activityNameTv.setText(response.getActivityName());
        markPriceTv.setText("￥" + NumberFormatUtils.formatNumber(Double.valueOf(response.getOrginalPrice()).doubleValue() / 100 + ""));
        // The page price is the first gateway's pay price, or the original price when there are no
        // gateways; for example, a first pay price of 800 shows as ￥8.
        double discountPrice = Double.valueOf((response.getGatewayList() != null && response.getGatewayList().size() > 0)
                ? response.getGatewayList().get(0).getPayPrice() : response.getOrginalPrice()) / 100;
        discountPriceTv.setText("￥" + NumberFormatUtils.formatNumber(discountPrice + ""));
        Glide.with(this).load(response.getCoverUrl()).into(logoIv);

        showActivityTags(response.getActivityTags());

        // The rule text is rendered as HTML. Without it the expand arrow is hidden, so the rules
        // section can't be toggled.
        if (!TextUtils.isEmpty(response.getActivityRuleTxt())) {
            ivDetail.setVisibility(View.VISIBLE);
            tvExplainDesc.setText(Html.fromHtml(response.getActivityRuleTxt()));
        } else {
            ivDetail.setVisibility(View.GONE);
        }
    }

    private void dismissPayDialog() {
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
    }

    /**
     * The first six characters are the lead-in, and span 6 to 12 colours the bracketed notice
     * title; the indexes must change if the text changes.
     */
    private SpannableString buildAgreementText() {
        String text = "已阅读并知晓《购买须知》";
        SpannableString result = new SpannableString(text);
        result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_primary)),
                6, 12, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Builds a fresh sheet, looks up its views, binds the channel list and wires the close and
     * confirm buttons.
     */
    private void initDialogViews() {
        sheetDialog = new ActionSheetDialog(this, R.layout.action_sheet_coupon_buy);
        orderOriginPrice = sheetDialog.getContentView().findViewById(R.id.tv_order_price);
        orderDiscountPrice = sheetDialog.getContentView().findViewById(R.id.tv_order_discount);
        payPrice = sheetDialog.getContentView().findViewById(R.id.tv_order_pay_price);
        confirmPay = sheetDialog.getContentView().findViewById(R.id.tv_buy_btn);
        llPayActionData = sheetDialog.getContentView().findViewById(R.id.ll_pay_action_data);
        llPayActionNoData = sheetDialog.getContentView().findViewById(R.id.ll_pay_action_no_data);
        tvRetryBtn = sheetDialog.getContentView().findViewById(R.id.tv_retry_btn);
        tvRetryBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        RecyclerView recyclerView = (RecyclerView) sheetDialog.getContentView().findViewById(R.id.rcy_coupon_buy_channel_content);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mChannelListAdapter = new CouponPayChannelListAdapter(mChannelList);
        recyclerView.setAdapter(mChannelListAdapter);
        // Preselecting the first channel fills the prices and the confirm label at once. With an
        // empty list nothing is selected, and confirm then only toasts.
        if (mChannelList.size() > 0) {
            mSelectedChannelItem = mChannelList.get(0);
            refreshPriceInfo();
        }
        mChannelListAdapter.setOnChannelSelectListener((item, pos) -> onChannelSelected(item, pos));

        sheetDialog.getContentView().findViewById(R.id.iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                sheetDialog.dismiss();
            }
        });

        confirmPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mDetailResponse == null) {
                    ToastUtils.showShortToast("活动不存在");
                    return;
                }
                if (mSelectedChannelItem == null) {
                    ToastUtils.showShortToast("请选择支付渠道");
                    return;
                }
                // A channel with no sale price makes confirm silently do nothing.
                if (TextUtils.isEmpty(mSelectedChannelItem.getSalePrice())) {
                    return;
                }
                // Sends the purchase request and then stores the channel id, closes the sheet and
                // shows loading; startPay hides the loading after the order body comes back.
                mViewModel.purchaseCoupon(couponId, mSelectedChannelItem.getPayChannelId(), 1);
                paytype = mSelectedChannelItem.getPayChannelId();
                dismissPayDialog();
                showLoading();
            }
        });
    }

    private void onChannelSelected(CouponPayChannelListItem item, int pos) {
        mSelectedChannelItem = item;
        refreshPriceInfo();
    }

    /**
     * The discount is the original price minus the sale price when the original price is positive
     * and a sale price exists, and 0 otherwise. For example, original 1000 and sale "800" give a
     * discount of 200, shown as "-" plus 2 yuan, with 8 yuan to pay. The sale price must be
     * integer text for Integer.valueOf to parse it. The confirm label gets the unformatted
     * quotient, such as 8.0.
     */
    private void refreshPriceInfo() {
        if (mSelectedChannelItem == null || mDetailResponse == null) {
            return;
        }
        double discountPrice = 0;
        if (mDetailResponse.getOrginalPrice() > 0 && !TextUtils.isEmpty(mSelectedChannelItem.getSalePrice())) {
            int price = Integer.valueOf(mSelectedChannelItem.getSalePrice()).intValue();
            discountPrice = mDetailResponse.getOrginalPrice() - price;
        }
        orderDiscountPrice.setText("-" + String.format(getString(R.string.symbol_yuan), NumberFormatUtils.formatNumber(Double.valueOf(discountPrice).doubleValue() / 100 + "")));
        payPrice.setText(String.format(getString(R.string.symbol_yuan), NumberFormatUtils.formatNumber(Double.valueOf(mSelectedChannelItem.getSalePrice()).doubleValue() / 100 + "")));
        confirmPay.setText(String.format(getString(R.string.confirm_to_pay), Double.valueOf(mSelectedChannelItem.getSalePrice()).doubleValue() / 100 + ""));
    }

    /**
     * Clears old tags and hides the row when there are none. At most four tags are shown, each
     * with weight 1 of a sum of 4, so each tag takes a quarter of the width; two tags fill the
     * left half. An icon loads only when its URL is non-empty.
     */
    private void showActivityTags(List<CouponBuyDetailResponse.ActivityTagsBean> activityTags) {
        llTags.removeAllViews();
        if (activityTags == null || activityTags.isEmpty()) {
            llTags.setVisibility(View.GONE);
            return;
        } else {
            llTags.setVisibility(View.VISIBLE);
        }

        llTags.setWeightSum(4);
        for (int i = 0; i < activityTags.size() && i < 4; i++) {
            CouponBuyDetailResponse.ActivityTagsBean itemModel = activityTags.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.coupon_tag_item, llTags, false);
            ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
            TextView tvTagName = itemView.findViewById(R.id.tv_tag_name);
            tvTagName.setText(itemModel.getActivityTag());
            if (!TextUtils.isEmpty(itemModel.getActivityTagIcon())) {
                Glide.with(this).load(itemModel.getActivityTagIcon()).into(ivIcon);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            llTags.addView(itemView, layoutParams);
        }
    }

    /**
     * The coupon id is null when the extra is absent, and it is passed on unchanged.
     */
    @Override
    protected void getDataFromIntent(Intent intent) {
        couponId = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
    }

    /**
     * Sets the coloured agreement text. The link opens the pay agreement URL in a web view only
     * after the detail has loaded and the URL is non-empty. The detail request started here is
     * answered through the observer in registerLiveData.
     */
    @Override
    protected void initData() {
        sheetDialog = new ActionSheetDialog(this, R.layout.action_sheet_coupon_buy);
        protocolTipsTv.setText(buildAgreementText());
        protocolTipsTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mDetailResponse == null) {
                    return;
                }
                if (TextUtils.isEmpty(mDetailResponse.getPayAgreement())) {
                    return;
                }
                NavigationUtils.openWebView(CouponBuyDetailActivity.this, mDetailResponse.getPayAgreement());
            }
        });
        tvExplainTitle.setText("活动规则");
        mViewModel.loadCouponDetail(couponId);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        backIv = (ImageView) findViewById(R.id.iv_back);
        logoIv = (RCImageView) findViewById(R.id.iv_logo);
        TextView topTipsTv = (TextView) findViewById(R.id.tv_top_tips);
        activityNameTv = (TextView) findViewById(R.id.tv_activity_name);
        markPriceTv = (TextView) findViewById(R.id.tv_mark_price);
        discountPriceTv = (TextView) findViewById(R.id.tv_discount_price);
        protocolTipsTv = (TextView) findViewById(R.id.tv_protocol_tip);
        checkProtocolIv = (ImageView) findViewById(R.id.iv_check);
        rlCheck = (RelativeLayout) findViewById(R.id.rl_check);
        ivDetail = (ImageView) findViewById(R.id.iv_detail);
        btnToBuy = (TextView) findViewById(R.id.btn_to_buy);
        tvExplainTitle = (TextView) findViewById(R.id.tv_explain_title);
        tvExplainDesc = (TextView) findViewById(R.id.tv_explain_desc);
        llTags = (LinearLayout) findViewById(R.id.ll_tags);
        ivDetail.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        backIv.setOnClickListener(this);
        btnToBuy.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_buy_detail;
    }

    @Override
    protected int getTitleType() {
        return 3;
    }

    /**
     * Handles the four views registered in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_to_buy:
                // Buying needs the agreement ticked; the tick is the selected state of
                // checkProtocolIv, toggled through rl_check.
                if (checkProtocolIv.isSelected()) {
                    showPayDialog();
                } else {
                    ToastUtils.showShortToast("请阅读并同意《购买须知》");
                }
                break;

            case R.id.iv_detail:
                // The title's visibility decides the toggle; the arrow points down when the rules
                // are collapsed and up when they are expanded.
                if (tvExplainTitle.getVisibility() == View.VISIBLE) {
                    tvExplainTitle.setVisibility(View.GONE);
                    tvExplainDesc.setVisibility(View.GONE);
                    ivDetail.setImageResource(R.drawable.common_icon_arrow_down);
                } else {
                    tvExplainTitle.setVisibility(View.VISIBLE);
                    tvExplainDesc.setVisibility(View.VISIBLE);
                    ivDetail.setImageResource(R.drawable.common_icon_arrow_up);
                }
                break;
            case R.id.rl_check:
                boolean selected = checkProtocolIv.isSelected();
                checkProtocolIv.setSelected(!selected);
                // The selected state is read again after toggling, so the icon matches the new
                // state.
                checkProtocolIv.setImageResource(checkProtocolIv.isSelected() ? R.drawable.common_icon_checked : R.drawable.common_icon_uncheck);
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getDetailData().observe(this, new Observer<CouponBuyDetailResponse>() {
            @Override
            public void onChanged(CouponBuyDetailResponse response) {
                // Stored before showDetail because refreshPriceInfo, reached through
                // initDialogViews, returns early while mDetailResponse is null.
                mDetailResponse = response;
                showDetail(response);
            }
        });
        mViewModel.getPurchaseData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object model) {
                // A null purchase result is ignored, and no payment starts.
                if (model == null) {
                    return;
                }
                startPay(paytype, model);
            }
        });
    }

    /**
     * A String model is used as the body as it stands, a Map is serialized to JSON, and any other
     * type leaves the body empty.
     */
    public void startPay(String payType, Object model) {
        String body = "";
        if (model instanceof String) {
            body = (String) model;
        }
        if (model instanceof Map) {
            Map stringStringMap = (Map) model;
            JSONObject jsonObject = new JSONObject(stringStringMap);
            body = jsonObject.toString();
        }

        PayUtils.pay(this, body, payType, new PayCallback() {
            @Override
            public void onSuccess(PayWay payWay) {
                // After payment succeeds it asks RidingCode to refresh its key data; both
                // callbacks ignore the outcome, and the result page opens without waiting for
                // them.
                RidingCode.getInstance(getApplicationContext()).updateKeyData(new OnRidingCodeListener() {
                    @Override
                    public void onSuccess(String endTime, String type, String rideTicketRemain) {
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                    }
                });
                // The result page gets true only here; failure and cancel pass false, and each of
                // the three paths finishes this activity.
                CouponBuyResultActivity.startResultPage(CouponBuyDetailActivity.this, true);
                finish();
            }

            @Override
            public void onFailure(PayWay payWay, int i, String s) {
                ToastUtils.showShortToast(s);
                CouponBuyResultActivity.startResultPage(CouponBuyDetailActivity.this, false);
                finish();
            }

            @Override
            public void onCancel(PayWay payWay) {
                CouponBuyResultActivity.startResultPage(CouponBuyDetailActivity.this, false);
                finish();
            }
        });
        // Runs as soon as PayUtils.pay returns, clearing the loading that was shown when confirm
        // was pressed.
        hideLoading();
    }
}
