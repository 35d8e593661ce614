/*
 * Shows the payment channels for buying a coupon as a single-choice list. Each channel item
 * carries its own selected flag, and onCreateViewHolder selects the first item when none is
 * selected. A click goes through selectItem, which clears every flag, sets the tapped one, informs
 * the registered listener and redraws the whole list. The view holder draws the selection mark, an
 * optional sale note, and the channel's icon and name chosen from its id.
 */
package com.fenvolin.yantaibus.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.net.response.CouponPayChannelListItem;

import java.util.List;

/**
 * 优惠券支付渠道列表
 */
public class CouponPayChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list is shared with the caller, and selection flags are written straight into its
     * items, so the caller sees each change.
     */
    List<CouponPayChannelListItem> channelItems;
    private OnChannelSelectListener selectListener;

    public CouponPayChannelListAdapter(List<CouponPayChannelListItem> channelItems) {
        this.channelItems = channelItems;
    }

    /**
     * Keeps at most one item selected by clearing all flags before setting the chosen one. With
     * three channels and the second tapped, the flags end as false, true, false. The listener runs
     * before the redraw is requested.
     */
    private void selectItem(View itemView, int position) {
        CouponPayChannelListItem selectedChanelItem = channelItems.get(position);
        for (CouponPayChannelListItem channelListItem : channelItems) {
            channelListItem.setSelected(false);
        }
        selectedChanelItem.setSelected(true);

        if (selectListener != null) {
            selectListener.onChannelSelected(selectedChanelItem, position);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan over the items; an empty list gives false.
     */
    private boolean hasSelectedItem() {
        for (CouponPayChannelListItem channelListItem : channelItems) {
            if (channelListItem.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public int getItemCount() {
        return channelItems != null ? channelItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bindData(channelItems.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The first channel is marked as the default selection when a holder is created and no
        // channel is selected yet, so the list must hold at least one item by then.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_coupon_channel_item, parent, false);
        BaseViewHolder viewHolder = new CouponPayChannelViewHolder(inflate);
        if (!hasSelectedItem()) {
            channelItems.get(0).setSelected(true);
        }
        // The holder supplies the clicked position, which selectItem uses as an index into
        // channelItems.
        viewHolder.setOnItemClickListener((itemView, position) -> {
            selectItem(itemView, position);
        });
        return viewHolder;
    }


    public static class CouponPayChannelViewHolder extends BaseViewHolder<CouponPayChannelListItem> {

        public TextView payChannelName;
        public ImageView channelIcon;
        public ImageView stateIcon;
        public TextView saleDescView;

        public CouponPayChannelViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.getContext();
            channelIcon = itemView.findViewById(R.id.iv_channel_icon);
            payChannelName = itemView.findViewById(R.id.tv_pay_channel);
            stateIcon = itemView.findViewById(R.id.iv_state);
            saleDescView = itemView.findViewById(R.id.tv_sale_desc);
        }

        @Override
        public void bindData(CouponPayChannelListItem item, int position) {
            // The state icon follows the item's flag, so the redraw after selectItem moves the
            // mark to the tapped channel.
            if (item.isSelected()) {
                stateIcon.setImageResource(R.drawable.common_ic_selected);
            } else {
                stateIcon.setImageResource(R.drawable.common_ic_unselected);
            }
            // The sale note is hidden when empty; otherwise it is shown wrapped in parentheses.
            if (TextUtils.isEmpty(item.getSaleDesc())) {
                saleDescView.setVisibility(View.GONE);
            } else {
                saleDescView.setVisibility(View.VISIBLE);
                saleDescView.setText("(" + item.getSaleDesc() + ")");
            }
            // Channel ids "1", "2" and "3" choose the icon and label; any other id leaves both
            // views as they were.
            switch (item.getPayChannelId()) {
                case "1":
                    channelIcon.setImageResource(R.drawable.common_icon_alipay);
                    payChannelName.setText("支付宝");
                    break;
                case "2":
                    channelIcon.setImageResource(R.drawable.common_icon_wechat);
                    payChannelName.setText("微信");
                    break;
                case "3":
                    channelIcon.setImageResource(R.drawable.common_cmb_logo);
                    payChannelName.setText("一网通银行卡");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the newly selected item and its position on every tap, including a tap on the item
     * that is already selected.
     */
    public interface OnChannelSelectListener {
        void onChannelSelected(CouponPayChannelListItem channelListItem, int position);
    }
}
