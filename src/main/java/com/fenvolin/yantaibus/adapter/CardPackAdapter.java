/*
 * Builds the card-pack list, which mixes bus cards, coupons and an empty placeholder for each.
 * Each item's getItemType picks the view type: bus cards and empty-card placeholders use the card
 * layout, and every other type uses the coupon layout. Binding sets every visibility on both paths
 * because holders are reused between real items and placeholders. Tapping a real card opens the
 * card detail screen, tapping a real coupon opens the coupon detail, and the coupon's use button
 * switches to a main tab. Taps on placeholders do nothing.
 */
package com.fenvolin.yantaibus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.model.BaseCardItemData;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.roundcorner.RCImageView;
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout;
import com.fenvolin.me.net.response.BusBaseCard;
import com.fenvolin.qrcode.activity.SelfCardDetailActivity;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.activity.CouponDetailActivity;
import com.fenvolin.yantaibus.net.response.CardPacketCoupon;

import java.util.List;

public class CardPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts, look up strings and start screens.
     */
    private Context context;
    /**
     * Null until setData is called, and in that case the list shows zero rows.
     */
    private List<BaseCardItemData> items;

    public CardPackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, e.g. 12 for a coupon, and onCreateViewHolder maps
        // it to a layout.
        return items.get(position).getItemType();
    }

    /**
     * Returns "" for null or empty text, and the text itself otherwise.
     */
    private String emptyIfNull(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseCardItemData data = items.get(position);
        // Dispatches on the holder's class, which onCreateViewHolder chose from the same view
        // type.
        if (holder instanceof CardPackCardViewHolder) {
            CardPackCardViewHolder cardHolder = (CardPackCardViewHolder) holder;
            cardHolder.titleView.setText(emptyIfNull(data.getGroupTitle()));
            // Only items with isShowGroupTitle set show the title; the rest hide it with GONE so
            // it takes no space.
            cardHolder.titleView.setVisibility(data.isShowGroupTitle() ? View.VISIBLE : View.GONE);
            // 11: bus card item
            if (data.getItemType() == BaseCardItemData.BUS_CARD) {
                // The cast relies on every BUS_CARD item being a BusBaseCard.
                BusBaseCard member = (BusBaseCard) data;
                cardHolder.cardInfoLayout.setVisibility(View.VISIBLE);
                cardHolder.cardBgView.setVisibility(View.VISIBLE);
                cardHolder.emptyDescView.setVisibility(View.GONE);
                cardHolder.nameView.setText(member.getCardName());
                cardHolder.logoView.setImageResource(R.drawable.common_ic_card_logo);
                cardHolder.cardNoView.setText(context.getString(R.string.common_yantai_bus_card_no, member.getCardNo()));
            } else {
                // The placeholder path hides the card details and background and shows the empty
                // description, undoing whatever a previous bind of this holder showed.
                cardHolder.logoView.setImageResource(R.drawable.me_ic_empty_card_logo);
                cardHolder.cardInfoLayout.setVisibility(View.GONE);
                cardHolder.cardBgView.setVisibility(View.GONE);
                cardHolder.emptyDescView.setVisibility(View.VISIBLE);
            }
            // A new listener on each bind captures this item; only real cards open
            // SelfCardDetailActivity, which is started with no extras.
            cardHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 13: empty card placeholder
                    if (data.getItemType() == BaseCardItemData.EMPTY_BUS_CARD) return;
                    context.startActivity(new Intent(context, SelfCardDetailActivity.class));
                }
            });
        } else if (holder instanceof CardPackCouponViewHolder) {
            CardPackCouponViewHolder couponHolder = (CardPackCouponViewHolder) holder;
            couponHolder.titleView.setText(emptyIfNull(data.getGroupTitle()));
            couponHolder.topContainer.setVisibility(data.isShowGroupTitle() ? View.VISIBLE : View.GONE);
            // The group's card count gets the "张" suffix, e.g. 3 becomes "3张".
            couponHolder.countView.setText(data.getGroupCardCount() + "张");
            // INVISIBLE rather than GONE keeps the count's space in placeholder rows, so the
            // header keeps the same layout.
            couponHolder.countView.setVisibility(data.getItemType() == BaseCardItemData.COUPON ? View.VISIBLE : View.INVISIBLE);
            // 12: coupon item
            if (data.getItemType() == BaseCardItemData.COUPON) {
                // The cast relies on every COUPON item being a CardPacketCoupon; the same object
                // goes into the detail intent below.
                CardPacketCoupon coupon = (CardPacketCoupon) data;
                couponHolder.couponInfoLayout.setVisibility(View.VISIBLE);
                couponHolder.useButton.setVisibility(View.VISIBLE);
                couponHolder.couponBgView.setVisibility(View.VISIBLE);
                couponHolder.emptyDescView.setVisibility(View.GONE);
                couponHolder.nameView.setText(coupon.getCouponName());
                couponHolder.validityTimeView.setText("有效期至：" + coupon.getEndTime());
                couponHolder.logoView.setImageResource(R.drawable.icon_coupon_logo);
            } else {
                // The placeholder path hides the coupon details, the use button and the
                // background, which resets a holder that last showed a real coupon.
                couponHolder.couponInfoLayout.setVisibility(View.GONE);
                couponHolder.useButton.setVisibility(View.GONE);
                couponHolder.couponBgView.setVisibility(View.GONE);
                couponHolder.logoView.setImageResource(R.drawable.me_ic_empty_card_logo);
                couponHolder.emptyDescView.setVisibility(View.VISIBLE);
            }

            couponHolder.couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 14: empty coupon placeholder
                    if (data.getItemType() == BaseCardItemData.EMPTY_COUPON) return;
                    // The whole coupon is passed as the "coupon" extra, so CardPacketCoupon has to
                    // be a type an Intent extra accepts, Serializable or Parcelable.
                    CardPacketCoupon coupon = (CardPacketCoupon) data;
                    Intent intent = new Intent(context, CouponDetailActivity.class);
                    intent.putExtra("coupon", coupon);
                    context.startActivity(intent);
                }
            });
            couponHolder.useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getItemType() == BaseCardItemData.EMPTY_COUPON) return;
                    // Switches the main screen to tab index 2; the cast requires the adapter's
                    // context to be an Activity.
                    NavigationUtils.openMainTab((Activity) context, 2);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // card layout for bus cards (11) and the empty card placeholder (13), coupon layout otherwise
        if (viewType == 11 || viewType == 13) {
            view = LayoutInflater.from(context).inflate(R.layout.card_list_card_item, parent, false);
            holder = new CardPackCardViewHolder(view);
        } else {
            // For example, type 14 (empty coupon) gets the coupon layout, as does any type other
            // than 11 or 13.
            view = LayoutInflater.from(context).inflate(R.layout.card_list_coupon_item, parent, false);
            holder = new CardPackCouponViewHolder(view);
        }
        return holder;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must refresh the view.
     */
    public void setData(List<BaseCardItemData> data) {
        items = data;
    }

    /**
     * Holds the views of a card row; each view is looked up once here and reused on every bind.
     */
    static class CardPackCardViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RCRelativeLayout cardLayout;
        RCImageView cardBgView;
        RCImageView logoView;
        LinearLayout cardInfoLayout;
        TextView nameView;
        TextView cardNoView;
        TextView emptyDescView;

        public CardPackCardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.cardLayout = itemView.findViewById(R.id.rc_card);
            this.cardBgView = itemView.findViewById(R.id.iv_card_bg);
            this.logoView = itemView.findViewById(R.id.iv_logo);
            this.cardInfoLayout = itemView.findViewById(R.id.ll_card_info);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.cardNoView = itemView.findViewById(R.id.tv_card_no);
            this.emptyDescView = itemView.findViewById(R.id.tv_empty_desc);
        }
    }

    /**
     * Holds the views of a coupon row, including topContainer, whose visibility shows or hides the
     * group header.
     */
    static class CardPackCouponViewHolder extends RecyclerView.ViewHolder {
        LinearLayout topContainer;
        TextView titleView;
        TextView countView;
        RCRelativeLayout couponLayout;
        RCImageView couponBgView;
        RCImageView logoView;
        LinearLayout couponInfoLayout;
        TextView nameView;
        TextView validityTimeView;
        TextView useButton;
        TextView emptyDescView;

        public CardPackCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            this.topContainer = itemView.findViewById(R.id.ll_top_container);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.countView = itemView.findViewById(R.id.tv_count);
            this.couponLayout = itemView.findViewById(R.id.rc_coupon);
            this.couponBgView = itemView.findViewById(R.id.iv_coupon_bg);
            this.logoView = itemView.findViewById(R.id.iv_logo);
            this.couponInfoLayout = itemView.findViewById(R.id.ll_coupon_info);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.validityTimeView = itemView.findViewById(R.id.tv_validity_time);
            this.useButton = itemView.findViewById(R.id.tv_use);
            this.emptyDescView = itemView.findViewById(R.id.tv_empty_desc);
        }
    }
}
