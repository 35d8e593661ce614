/*
 * Shows ride records and date header rows in one list, keyed by view type: 1 binds a TakeBusRecord
 * row and 2 binds a TakeBusRecordDateItem header. addData appends a page and notifies only the
 * inserted range, while replaceData swaps in a whole new list and redraws everything. getLastDate
 * reads the date of the final item, whatever its type. Tapping a ride row opens its detail screen.
 */
package com.fenvolin.qrcode.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;
import app.qrcode.util.CardCommandBuilder;

import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;
import com.fenvolin.qrcode.activity.TakeBusRecordDetailActivity;
import com.fenvolin.qrcode.localbean.TakeBusRecordDateItem;
import com.fenvolin.qrcode.localbean.TakeBusRecordMultipleItem;
import com.fenvolin.qrcode.net.response.TakeBusRecord;

import java.util.List;

public class TakeBusRecordAdapter extends BaseMultipleRecycleAdapter<TakeBusRecordMultipleItem> {

    public TakeBusRecordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Any view type other than 2 gets the ride row layout.
        int layoutId = LayoutRes.item_take_bus_record;
        // 2: date header
        if (viewType == 2) {
            layoutId = LayoutRes.item_take_bus_record_date;
        }
        return layoutId;
    }

    public void addData(List<TakeBusRecordMultipleItem> data) {
        // A null or empty page changes nothing and sends no notification.
        if (data == null || data.isEmpty()) {
            return;
        }
        // The start is taken before addAll, e.g. 10 existing items plus 5 new gives
        // notifyItemRangeInserted(10, 5) for positions 10 to 14.
        int positionStart = items.size();
        items.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    public void replaceData(List<TakeBusRecordMultipleItem> data) {
        // The whole list is replaced, so a full notifyDataSetChanged is used instead of a ranged
        // notification.
        setData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(CommonViewHolder holder, TakeBusRecordMultipleItem item, int viewType) {
        // The casts rely on each item's view type matching its class; a mismatch throws
        // ClassCastException.
        if (viewType == 1) {
            bindRecordItem(holder, (TakeBusRecord) item);
        } else if (viewType == 2) {
            bindDateItem(holder, (TakeBusRecordDateItem) item);
        }
    }

    private void bindRecordItem(CommonViewHolder holder, TakeBusRecord item) {
        TextView txCorporation = holder.findView(IdRes.tv_corporation);
        TextView txUseMoney = holder.findView(IdRes.tv_use_money);
        TextView txLastTip = holder.findView(IdRes.tv_time);
        TextView txCardTip = holder.findView(IdRes.tv_card_tip);
        // A null or empty proprietor name falls back to the default_corporation string.
        txCorporation.setText(TextUtils.isEmpty(item.getProprietorName()) ? getString2(ResString.default_corporation) : item.getProprietorName());
        // The price is divided by 100.0 before formatting, e.g. 250 becomes "2.5" and is shown as
        // "-" plus the formatted value.
        txUseMoney.setText("-" + NumberFormatUtils.formatNumber(String.valueOf(item.getPayPrice() / 100.0)));
        txLastTip.setText(item.getActualOrderTime());
        txCardTip.setText(CardCommandBuilder.getStatusText(item));
        // The listener is set again on every bind, so a recycled row opens the record it currently
        // shows.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                TakeBusRecordDetailActivity.start(getActivity2(), item);
            }
        });
    }

    private void bindDateItem(CommonViewHolder holder, TakeBusRecordDateItem item) {
        TextView txDate = holder.findView(IdRes.tv_date);
        txDate.setText(item.getDate());
    }

    public String getLastDate(){
        String date = null;
        // Returns null for an empty list; otherwise the last item's date, whether that item is a
        // header or a ride.
        if (getItemCount() > 0) {
            date = items.get(items.size() - 1).getDate();
        }
        return date;
    }
}
