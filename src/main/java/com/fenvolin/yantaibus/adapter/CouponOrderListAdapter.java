/*
 * Shows coupon order history as one flat list that mixes month headers (view type 1) and order
 * rows (view type 2). It extends BaseMultipleRecycleAdapter, which provides the items list and
 * setData. refreshData replaces the list and redraws every row, appendData adds a page at the end
 * with a range insert, and getLastYearAndMonth reads the month of the last item. Tapping an order
 * opens its detail screen.
 */
package com.fenvolin.yantaibus.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.activity.CouponOrderDetailActivity;
import com.fenvolin.yantaibus.net.response.ActivityOrderList;
import com.fenvolin.yantaibus.net.response.CouponOrderListItem;

import java.util.List;

public class CouponOrderListAdapter extends BaseMultipleRecycleAdapter<CouponOrderListItem> {

    public CouponOrderListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Needs items to be set already; adding 5 items to 10 fills positions 10 to 14, announced as a
     * range that starts at 10 with a count of 5.
     */
    public void appendData(List<CouponOrderListItem> appendData) {
        // A null or empty page appends nothing and sends no notification.
        if (appendData == null || appendData.isEmpty()) return;
        int curSize = items.size();
        items.addAll(appendData);
        notifyItemRangeInserted(curSize, appendData.size());
    }

    @Override
    protected void bindItem(CommonViewHolder holder, CouponOrderListItem item, int viewType) {
        // 1: month header, 2: order record
        if (viewType == 1) {
            bindDate(holder, (ActivityOrderList.RecordsItem) item);
        } else if (viewType == 2) {
            bindOrder(holder, (ActivityOrderList.RecordsBean) item);
        }
    }

    private void bindDate(CommonViewHolder holder, ActivityOrderList.RecordsItem record) {
        TextView tvDate = (TextView) holder.findView(R.id.tv_date);
        tvDate.setText(record.getYearAndMonthData());
    }

    private void bindOrder(CommonViewHolder holder, ActivityOrderList.RecordsBean record) {
        TextView tvOrderName = (TextView) holder.findView(R.id.tv_order_name);
        TextView tvPrice = (TextView) holder.findView(R.id.tv_price);
        TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        TextView tvStatus = (TextView) holder.findView(R.id.tv_order_status);
        tvOrderName.setText(record.getSubject());
        // The amount is a string in cents: "1250" parses to 12.5, which is passed to formatNumber
        // as "12.5" and shown with a minus sign and the 元 suffix.
        tvPrice.setText("-" + NumberFormatUtils.formatNumber(Double.parseDouble(record.getTranAmt()) / 100 + "") + "元");
        tvPrice.setTextColor(record.getStatusColor());
        tvTime.setText(record.getShowTime());
        tvStatus.setText(record.getStatusString());
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CouponOrderDetailActivity.start(getActivity2(), record);
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
         // Type 1 uses the date header layout, and every other type uses the record row layout.
         return viewType == 1 ?
                 R.layout.qrcode_item_date_take_bus_record
                 :R.layout.qrcode_item_take_bus_record;
    }

    /**
     * Returns the month of the last loaded item, or null when the list is empty.
     */
    public String getLastYearAndMonth() {
        String date = null;
        if (getItemCount() > 0) {
            date = items.get(items.size() - 1).getYearAndMonthData();
        }
        return date;
    }

    public void refreshData(List<CouponOrderListItem> refreshData) {
        setData(refreshData);
        notifyDataSetChanged();
    }
}
