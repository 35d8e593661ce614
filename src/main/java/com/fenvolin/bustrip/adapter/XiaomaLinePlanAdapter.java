/*
 * Shows bus route plans in a RecyclerView, with optional header and footer rows around the plan
 * rows. The view types are 0 for the header, 1 for the footer and 2 for a plan. getItemCount,
 * getItemViewType and onBindViewHolder share the header and footer state to map adapter positions
 * to plan indexes. Each plan row fills a FlexboxLayout with one label per step. onViewRecycled
 * returns those labels to a shared pool that obtainItemView draws from, so labels are reused
 * across rows. Tapping a plan opens LinePlanDetailActivity with the plan's index and the stop
 * names from the LabelProvider.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableResources;
import app.bus.trip.IdResources;
import app.resources.LayoutResources;
import app.bustrip.listener.LabelProvider;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.google.android.flexbox.FlexboxLayout;
import com.fenvolin.bustrip.activity.LinePlanDetailActivity;
import com.fenvolin.bustrip.localbean.LinePlanBean;
import com.fenvolin.bustrip.utils.BusMapUtils;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class XiaomaLinePlanAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private Activity activity;
    private List<LinePlanBean> linePlans;
    private LabelProvider stopListener;

    /**
     * Pool of detached step-label views, filled by onViewRecycled and drained by obtainItemView.
     */
    private Queue<View> recycledViews;

    private View headerView;
    private View footerView;

    public XiaomaLinePlanAdapter(Activity activity, LabelProvider stopListener) {
        this.activity = activity;
        this.stopListener = stopListener;
        recycledViews = new LinkedList<>();
    }

    private int getDataCount() {
        return linePlans == null ? 0 : linePlans.size();
    }

    /**
     * Reuses a pooled label when one exists and otherwise inflates a new one; pooled views have
     * already been removed from their old parent.
     */
    private View obtainItemView(ViewGroup parent) {
        View view = recycledViews.poll();
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(LayoutResources.item_line_plan_step, parent, false);
        }
        return view;
    }

    /**
     * Adds a label for every step except the last. With 3 steps, index 0 gets a 9dp right margin
     * and an arrow, and index 1, the final label, gets neither.
     */
    private void fillStepLabels(FlexboxLayout parent, List<BusStep> busSteps) {
        if (busSteps == null || busSteps.isEmpty()) {
            return;
        }

        int size = busSteps.size();
        for (int index = 0; index < size - 1; index++) {
            View itemView = obtainItemView(parent);
            TextView tvStep = itemView.findViewById(IdResources.tv_step);
            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvStep.getLayoutParams();
            if (index != size - 2) {
                tvParams.rightMargin = DensityUtils.dp2px(activity, 9.0F);
            } else {
                tvParams.rightMargin = 0;
            }
            tvStep.setLayoutParams(tvParams);
            // The drawable needs explicit bounds because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, does not size the drawable itself.
            Drawable arrowDrawable = activity.getDrawable(DrawableResources.ic_step_arrow);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
            if (index == size - 2) {
                arrowDrawable = null;
            }
            tvStep.setCompoundDrawables(null, null, arrowDrawable, null);

            // The taxi, bus and railway checks run in that order and each setText replaces the
            // previous text, so a later match wins.
            BusStep busStep = busSteps.get(index);
            // 判断是否是出租车
            TaxiItem taxiItem = busStep.getTaxi();
            if (taxiItem != null && !TextUtils.isEmpty(taxiItem.getmSname())) {
                tvStep.setText("出租车");
            }
            // 判断是否是公交
            List<RouteBusLineItem> busLineItems = busStep.getBusLines();
            if (busLineItems != null && !busLineItems.isEmpty()) {
                StringBuilder lineNameBuilder = new StringBuilder();
                for (int i = 0; i < busLineItems.size(); i++) {
                    String lineName = busLineItems.get(i).getBusLineName();
                    // Text from the first "(" onward is cut off, so "K5(North-South)" shows as
                    // "K5"; several lines are joined with "/", as in "K5/K12".
                    if (lineName.contains("(")) {
                        lineName = lineName.substring(0, lineName.indexOf("("));
                    }
                    lineNameBuilder.append(lineName);
                    if (i != busLineItems.size() - 1) {
                        lineNameBuilder.append("/");
                    }
                }
                tvStep.setText(lineNameBuilder.toString());
            }

            // 判断火车
            RouteRailwayItem railwayItem = busStep.getRailway();
            if (railwayItem != null && !TextUtils.isEmpty(railwayItem.getName())) {
                // The count is the alternatives plus the main trip, so a trip with 2 alternatives
                // shows 3.
                tvStep.setText(railwayItem.getTrip() + "( " + (railwayItem.getAlters().size() + 1) + "个车次)");
            }
            parent.addView(itemView);
        }
    }

    private void bindLinePlan(CommonViewHolder holder, final int position) {
        RelativeLayout rlLinePlan = (RelativeLayout) holder.findView(IdResources.rl_line_plan);
        TextView tvTotalTime = (TextView) holder.findView(IdResources.tv_total_time);
        FlexboxLayout flStepContainer = (FlexboxLayout) holder.findView(IdResources.fl_step_container);
        TextView tvTransferInfo = (TextView) holder.findView(IdResources.tv_transfer_info);

        // position is already the plan index here, because onBindViewHolder has removed any header
        // offset.
        LinePlanBean linePlanBean = linePlans.get(position);
        BusPath busPath = linePlanBean.getOriginalData();

        tvTotalTime.setText(BusMapUtils.formatDuration(busPath.getDuration()));
        tvTransferInfo.setText(linePlanBean.getSubTitle());
        fillStepLabels(flStepContainer, busPath.getSteps());

        // A new listener replaces the old one on every bind, so the captured position always
        // matches the plan now shown.
        rlLinePlan.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, LinePlanDetailActivity.class);
                intent.putExtra("position", position);
                if (stopListener != null) {
                    intent.putExtra("startStopName", stopListener.getTitle());
                    intent.putExtra("destStopName", stopListener.getSubtitle());
                }
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Clears the same list object that was given to setLinePlans, so the caller's list is emptied
     * too.
     */
    public void clearLinePlans() {
        if (linePlans != null) {
            linePlans.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Only plan rows are bound, because the header and footer views arrive ready-made. With a
        // header, adapter position 1 maps to plan index 0.
        if (getItemViewType(position) == 2) {
            if (headerView != null) {
                bindLinePlan(holder, position - 1);
            } else {
                bindLinePlan(holder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each header or footer that is present adds one row; with 3 plans and both present, the
        // count is 5.
        if (headerView == null && footerView == null) {
            return getDataCount();
        } else if (headerView == null) {
            return getDataCount() + 1;
        } else if (footerView == null) {
            return getDataCount() + 1;
        } else {
            return getDataCount() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null && footerView == null) {
            return 2;
        }
        if (headerView != null && position == 0) {
            // 第一个item应该加载Header
            return 0;
        }
        // The footer check uses getItemCount, so it targets the final adapter position whether or
        // not a header exists.
        if (footerView != null && position == getItemCount() - 1) {
            // 最后一个,应该加载Footer
            return 1;
        }
        return 2;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) {
            return new CommonViewHolder(headerView);
        }
        if (footerView != null && viewType == 1) {
            return new CommonViewHolder(footerView);
        }
        View view = LayoutInflater.from(activity).inflate(LayoutResources.item_line_plan, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        super.onViewRecycled(holder);
        // Labels are removed from the FlexboxLayout before reuse because adding a view that still
        // has a parent throws IllegalStateException. The container is refilled on its next bind.
        FlexboxLayout flexboxLayout = (FlexboxLayout) holder.findView(IdResources.fl_step_container);
        if (flexboxLayout != null && flexboxLayout.getChildCount() != 0) {
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                View recycledView = flexboxLayout.getChildAt(i);
                recycledViews.offer(recycledView);
            }
            flexboxLayout.removeAllViews();
        }
    }

    public void removeFooter() {
        if (footerView != null) {
            // The removed position is computed while footerView is still set, so the count still
            // includes the footer row; clearing the field first would report the wrong index.
            notifyItemRemoved(getItemCount() - 1);
            footerView = null;
        }
    }

    public void addFooter(View footer) {
        // The footer is stored before notifying so that getItemCount already includes it; with 3
        // plans and no header, it is inserted at position 3.
        this.footerView = footer;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Stores the reference without notifying, so the new list appears only after a later notify
     * call or clearLinePlans.
     */
    public void setLinePlans(List<LinePlanBean> linePlans) {
        this.linePlans = linePlans;
    }

}
