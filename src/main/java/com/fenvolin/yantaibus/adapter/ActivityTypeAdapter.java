/*
 * Backs a list of benefit categories, where each row shows a title, a description and a nested
 * list of purchasable offers that folds to the first few entries or expands to all. getView reuses
 * row views through a holder kept in the view's tag and calls bindTypeView, which rebuilds the
 * nested list through addActivityViews. Offer item views come from one queue that every row
 * shares. Fold state lives in a map keyed by position that setActivityTypes resets, so that call
 * must come before the list is shown. Tapping an offer opens its purchase detail screen, or the
 * login screen when nobody is logged in.
 */
package com.fenvolin.yantaibus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.roundcorner.RCImageView;
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.activity.CouponBuyDetailActivity;
import com.fenvolin.yantaibus.net.response.BenefitsActivityResponse;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ActivityTypeAdapter extends BaseAdapter {

    /**
     * Number of offers a folded category shows; it is also the count above which the expand
     * control appears.
     */
    private static int visibleLimit = 3;
    private Context context;
    /**
     * Pool of detached offer item views shared by all category rows; bindTypeView fills it and
     * obtainRecycledView drains it.
     */
    private Queue<View> recycledViews = new LinkedList<>();
    private List<BenefitsActivityResponse.ActivityByTypeBean> activityTypes;
    /**
     * Fold state per category position. setActivityTypes stores false for each index, and
     * bindTypeView unboxes the entry, so a position without an entry cannot be bound.
     */
    private SparseArray<Boolean> expandedStates = new SparseArray<>();

    /**
     * The context must be an Activity, because the click handlers cast it to one to open the web
     * view or the login screen.
     */
    public ActivityTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Binds one category row: its text fields, the expand control and a freshly rebuilt offer
     * list. The category is read again from activityTypes by position, and both click listeners
     * capture that position and that content list.
     */
    private void bindTypeView(ActivityTypeViewHolder viewHolder, BenefitsActivityResponse.ActivityByTypeBean activityTypeBean, int position) {
        BenefitsActivityResponse.ActivityByTypeBean typeInfo = activityTypes.get(position);
        List<BenefitsActivityResponse.ActivityListBean> contentList = typeInfo.getContentList();
        Boolean expand = expandedStates.get(position);
        viewHolder.titleView.setText(typeInfo.getTypeName());
        viewHolder.descView.setText(typeInfo.getDescription());

        // The expand control shows only when there are more offers than the limit: with 5 offers
        // and a limit of 3 it appears, with 3 offers it is gone.
        boolean needExpand = contentList != null && contentList.size() > visibleLimit;
        viewHolder.expandLayout.setVisibility(needExpand ? View.VISIBLE : View.GONE);

        if (contentList != null) {
            // The folded label reports the hidden count, which is the size minus the limit, so 5
            // offers give 2.
            String expandText = expand ? "点击收起" : String.format("查看剩余%d个优惠", contentList.size() - visibleLimit);
            viewHolder.expandTextView.setText(expandText);
            viewHolder.expandIconView.setImageResource(expand ? R.drawable.icon_fold : R.drawable.icon_expand);
        }

        // move the current child views into the reuse queue before rebuilding the list
        for (int i = 0; i < viewHolder.listLayout.getChildCount(); i++) {
            View activityView = viewHolder.listLayout.getChildAt(i);
            recycledViews.offer(activityView);
        }

        // The queued children must be detached here before any row can add them again, since a
        // view can have only one parent.
        viewHolder.listLayout.removeAllViews();
        addActivityViews(contentList, viewHolder.listLayout, expand);

        viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String explainUrl = typeInfo.getExplainUrl();
                // A category with no explanation link ignores taps on its title.
                if (TextUtils.isEmpty(explainUrl)) return;
                NavigationUtils.openWebView(((Activity) context), explainUrl);
            }
        });

        viewHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored state for this position, then redraws only this row's list,
                // label and icon instead of notifying the whole adapter.
                Boolean isExpand = !expandedStates.get(position);
                expandedStates.put(position, isExpand);
                viewHolder.listLayout.removeAllViews();
                addActivityViews(contentList, viewHolder.listLayout, isExpand);
                String expandText = isExpand ? "点击收起" : String.format("查看剩余%d个优惠", contentList.size() - visibleLimit);
                viewHolder.expandTextView.setText(expandText);
                viewHolder.expandIconView.setImageResource(isExpand ? R.drawable.icon_fold : R.drawable.icon_expand);
            }
        });
    }

    /**
     * Returns a pooled offer view when one is available; otherwise it inflates a new one with no
     * parent, so it can be added to any row's list.
     */
    private View obtainRecycledView() {
        View activityView = recycledViews.poll();
        if (activityView == null) {
            activityView = View.inflate(context, R.layout.equity_list_activity_list_item, null);
        }
        return activityView;
    }

    /**
     * Shared target for both the buy button and the whole offer item.
     */
    private void openActivityDetail(BenefitsActivityResponse.ActivityListBean activityBean) {
        String templateType = activityBean.getFirstTemplateType();
        // Normalizes the template type: only "2" passes through as "2", while null, "1" and any
        // other value become "1".
        templateType = TextUtils.equals(templateType, "1") ? "1" : (TextUtils.equals(templateType, "2") ? "2" : "1");
        // A logged-in user goes to the purchase detail screen with the activity id and the
        // template type; everyone else is sent to login.
        if (LoginManager.isLoggedIn()) {
            Intent intent = new Intent(context, CouponBuyDetailActivity.class);
            intent.putExtra("id", activityBean.getActivityId());
            intent.putExtra("type", templateType);
            context.startActivity(intent);
        } else {
            NavigationUtils.openLogin((Activity) context);
        }
    }

    /**
     * Appends one item view per offer to the given layout, capped at the visible limit while
     * folded. A null or empty list adds nothing.
     */
    private void addActivityViews(List<BenefitsActivityResponse.ActivityListBean> activityList, LinearLayout contLayout, boolean expand) {
        if (activityList == null || activityList.isEmpty()) return;
        int size = activityList.size();
        if (!expand) {
            size = Math.min(size, visibleLimit);
        }
        for (int i = 0; i < size; i++) {
            BenefitsActivityResponse.ActivityListBean activityBean = activityList.get(i);
            View activityView = obtainRecycledView();
            RCImageView logoView = activityView.findViewById(R.id.iv_logo);
            TextView titleView = activityView.findViewById(R.id.tv_title);
            TextView discountView = activityView.findViewById(R.id.tv_discount_price);
            TextView orginalView = activityView.findViewById(R.id.tv_original_price);
            TextView buyView = activityView.findViewById(R.id.tv_buy);

            titleView.setText(activityBean.getActivityName());
            if (LoginManager.isLoggedIn()) {
                // A logged-in user sees the discount price scaled by the buy discount as a
                // percentage, then divided by 100 for display: a price of 1250 with a buy discount
                // of 80 gives 1250 * 80 / 100 = 1000, shown as 10.
                Double discountPrice = Double.valueOf(activityBean.getDiscountPrice() * activityBean.getBuyDiscount() / 100);
                discountPrice /= 100;
                discountView.setText("" + NumberFormatUtils.formatDouble(discountPrice));
            } else {
                // Without login the plain discount price is shown after dividing by 100, so 1250
                // becomes 12.5 before formatting.
                Double discountPrice = Double.valueOf(activityBean.getDiscountPrice());
                discountPrice /= 100;
                discountView.setText("" + NumberFormatUtils.formatDouble(discountPrice));
            }
            Double orginalPrice = Double.valueOf(activityBean.getOrginalPrice());
            orginalPrice /= 100;
            orginalView.setText("¥" + NumberFormatUtils.formatDouble(orginalPrice));
            // setFlags replaces the paint's flags rather than adding to them, so anti-aliasing is
            // set again together with strike-through.
            orginalView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // An empty cover URL skips the image load.
            if (!TextUtils.isEmpty(activityBean.getCoverUrl())) {
                Glide.with(context).load(activityBean.getCoverUrl()).into(logoView);
            }
            buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivityDetail(activityBean);
                }
            });
            activityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivityDetail(activityBean);
                }
            });
            contLayout.addView(activityView);
        }
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows.
        return activityTypes == null ? 0 : activityTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return activityTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ActivityTypeViewHolder typeViewHolder;
        // A new row is inflated only when the list offers no view to reuse. The holder travels in
        // the view's tag, so later binds skip the view lookups.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.equity_list_item, parent, false);
            typeViewHolder = new ActivityTypeViewHolder(itemView);
            itemView.setTag(typeViewHolder);
        } else {
            typeViewHolder = (ActivityTypeViewHolder) itemView.getTag();
        }
        BenefitsActivityResponse.ActivityByTypeBean activityType = activityTypes.get(position);
        bindTypeView(typeViewHolder, activityType, position);

        return itemView;
    }

    /**
     * Replaces the data and resets every category to folded. It does not notify the list, so the
     * caller has to call notifyDataSetChanged afterwards.
     */
    public void setActivityTypes(List<BenefitsActivityResponse.ActivityByTypeBean> types) {
        this.activityTypes = types;
        expandedStates.clear();
        if (activityTypes != null) {
            for (int i = 0; i < activityTypes.size(); i++) {
                expandedStates.put(i, Boolean.FALSE);
            }
        }
    }

    /**
     * Caches a row's child views, looked up once when the row is inflated.
     */
    static class ActivityTypeViewHolder {
        View itemView;
        LinearLayout titleLayout;
        TextView titleView;
        TextView descView;
        LinearLayout listLayout;
        LinearLayout expandLayout;
        TextView expandTextView;
        ImageView expandIconView;

        public ActivityTypeViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            RCRelativeLayout rcView = itemView.findViewById(R.id.rc_info);
            titleLayout = itemView.findViewById(R.id.ll_title);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            listLayout = itemView.findViewById(R.id.ll_list);
            expandLayout = itemView.findViewById(R.id.ll_expand);
            expandTextView = itemView.findViewById(R.id.tv_expand);
            expandIconView = itemView.findViewById(R.id.iv_expand);
        }
    }

}
