/*
 * Wraps each BusStep of a plan in a SchemeBusStep and sets its marks once, in the constructor:
 * first or last, a walk before or after it, and whether its ride joins the neighbouring ride
 * directly. getView reads those marks and the step's lines. Position 0 is the start row, position
 * getCount()-1 the end row, and position p shows steps[p-1].
 */
package com.fenvolin.bustrip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.bustrip.R;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.fenvolin.bustrip.utils.SchemeBusStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one bus plan for the plan detail sheet: the start row, one row per step (its walk,
 * then its bus, railway or taxi ride) and the end row.
 */
public class StepAdapter extends BaseAdapter {

    /**
     * Fires only for step rows; the start and end rows carry no click listener.
     */
    public interface OnStepClickListener {
        void onStepClick(int stepIndex);
    }

    private final Context context;
    /**
     * Filled once in the constructor and never changed afterwards, so a new plan needs a new
     * adapter.
     */
    private final List<SchemeBusStep> steps = new ArrayList<>();
    private final String startStationName;
    private final String endStationName;
    private OnStepClickListener onStepClickListener;

    public StepAdapter(Context context, List<BusStep> busSteps, String startStationName, String endStationName) {
        this.context = context;
        this.startStationName = startStationName;
        this.endStationName = endStationName;
        // A null list gives no steps, so only the start and end rows are shown.
        if (busSteps != null) {
            for (int i = 0; i < busSteps.size(); i++) {
                SchemeBusStep step = new SchemeBusStep(busSteps.get(i));
                step.setFirstStep(i == 0);
                step.setLastStep(i == busSteps.size() - 1);
                step.setWalkBefore(hasWalk(step));
                // walkAfter reads the next step's walk, because each step's own walk is the walk
                // before its ride.
                step.setWalkAfter(i + 1 < busSteps.size() && hasWalk(busSteps.get(i + 1)));
                // A ride that starts where the previous ride ended, with no walk between them.
                step.setStartOverlap(i > 0 && hasBus(busSteps.get(i - 1)) && hasBus(step) && !hasWalk(step));
                // Mirrors the start overlap from the other side. With steps A (bus) and B (bus, no
                // walk), A gets endOverlap and B gets startOverlap; a walk of any positive length
                // before B clears both.
                step.setEndOverlap(i + 1 < busSteps.size() && hasBus(step) && hasBus(busSteps.get(i + 1)) && !hasWalk(busSteps.get(i + 1)));
                steps.add(step);
            }
        }
    }

    /**
     * A walk with distance 0 counts as no walk, so such a step joins the previous ride as a direct
     * change.
     */
    private static boolean hasWalk(BusStep step) {
        RouteBusWalkItem walk = step.getWalk();
        return walk != null && walk.getDistance() > 0;
    }

    /**
     * Lines take precedence: a step with lines counts as a bus ride even if it also has railway or
     * taxi data, and getView checks in the same order.
     */
    private static boolean hasBus(BusStep step) {
        return step.getBusLines() != null && !step.getBusLines().isEmpty();
    }

    public void setOnStepClickListener(OnStepClickListener onStepClickListener) {
        this.onStepClickListener = onStepClickListener;
    }

    @Override
    public int getCount() {
        // Two rows more than the steps, so an empty plan still has 2 rows.
        return steps.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the start and end rows, which have no step.
        return position == 0 || position == getCount() - 1 ? null : steps.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every row uses the same layout, so a recycled view can come from any row. Each
            // branch below therefore sets both texts and the click listener, clearing whatever the
            // view showed before.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plan_step, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.tv_step_title);
        TextView detailView = convertView.findViewById(R.id.tv_step_detail);
        if (position == 0) {
            titleView.setText("起点 " + (startStationName == null ? "" : startStationName));
            detailView.setText("");
            convertView.setOnClickListener(null);
            return convertView;
        }
        if (position == getCount() - 1) {
            titleView.setText("终点 " + (endStationName == null ? "" : endStationName));
            detailView.setText("");
            convertView.setOnClickListener(null);
            return convertView;
        }
        final int stepIndex = position - 1;
        SchemeBusStep step = steps.get(stepIndex);
        StringBuilder detail = new StringBuilder();
        if (step.isWalkBefore()) {
            // The cast drops the fraction, e.g. a walk of 312.7 metres shows as 312.
            detail.append("步行").append((int) step.getWalk().getDistance()).append("米");
        }
        String title = "步行";
        if (hasBus(step)) {
            StringBuilder names = new StringBuilder();
            for (RouteBusLineItem line : step.getBusLines()) {
                String name = line.getBusLineName();
                // Keeps the text before the first "(", e.g. K1(A--B) becomes K1; the names of all
                // the step's lines are joined with "/".
                if (name.contains("(")) {
                    name = name.substring(0, name.indexOf("("));
                }
                if (names.length() > 0) {
                    names.append("/");
                }
                names.append(name);
            }
            title = names.toString();
            // The boarding and alighting stations come from the first line only, even when several
            // line names are shown.
            RouteBusLineItem line = step.getBusLines().get(0);
            if (detail.length() > 0) {
                detail.append("，");
            }
            // The stop count is the pass count plus one, e.g. a pass count of 4 shows 5 stops.
            detail.append(line.getDepartureBusStation().getBusStationName()).append("上车，乘坐")
                    .append(line.getPassStationNum() + 1).append("站，")
                    .append(line.getArrivalBusStation().getBusStationName()).append("下车");
        } else if (step.getRailway() != null && !TextUtils.isEmpty(step.getRailway().getName())) {
            // A railway step is recognised by a non-empty name but titled with its trip.
            title = step.getRailway().getTrip();
        } else if (step.getTaxi() != null && !TextUtils.isEmpty(step.getTaxi().getmSname())) {
            // A taxi step gets a fixed title; its detail keeps only any walk text.
            title = "出租车";
        }
        titleView.setText(title);
        detailView.setText(detail.toString());
        // A new listener is made per bind to capture this row's step index. It reads
        // onStepClickListener at click time, so a listener set after binding still receives the
        // click.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStepClickListener != null) {
                    onStepClickListener.onStepClick(stepIndex);
                }
            }
        });
        return convertView;
    }
}
