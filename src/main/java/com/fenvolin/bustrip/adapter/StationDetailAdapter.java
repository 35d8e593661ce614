/*
 * Lists the lines serving one station. Each row shows the line name and one or two direction rows,
 * whose arrival text and colour come from StationLineInfo.getInternalStationsParams. A row can
 * also show a notice link, and its divider is hidden on the last row. Clicking a row opens line
 * details for the positive line if it has one, else the negative line. The click passes the
 * station last given to setStation, which is null until then.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.resources.LayoutResources;
import app.resources.ResIdGroupE;

import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.bustrip.net.response.StationLineInfo;
import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

import java.util.Map;

public class StationDetailAdapter extends BaseRecycleViewAdapter<StationLineInfo> {


    /**
     * Turns null or "" into "", so the format calls below never print the word null.
     */
    private String orEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }


    public StationDetailAdapter(Activity activity1) {
        super(activity1);
    }

    /**
     * Shared by every row's click and read at click time, so a later setStation also affects rows
     * already bound.
     */
    private LineDetailStation station;

    @Override
    protected int getLayoutId(int viewType) {
        return LayoutResources.layout_station_detail_item;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, final StationLineInfo item) {
        // The application context is used only to load the arrival drawable.
        Context context = AppHelper.getApplication();
        TextView tv_line_name = (TextView) holder.findView(ResIdGroupE.tv_line_name);
        LinearLayout ll_destination = (LinearLayout) holder.findView(ResIdGroupE.ll_destination);
        TextView tv_destination_from = (TextView) holder.findView(ResIdGroupE.tv_destination_from);
        TextView tv_destination_stops = (TextView) holder.findView(ResIdGroupE.tv_destination_stops);

        LinearLayout ll_destination_back = (LinearLayout) holder.findView(ResIdGroupE.ll_destination_back);
        TextView tv_destination_back = (TextView) holder.findView(ResIdGroupE.tv_destination_back);
        TextView tv_back_stops = (TextView) holder.findView(ResIdGroupE.tv_back_stops);

        TextView tvNotice = (TextView) holder.findView(ResIdGroupE.tv_notice);
        final int position = holder.getAdapterPosition();
        // Position is read at bind time, and only the row at getItemCount() - 1 hides its divider;
        // with 5 items, only position 4 does.
        holder.findView(ResIdGroupE.v_divider).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        tvNotice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                WebViewActivity.startWebViewActivityWithTitle(getActivity(), item.getLineNotice().getDetailUrl(), item.getLineNotice().getTitle());
            }
        });
        // The notice click reads getLineNotice without a null check, so hiding the view when the
        // notice is null keeps that handler from being reached.
        tvNotice.setVisibility(item.getLineNotice() == null ? View.GONE : View.VISIBLE);


        tv_line_name.setText(item.getLineName());
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds,
        // unlike setCompoundDrawablesWithIntrinsicBounds.
        Drawable arrive = context.getDrawable(DrawableResources.icon_arrival);
        arrive.setBounds(0, 0, arrive.getIntrinsicWidth(), arrive.getIntrinsicHeight());

        if (item.hasNegativeDir() && item.hasPositiveDir()) {
            ll_destination_back.setVisibility(View.VISIBLE);
            // Each map supplies the display text under "internal_stations_info" and a colour
            // string under "text_color", which Color.parseColor must be able to parse.
            Map<String, String> t = item.getInternalStationsParams(item.getPositiveStopsFromCurrentStation());
            Map<String, String> r = item.getInternalStationsParams(item.getNegativeStopsFromCurrentStation());
            String etaFirst = t.get("internal_stations_info");
            String etaSecond = r.get("internal_stations_info");

            tv_destination_from.setText(String.format("开往 %s", orEmpty(item.getPositiveEndStationName())));
            tv_destination_stops.setText(etaFirst);
            tv_destination_stops.setTextColor(Color.parseColor(t.get("text_color")));
            // The arrival icon is shown only when the text is exactly '到站' (arrived). Any other
            // text clears the icon, so a reused row drops an earlier one.
            tv_destination_stops.setCompoundDrawables(TextUtils.equals(etaFirst, "到站") ? arrive : null, null, null, null);
            tv_destination_back.setText(String.format("开往 %s", orEmpty(item.getNegativeEndStationName())));
            tv_back_stops.setText(etaSecond);
            tv_back_stops.setTextColor(Color.parseColor(r.get("text_color")));
            tv_back_stops.setCompoundDrawables(TextUtils.equals(etaSecond, "到站") ? arrive : null, null, null, null);

        } else {
            // Back-direction texts are cleared as well as hidden, so no earlier values remain in a
            // reused row.
            ll_destination_back.setVisibility(View.GONE);
            tv_destination_back.setText("");
            tv_back_stops.setText("");
            Map<String, String> t;
            // The positive direction wins when present; with neither direction present, the
            // negative branch still runs.
            if (item.hasPositiveDir()) {
                t = item.getInternalStationsParams(item.getPositiveStopsFromCurrentStation());
                tv_destination_from.setText(String.format("开往 %s", orEmpty(item.getPositiveEndStationName())));
            } else {
                t = item.getInternalStationsParams(item.getNegativeStopsFromCurrentStation());
                tv_destination_from.setText(String.format("开往 %s", orEmpty(item.getNegativeEndStationName())));
            }

            String firstArr = t.get("internal_stations_info");
            tv_destination_stops.setText(firstArr);
            tv_destination_stops.setTextColor(Color.parseColor(t.get("text_color")));
            tv_destination_stops.setCompoundDrawables(TextUtils.equals(firstArr, "到站") ? arrive : null, null, null, null);

        }

        // The line id follows hasPositiveDir rather than the id strings, matching how the
        // single-direction branch picks its text.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                LineDetailActivity.startLineDetailWithNotice(getActivity(),
                        item.hasPositiveDir() ? item.getPositiveLineId() : item.getNegativeLineId(),
                        item.getLineName(),
                        item.getLineNotice(),
                        station);
            }
        });
    }

    public void setStation(LineDetailStation station) {
        this.station = station;
    }
}
