/*
 * Shows one transit route plan as a one-line chain of the steps' vehicles, a summary of distance,
 * walking and fare, and a step-by-step list. initViews binds the views and then calls
 * populateRoute. populateRoute reads the BusPath and the start and end station names from the
 * fragment arguments, builds the chain through describeSteps, formats the summary, and hands the
 * steps to a StepAdapter shown in the ContentListView. A tap on the expand row passes that row's
 * height to the position listener, if one is set.
 */
package com.fenvolin.bustrip.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.DrawableResources;
import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.listener.PositionListener;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.google.android.flexbox.FlexboxLayout;
import com.fenvolin.bustrip.adapter.StepAdapter;
import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.widget.PaddedImageSpan;
import com.fenvolin.common.widget.bottomsheet.content.ContentListView;

import java.text.DecimalFormat;
import java.util.List;

public class TransPlanFragment extends BaseVMFragment<BaseViewModel> {

    private ContentListView contentListView;
    private LinearLayout expandLayout;
    private StepAdapter stepAdapter;
    /**
     * Filled by populateRoute from the arguments; the station names go unchanged to StepAdapter
     * along with the path's steps.
     */
    private BusPath busPath;
    private String startStationName;
    private String endStationName;
    private TextView routeText;
    private TextView summaryText;
    /**
     * While this is null, taps on the expand row do nothing.
     */
    private PositionListener bottomSheetCallback;


    @Override
    protected int getLayoutResId() {
        return LayoutResources.fragment_trans_plan;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        contentListView = view.findViewById(IdResources.content_list_view);
        expandLayout = view.findViewById(IdResources.ll_expand);
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetCallback != null) {
                    // The listener receives the clicked row's own height in pixels, not an index.
                    bottomSheetCallback.onPositionClick(view.getHeight());
                }
            }
        });


        FlexboxLayout flLayout = view.findViewById(IdResources.flex_box_layout);
        routeText = view.findViewById(IdResources.tv_route_steps);
        summaryText = view.findViewById(IdResources.tv_route_summary);
        // This must run after routeText, summaryText and contentListView are bound, because
        // populateRoute writes into all three.
        populateRoute();
    }

    /**
     * For each counted step it appends, in this order, a taxi label, the bus line names and then
     * the railway trip, so a step with both bus lines and a railway gets both texts back to back.
     * A null or empty list gives an empty builder, and so does a one-step list, because size
     * becomes 0.
     */
    private CharSequence describeSteps(List<BusStep> item) {
        SpannableStringBuilder ssStringBuilder = new SpannableStringBuilder();
        if (item != null && !item.isEmpty()) {
            // the last step is not part of the summary
            int size = item.size() - 1;
            for (int j = 0; j < size; j++) {
                BusStep step = item.get(j);
                TaxiItem taxiItem = step.getTaxi();
                // A taxi step is recognised only by a non-empty start name on its TaxiItem; the
                // appended label is fixed text.
                if (taxiItem != null && !TextUtils.isEmpty(taxiItem.getmSname())) {
                    ssStringBuilder.append("出租车");
                }
                List<RouteBusLineItem> routeBusLineItems = step.getBusLines();
                if (routeBusLineItems != null && !routeBusLineItems.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (int ii = 0; ii < routeBusLineItems.size(); ii++) {
                        String name = routeBusLineItems.get(ii).getBusLineName();
                        // Only the part before the first '(' is kept, so "12(A-B)" becomes "12";
                        // alternative lines of one step are joined with '/', as in "12/35".
                        if (name.contains("(")) {
                            name = name.substring(0, name.indexOf("("));
                        }
                        sb.append(name);
                        if (ii != routeBusLineItems.size() - 1) {
                            sb.append("/");
                        }
                    }
                    ssStringBuilder.append(sb);
                }
                RouteRailwayItem railway = step.getRailway();
                if (railway != null && !TextUtils.isEmpty(railway.getName())) {
                    // The count is the main trip plus its alternatives: a railway with 2
                    // alternates shows "(3个车次)".
                    ssStringBuilder.append(railway.getTrip() + "(" + (railway.getAlters().size() + 1) + "个车次)");
                }
                // No separator follows the last counted step: with 4 steps, size is 3 and
                // separators follow steps 0 and 1 only.
                if (j != size - 1) {
                    ssStringBuilder.append(" ");
                    Drawable drawable = getResources().getDrawable(DrawableResources.ic_step_separator);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    PaddedImageSpan span = new PaddedImageSpan(drawable,
                            DensityUtils.dipToPx(getContext(), 8.0F), DensityUtils.dipToPx(getContext(), 8.0F));
                    // The span covers only the space just appended, so the separator image takes
                    // that character's place; the drawable gets its intrinsic size as bounds
                    // first, and two 8dp values are converted to pixels.
                    ssStringBuilder.setSpan(span, ssStringBuilder.length() - 1, ssStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            ssStringBuilder.append("");
        }
        return ssStringBuilder;
    }

    private void populateRoute() {
        Bundle args = getArguments();
        // getArguments() is used without a null check, so the fragment needs an arguments Bundle
        // holding these keys.
        busPath = args.getParcelable("key_bus_path");
        startStationName = args.getString("key_start_station_name");
        endStationName = args.getString("key_end_station_name");
        // With no path, the route and summary texts keep their layout state and no adapter is
        // attached.
        if (busPath == null) {
            return;
        }

        CharSequence routeCs = describeSteps(busPath.getSteps());
        routeText.setText(routeCs);
        StringBuilder toBuilder = new StringBuilder();
        // Distance comes in metres and is shown in kilometres with two decimals: 12340 becomes
        // "约12.34公里".
        toBuilder.append("约").append(new DecimalFormat("0.00").format(busPath.getDistance() / 1000.0)).append("公里");
        // Walking distance is truncated, not rounded: 456.8 shows as 456米.
        toBuilder.append(" • 步行").append((int) busPath.getWalkDistance()).append("米");
        // A zero fare drops the fare part entirely; otherwise %s prints the float, so 2 shows as
        // "2.0".
        toBuilder.append(busPath.getCost() == 0 ? "" : String.format(" • 票价约%s 元", busPath.getCost()));
        summaryText.setText(toBuilder.toString());
        // The adapter gets the whole step list, including the last step that describeSteps leaves
        // out.
        stepAdapter = new StepAdapter(getActivity(), busPath.getSteps(), startStationName, endStationName);
        stepAdapter.setOnStepClickListener(new StepAdapter.OnStepClickListener() {
            @Override
            public void onStepClick(int stepIndex) {

            }
        });
        contentListView.setAdapter(stepAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
