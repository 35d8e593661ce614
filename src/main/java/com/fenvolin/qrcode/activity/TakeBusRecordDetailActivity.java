/*
 * Shows every field of one ride record on a read-only detail page. start() puts the TakeBusRecord
 * into the intent under "record", and initViews reads it back as a Serializable and fills one
 * TextView per field. The payment and order prices are divided by 100 and passed through
 * NumberFormatUtils before display, and the status text comes from
 * CardCommandBuilder.getStatusText. If the extra is missing, nothing is filled in.
 */
package com.fenvolin.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;
import app.qrcode.util.CardCommandBuilder;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.qrcode.net.response.TakeBusRecord;

public class TakeBusRecordDetailActivity extends BaseVMActivity<BaseViewModel> {

    /**
     * The extra key "record" must match the key read back in initViews, and the record must be
     * serializable for getSerializableExtra to return it.
     */
    public static void start(Activity context, TakeBusRecord record) {
        Intent intent = new Intent(context, TakeBusRecordDetailActivity.class);
        intent.putExtra("record", record);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("record");
        // A missing or null extra leaves every field at its layout default instead of throwing.
        if (record != null) {
            ((TextView) findViewById(IdRes.proprietorName)).setText(TextUtils.isEmpty(record.getProprietorName()) ? getString(ResString.default_proprietor_name) : record.getProprietorName());
        // The stored price is divided by 100.0, so 250 becomes "2.5" before formatNumber and the
        // pay_price_format template are applied.
        String payPriceStr = String.valueOf(record.getPayPrice() / 100.0d);
        ((TextView) findViewById(IdRes.payPrice)).setText(getString(ResString.pay_price_format, NumberFormatUtils.formatNumber(payPriceStr)));
            ((TextView) findViewById(IdRes.status)).setText(CardCommandBuilder.getStatusText(record));
            ((TextView) findViewById(IdRes.actualOrderTime)).setText(record.getActualOrderTime());
            ((TextView) findViewById(IdRes.createTime)).setText(record.getCreateTime());
            ((TextView) findViewById(IdRes.outTradeNo)).setText(record.getOutTradeNo());
            ((TextView) findViewById(IdRes.carryCode)).setText(record.getCarryCode());
            ((TextView) findViewById(IdRes.lineShort)).setText(record.getLineShort());
            ((TextView) findViewById(IdRes.finalPayTime)).setText(record.getFinalPayTime());
            // The order price gets the same divide-by-100 conversion but is shown without the
            // pay-price template.
            String orderPriceStr = String.valueOf(record.getOrderPrice() / 100.0d);
            ((TextView) findViewById(IdRes.orderPrice)).setText(NumberFormatUtils.formatNumber(orderPriceStr));
        }

    }

    @Override
    protected String getCommonTitleStr() {
        return getString(ResString.take_bus_record_detail_title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.activity_takebus_record_detail;
    }
}
