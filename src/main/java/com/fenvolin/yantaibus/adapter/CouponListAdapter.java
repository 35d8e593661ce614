/*
 * Lists coupon activities that can be bought, with a cover, a name and prices; both the row and
 * its buy button lead to the same purchase flow. setData keeps the caller's list, and
 * onBindViewHolder reads each ActivityListBean to fill a reused holder, picking the price by login
 * state. openBuyDetail starts the purchase detail screen, or the login screen for users who are
 * not logged in. Detaching from the RecyclerView clears the list and drops the context.
 */
package com.fenvolin.yantaibus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.roundcorner.RCImageView;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.activity.CouponBuyDetailActivity;
import com.fenvolin.yantaibus.net.response.BenefitsActivityResponse;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponListViewHolder> {

    /**
     * Must be an Activity when a logged-out user taps, because openBuyDetail casts it to open the
     * login screen; it becomes null after detaching.
     */
    private Context context;
    private List<BenefitsActivityResponse.ActivityListBean> items;

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CouponListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, parent, false);
        CouponListViewHolder holder = new CouponListViewHolder(view);
        return holder;
    }

    /**
     * The template type is "2" only when the bean says "2"; "1", null or any other value sends
     * "1".
     */
    private void openBuyDetail(BenefitsActivityResponse.ActivityListBean bean){
        String templateType = bean.getFirstTemplateType();
        if(TextUtils.equals(templateType,"1")) {
            templateType="1";
        }else if(TextUtils.equals(templateType,"2")) {
            templateType="2";
        }else {
            templateType="1";
        }
        if (LoginManager.isLoggedIn()) {
            Intent intent = new Intent(context, CouponBuyDetailActivity.class);
            intent.putExtra("id", bean.getActivityId());
            intent.putExtra("type", templateType);
            context.startActivity(intent);
        } else {
            NavigationUtils.openLogin((Activity) context);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull CouponListViewHolder holder, int position) {
        BenefitsActivityResponse.ActivityListBean bean = items.get(position);
        // With an empty or null cover URL no load starts and logoView is left as it is.
        if (!TextUtils.isEmpty(bean.getCoverUrl())) {
            Glide.with(context).load(bean.getCoverUrl()).into(holder.logoView);
        }
        holder.nameView.setText(bean.getActivityName());
        // Prices are in cents. Logged in, 1500 at buyDiscount 90 gives 1500 * 90 / 100 = 1350,
        // shown from 13.5; logged out, 1500 is shown from 15.0.
        if(LoginManager.isLoggedIn()){
            holder.discountPriceView.setText("" + NumberFormatUtils.formatDouble(Double.valueOf(bean.getDiscountPrice()*bean.getBuyDiscount()/100)/100.0));
        }else{
            holder.discountPriceView.setText("" + NumberFormatUtils.formatDouble(Double.valueOf(bean.getDiscountPrice())/100.0));
        }
        holder.originalPriceView.setText("¥"+NumberFormatUtils.formatDouble(Double.valueOf(bean.getOrginalPrice())/100.0));
        // Set on every bind; anti-aliasing is set together with strike-through because setFlags
        // replaces all of the paint's flags.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The count text is still filled in, but the view is hidden for every row.
        holder.countView.setText(bean.getWarningCount()+"张");
        holder.countView.setVisibility(View.GONE);
        // The button and the whole row both call openBuyDetail, and new listeners on each bind tie
        // both to the bean the row now shows.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuyDetail(bean);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuyDetail(bean);

            }
        });
    }

    static class CouponListViewHolder extends RecyclerView.ViewHolder {
        RCImageView logoView;
        TextView nameView;
        TextView discountPriceView;
        TextView originalPriceView;
        TextView countView;
        TextView buyButton;
        public CouponListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.logoView = itemView.findViewById(R.id.riv_logo);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.discountPriceView = itemView.findViewById(R.id.tv_discount_price);
            this.originalPriceView = itemView.findViewById(R.id.tv_original_price);
            this.countView = itemView.findViewById(R.id.tv_count);
            this.buyButton = itemView.findViewById(R.id.tv_buy);
        }
    }

    /**
     * Keeps the caller's list, not a copy, and does not notify the RecyclerView.
     */
    public void setData(List<BenefitsActivityResponse.ActivityListBean> coupons) {
        this.items = coupons;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Because setData stored the caller's list, clear() empties that list for the caller too;
        // after this, getItemCount returns 0 until setData runs again.
        if (items != null) {
            items.clear();
            items = null;
        }
        if (context != null) {
            context = null;
        }
    }
}
