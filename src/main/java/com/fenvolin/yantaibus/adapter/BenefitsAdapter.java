/*
 * Shows benefit activities as rows with a cover image, a name and prices, and opens the purchase
 * screen when a row is tapped. setData copies the given list into the adapter's own list, and each
 * holder binds one ActivityListBean, picking the price it shows by login state. The Activity is
 * held only through weak references, in the adapter and in each holder, and is used to start the
 * purchase screen or the login flow.
 */
package com.fenvolin.yantaibus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.roundcorner.RCImageView;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.activity.CouponBuyDetailActivity;
import com.fenvolin.yantaibus.net.response.BenefitsActivityResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.ActivityViewHolder> {
    /**
     * Weak, so the adapter does not keep the hosting Activity alive; it is passed on to every
     * holder the adapter creates.
     */
    private WeakReference<Activity> activityRef;
    private List<BenefitsActivityResponse.ActivityListBean> data = new ArrayList<>();

    public BenefitsAdapter(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.equity_list_activity_list_item, parent, false), activityRef.get());
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        // Binds by the position argument, which matches the data being bound.
        holder.bind(data.get(position));
    }

    /**
     * Replaces the contents of the adapter's own list rather than the list reference, and does not
     * notify the RecyclerView, so the caller must trigger the redraw.
     */
    public void setData(List<BenefitsActivityResponse.ActivityListBean> activityList) {
        data.clear();
        // A null or empty argument leaves the list empty, which gives zero rows.
        if (activityList != null && !activityList.isEmpty()) {
            data.addAll(activityList);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        private RCImageView logoView;
        private TextView titleView;
        private TextView discountPriceView;
        private TextView originalPriceView;
        private WeakReference<Activity> activityRef;

        public ActivityViewHolder(View itemView, Activity activity) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            logoView.setRadius(DensityUtils.dpToPx(itemView.getContext(), 6.0f));
            titleView = itemView.findViewById(R.id.tv_title);
            discountPriceView = itemView.findViewById(R.id.tv_discount_price);
            originalPriceView = itemView.findViewById(R.id.tv_original_price);
            // Set once at creation because the holder is reused across binds and every row shows a
            // struck-through original price.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            activityRef = new WeakReference<>(activity);
        }

        public void bind(BenefitsActivityResponse.ActivityListBean bean) {
            Glide.with(itemView.getContext()).load(bean.getCoverUrl()).into(logoView);
            titleView.setText(bean.getActivityName());
            // Prices are in cents. Logged-in users see the discount price scaled by buyDiscount as
            // a percentage, e.g. 1000 * 80 / 100 = 800, shown from 8.0. Other users see the plain
            // discount price, so 1000 is shown from 10.0.
            if (LoginManager.isLoggedIn()) {
                discountPriceView.setText("" + NumberFormatUtils.formatDouble(Double.valueOf(bean.getDiscountPrice() * bean.getBuyDiscount() / 100) / 100.0));
            } else {
                discountPriceView.setText("" + NumberFormatUtils.formatDouble(Double.valueOf(bean.getDiscountPrice()) / 100.0));
            }
            originalPriceView.setText("¥" + NumberFormatUtils.formatDouble(Double.valueOf(bean.getOrginalPrice()) / 100.0));
            // A new listener is set on each bind and captures the current bean, so a recycled row
            // opens the item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any value other than "1" or "2", including null, is sent as "1".
                    String templateType = bean.getFirstTemplateType();
                    if(TextUtils.equals(templateType,"1")) {
                        templateType="1";
                    }else if(TextUtils.equals(templateType,"2")) {
                        templateType="2";
                    }else {
                        templateType="1";
                    }
                    // A logged-in tap opens the purchase detail with the activity id and template
                    // type; otherwise the login screen opens and no detail is shown.
                    if (LoginManager.isLoggedIn()) {
                        Intent intent = new Intent(activityRef.get(), CouponBuyDetailActivity.class);
                        intent.putExtra("id",bean.getActivityId());
                        intent.putExtra("type", templateType);
                        activityRef.get().startActivity(intent);
                    } else {
                        NavigationUtils.openLogin(activityRef.get());
                    }

                }
            });
        }
    }
}
