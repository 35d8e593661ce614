/*
 * Shows the stations of one bus line as a vertical list, one row per station. Each row shows its
 * 1-based order, its name, crowd colour strips, and icons for buses that have arrived at or left
 * the station. getItemViewType sorts each row into one of five layouts: first, nearest, normal,
 * passed or last. bindItem then sends the row to the matching bind method. Those methods share the
 * helpers for bus numbers, badges, icons and crowd colours, and read the neighbouring station from
 * the inherited dataList. Bus icon clicks go back to the owning LineDetailActivity to toggle
 * subscriptions, and row clicks go to the supplied OnItemClickListener.
 */
package com.fenvolin.bustrip.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bustrip.core.ColorResources;
import app.resources.DrawableResources;
import app.resources.LayoutResources;
import app.bustrip.core.ViewIds;
import app.bustrip.listener.OnItemClickListener;

import com.allenliu.badgeview.BadgeFactory;
import com.allenliu.badgeview.BadgeView;
import com.fenvolin.bustrip.activity.LineDetailActivity;
import com.fenvolin.bustrip.activity.StationDetailActivity;
import com.fenvolin.bustrip.localbean.CarNoBean;
import com.fenvolin.bustrip.net.response.LineDetailStation;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseCustomHolderRecyclerViewAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-row state of its own: all row data comes from dataList, and views are looked up
 * again through the holder on every bind.
 */
public class LineStationsAdapter extends BaseCustomHolderRecyclerViewAdapter<LineDetailStation, LineStationsAdapter.StationViewHolder> {

    /**
     * May be null; row clicks are then ignored rather than failing.
     */
    private OnItemClickListener itemClickListener;
    /**
     * The host screen. Bus icon clicks call setSubscription on it, nearest-station icons pass it
     * to StationDetailActivity.start, and scrollToStation calls selectStation on it.
     */
    private LineDetailActivity activity;

    public LineStationsAdapter(LineDetailActivity activity, OnItemClickListener itemClickListener) {
        super(activity);
        this.itemClickListener = itemClickListener;
        this.activity = activity;
    }

    @Override
    protected void bindItem(StationViewHolder holder, LineDetailStation station) {
        // The type is recomputed from the holder's current position, so the bind method chosen
        // here always matches the layout getLayoutId inflated for that same type. Values outside 0
        // to 4 bind nothing.
        int viewType = getItemViewType(holder.getAdapterPosition());
        switch (viewType) {
            case 0:
                this.bindFirstItem(holder, station);
                break;
            case 1:
                this.bindNearestItem(holder, station);
                break;
            case 2:
                this.bindNormalItem(holder, station);
                break;
            case 3:
                this.bindPassedItem(holder, station);
                break;
            case 4:
                this.bindLastItem(holder, station);
                break;
            default:
                break;
        }
    }

    /**
     * Binds the final row, which has only an arrived bus slot and no left bus views. The nearest
     * icon is shown or hidden here because position takes priority over isNearest in
     * getItemViewType.
     */
    private void bindLastItem(StationViewHolder holder, final LineDetailStation station) {
        final ImageView arrivedBusIcon = (ImageView) holder.findView(ViewIds.arrivedBusIcon);
        View crowItemUpper = holder.findView(ViewIds.crowdUpper);

        TextView stationNameView = (TextView) holder.findView(ViewIds.stationName);
        ImageView nearestIcon_1 = (ImageView) holder.findView(ViewIds.lastStationIcon);
        TextView busNoMainArrivedView = (TextView) holder.findView(ViewIds.arrivedBusNo);

        TextView order = (TextView) holder.findView(ViewIds.stationOrder);
        ImageView iconView = (ImageView) holder.findView(ViewIds.nearestIcon);
        // For every bus in the arrived list, sends its number with the inverse of its current
        // display flag. Each click therefore flips every listed bus. A null list does nothing.
        arrivedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListArrived() != null) {
                    for (int i = 0; i < station.getBusNoListArrived().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListArrived().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });
        // Positions start at 0, so the first station shows "1".
        order.setText(String.valueOf(holder.getAdapterPosition() + 1));
        stationNameView.setText(station.getStationName());
        String arriveType = station.getBusTypeArrived();
        // This layout has no left bus number view, so null is passed and both helpers skip that
        // side.
        setBusCountVisibility(station.getArrivedBusNum(), station.getLeavedBusNum(), busNoMainArrivedView, null);
        bindBusNumbers(station.getBusNoListArrived(), station.getBusNoListLeaved(), busNoMainArrivedView, null);
        bindBusBadge(station.getArrivedBusNum(), holder.arrivedBadge, arrivedBusIcon, selectBusTypeIcon(isOtherBusType(arriveType)));

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The position is read at click time, not bind time, so it stays correct after
                // rows move. A value of -1 means the holder is no longer tied to a position, and
                // the click is dropped.
                if (itemClickListener != null && holder.getAdapterPosition() != -1) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        stationNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The colours, icon visibility and order background are set in both branches, so a
        // recycled holder never keeps the style from its previous station.
        if (station.isNearest()) {
            order.setTextColor(Color.parseColor("#D70E19"));
            iconView.setVisibility(View.VISIBLE);
            order.setBackgroundResource(DrawableResources.orderBgNearest);
            stationNameView.setTextColor(getActivity().getResources().getColor(ColorResources.nearestStationName));
        } else {
            order.setTextColor(Color.parseColor("#2D3D52"));
            iconView.setVisibility(View.GONE);
            order.setBackgroundResource(DrawableResources.orderBgNormal);
            stationNameView.setTextColor(Color.parseColor("#FF2D3D52"));
        }
        // The upper strip takes the crowd value of the station before this one. The last type is
        // only given to a position of at least 1, since position 0 is tested first, so the
        // previous item always exists here.
        crowItemUpper.setBackgroundColor(getCrowdColor(dataList.get(holder.getAdapterPosition() - 1).getCrowd()));
        // Opens the detail screen for the station captured at bind time.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StationDetailActivity.start(activity, station);
            }
        });

    }

    /**
     * Chooses the drawable for the bus type: true gives the other-type icon and false the regular
     * one.
     */
    private int selectBusTypeIcon(boolean isOtherType) {
        return isOtherType
                ? DrawableResources.busIconOther
                : DrawableResources.busIconRegular;
    }

    /**
     * Keeps the two badge views for one row. They live as long as the holder, so binding a new
     * station reuses them instead of creating new ones.
     */
    static class StationViewHolder extends CommonViewHolder {

        /**
         * Field initialisers run after super(itemView) returns, so each holder gets two separate
         * badges, one per bus slot.
         */
        BadgeView arrivedBadge = createBadge();
        BadgeView leavedBadge = createBadge();

        public StationViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds a badge with the application context rather than an activity, set to 16 by 16,
         * text size 12, and pinned to the top end corner of the view it is later bound to.
         */
        private BadgeView createBadge() {
            BadgeView arrivedBadge = BadgeFactory.create(AppHelper.getApplication());
            arrivedBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            arrivedBadge.setBadgeBackground(Color.parseColor("#F35959"));
            arrivedBadge.setTextSize(12);
            arrivedBadge.setWidthAndHeight(16, 16);
            return arrivedBadge;
        }
    }

    @Override
    protected StationViewHolder createHolder(View itemView) {
        return new StationViewHolder(itemView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Each case must match the value returned by getItemViewType, and each layout must contain
        // the view ids that the matching bind method looks up.
        int layoutId;
        switch (viewType) {
            case 0:
                layoutId = LayoutResources.itemStationFirst;
                break;
            case 1:
                layoutId = LayoutResources.itemStationNearest;
                break;
            case 2:
                layoutId = LayoutResources.itemStationNormal;
                break;
            case 3:
                layoutId = LayoutResources.itemStationPassed;
                break;
            case 4:
                layoutId = LayoutResources.itemStationLast;
                break;
            default:
                // Only reached for a view type this adapter never returns.
                layoutId = 0;
                break;
        }
        return layoutId;

    }

    @Override
    public int getItemViewType(int position) {
        // The tests run in a set order. Position 0 is first and the final position is last, even
        // when that station is nearest or passed. Nearest is checked before passed, so a station
        // flagged as both is treated as nearest. With a single item, position 0 is also the final
        // position, and it gets type 0.
        LineDetailStation lineDetailStation = dataList.get(position);
        if (position == 0) {
            return 0;
        } else if (position == dataList.size() - 1) {
            return 4;
        } else if (lineDetailStation.isNearest()) {
            return 1;
        } else if (lineDetailStation.isPassed()) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Binds a middle station that is neither nearest nor passed. It has both arrived and left bus
     * slots, and the upper and lower crowd strips.
     */
    private void bindNormalItem(StationViewHolder holder, final LineDetailStation station) {
        final ImageView arrivedBusIcon = (ImageView) holder.findView(ViewIds.arrivedBusIcon);
        final ImageView leavedBusIcon = (ImageView) holder.findView(ViewIds.leavedBusIcon);
        TextView stationNameView = (TextView) holder.findView(ViewIds.stationName);

        TextView busNoMainArrivedView = (TextView) holder.findView(ViewIds.arrivedBusNo);
        TextView busNoMainLeavedView = (TextView) holder.findView(ViewIds.leavedBusNo);

        TextView order = (TextView) holder.findView(ViewIds.stationOrder);

        View crowdItemUpper = holder.findView(ViewIds.crowdUpper);
        View crowdItem = holder.findView(ViewIds.crowd);

        // Same toggle as for the last row: every arrived bus is sent with its display flag
        // inverted.
        arrivedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListArrived() != null) {
                    for (int i = 0; i < station.getBusNoListArrived().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListArrived().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });

        // The same toggle, applied to the buses that have left this station.
        leavedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListLeaved() != null) {
                    for (int i = 0; i < station.getBusNoListLeaved().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListLeaved().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });
        // The upper strip uses the previous station's crowd and the lower strip this station's
        // own. Types 1 to 3 are only given to positions of at least 1, so position minus 1 is
        // valid.
        crowdItemUpper.setBackgroundColor(getCrowdColor(dataList.get(holder.getAdapterPosition() - 1).getCrowd()));
        crowdItem.setBackgroundColor(getCrowdColor(station.getCrowd()));
        order.setText(String.valueOf(holder.getAdapterPosition() + 1));
        stationNameView.setText(station.getStationName());
        // The colour and typeface are reset on every bind. A recycled holder may have been styled
        // by another station before.
        stationNameView.setTextColor(Color.parseColor("#2D3D52"));
        stationNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        String arriveType = station.getBusTypeArrived();
        String leavedType = station.getBusTypeLeaved();
        setBusCountVisibility(station.getArrivedBusNum(), station.getLeavedBusNum(), busNoMainArrivedView, busNoMainLeavedView);
        bindBusNumbers(station.getBusNoListArrived(), station.getBusNoListLeaved(), busNoMainArrivedView, busNoMainLeavedView);
        // The badge shows a count only when more than one bus is present. Each slot picks its icon
        // from its own bus type string.
        bindBusBadge(station.getArrivedBusNum(), holder.arrivedBadge, arrivedBusIcon, selectBusTypeIcon(isOtherBusType(arriveType)));
        bindBusBadge(station.getLeavedBusNum(), holder.leavedBadge, leavedBusIcon, selectBusTypeIcon(isOtherBusType(leavedType)));
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() != -1) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Binds the station marked nearest. It is styled like a normal row, but with the nearest text
     * colour, a bold name, and a nearest icon that opens the station detail screen.
     */
    private void bindNearestItem(StationViewHolder holder, final LineDetailStation station) {

        final ImageView arrivedBusIcon = (ImageView) holder.findView(ViewIds.arrivedBusIcon);
        final ImageView leavedBusIcon = (ImageView) holder.findView(ViewIds.leavedBusIcon);
        TextView stationNameView = (TextView) holder.findView(ViewIds.stationName);

        TextView busNoMainArrivedView = (TextView) holder.findView(ViewIds.arrivedBusNo);
        TextView busNoMainLeavedView = (TextView) holder.findView(ViewIds.leavedBusNo);

        TextView order = (TextView) holder.findView(ViewIds.stationOrder);
        ImageView iconView = (ImageView) holder.findView(ViewIds.nearestIcon);
        View crowdItemUpper = holder.findView(ViewIds.crowdUpper);
        View crowdItem = holder.findView(ViewIds.crowd);
        arrivedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListArrived() != null) {
                    for (int i = 0; i < station.getBusNoListArrived().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListArrived().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });

        leavedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListLeaved() != null) {
                    for (int i = 0; i < station.getBusNoListLeaved().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListLeaved().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });
        crowdItemUpper.setBackgroundColor(getCrowdColor(dataList.get(holder.getAdapterPosition() - 1).getCrowd()));
        crowdItem.setBackgroundColor(getCrowdColor(station.getCrowd()));
        order.setText(String.valueOf(holder.getAdapterPosition() + 1));
        stationNameView.setText(station.getStationName());
        // This layout is only used for the nearest station, so the nearest styling is applied with
        // no condition. The first and last rows instead test isNearest themselves.
        stationNameView.setTextColor(Color.parseColor("#D70E19"));
        stationNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String arriveType = station.getBusTypeArrived();
        String leavedType = station.getBusTypeLeaved();
        setBusCountVisibility(station.getArrivedBusNum(), station.getLeavedBusNum(), busNoMainArrivedView, busNoMainLeavedView);
        bindBusNumbers(station.getBusNoListArrived(), station.getBusNoListLeaved(), busNoMainArrivedView, busNoMainLeavedView);
        bindBusBadge(station.getArrivedBusNum(), holder.arrivedBadge, arrivedBusIcon, selectBusTypeIcon(isOtherBusType(arriveType)));
        bindBusBadge(station.getLeavedBusNum(), holder.leavedBadge, leavedBusIcon, selectBusTypeIcon(isOtherBusType(leavedType)));
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() != -1) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        // Opens the detail screen for the station captured at bind time. The visibility of this
        // icon is not changed here, so it is whatever the nearest layout sets.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StationDetailActivity.start(activity, station);
            }
        });
    }

    /**
     * Binds a station flagged as passed. It sets the same fields in the same way as
     * bindNormalItem, so the passed look comes from its own layout alone.
     */
    private void bindPassedItem(StationViewHolder holder, final LineDetailStation station) {

        final ImageView arrivedBusIcon = (ImageView) holder.findView(ViewIds.arrivedBusIcon);
        final ImageView leavedBusIcon = (ImageView) holder.findView(ViewIds.leavedBusIcon);
        TextView stationNameView = (TextView) holder.findView(ViewIds.stationName);

        TextView busNoMainArrivedView = (TextView) holder.findView(ViewIds.arrivedBusNo);
        TextView busNoMainLeavedView = (TextView) holder.findView(ViewIds.leavedBusNo);

        TextView order = (TextView) holder.findView(ViewIds.stationOrder);

        View crowdItemUpper = holder.findView(ViewIds.crowdUpper);
        View crowdItem = holder.findView(ViewIds.crowd);
        arrivedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListArrived() != null) {
                    for (int i = 0; i < station.getBusNoListArrived().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListArrived().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });

        leavedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListLeaved() != null) {
                    for (int i = 0; i < station.getBusNoListLeaved().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListLeaved().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });
        crowdItemUpper.setBackgroundColor(getCrowdColor(dataList.get(holder.getAdapterPosition() - 1).getCrowd()));
        crowdItem.setBackgroundColor(getCrowdColor(station.getCrowd()));
        order.setText(String.valueOf(holder.getAdapterPosition() + 1));
        stationNameView.setText(station.getStationName());
        stationNameView.setTextColor(Color.parseColor("#2D3D52"));
        stationNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        String arriveType = station.getBusTypeArrived();
        String leavedType = station.getBusTypeLeaved();
        setBusCountVisibility(station.getArrivedBusNum(), station.getLeavedBusNum(), busNoMainArrivedView, busNoMainLeavedView);
        bindBusNumbers(station.getBusNoListArrived(), station.getBusNoListLeaved(), busNoMainArrivedView, busNoMainLeavedView);
        bindBusBadge(station.getArrivedBusNum(), holder.arrivedBadge, arrivedBusIcon, selectBusTypeIcon(isOtherBusType(arriveType)));
        bindBusBadge(station.getLeavedBusNum(), holder.leavedBadge, leavedBusIcon, selectBusTypeIcon(isOtherBusType(leavedType)));
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() != -1) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Binds position 0. There is no previous station, so the upper strip uses this station's own
     * crowd value. This row gets no lower strip.
     */
    private void bindFirstItem(StationViewHolder holder, final LineDetailStation station) {
        final ImageView arrivedBusIcon = (ImageView) holder.findView(ViewIds.arrivedBusIcon);
        final ImageView leavedBusIcon = (ImageView) holder.findView(ViewIds.leavedBusIcon);
        View itemUpper = holder.findView(ViewIds.crowdUpper);
        TextView stationNameView = (TextView) holder.findView(ViewIds.stationName);

        TextView busNoMainArrivedView = (TextView) holder.findView(ViewIds.arrivedBusNo);
        TextView busNoMainLeavedView = (TextView) holder.findView(ViewIds.leavedBusNo);

        TextView order = (TextView) holder.findView(ViewIds.stationOrder);
        ImageView iconView = (ImageView) holder.findView(ViewIds.nearestIcon);
        arrivedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListArrived() != null) {
                    for (int i = 0; i < station.getBusNoListArrived().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListArrived().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });

        leavedBusIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (station.getBusNoListLeaved() != null) {
                    for (int i = 0; i < station.getBusNoListLeaved().size(); i++) {
                        CarNoBean carNoBean = station.getBusNoListLeaved().get(i);
                        activity.setSubscription(carNoBean.getBusNo(), !carNoBean.isDisplay());
                    }
                }
            }
        });
        // Always shows "1", since this method only runs for position 0.
        order.setText(String.valueOf(holder.getAdapterPosition() + 1));
        String arriveType = station.getBusTypeArrived();
        String leavedType = station.getBusTypeLeaved();
        setBusCountVisibility(station.getArrivedBusNum(), station.getLeavedBusNum(), busNoMainArrivedView, busNoMainLeavedView);
        bindBusNumbers(station.getBusNoListArrived(), station.getBusNoListLeaved(), busNoMainArrivedView, busNoMainLeavedView);
        bindBusBadge(station.getArrivedBusNum(), holder.arrivedBadge, arrivedBusIcon, selectBusTypeIcon(isOtherBusType(arriveType)));
        bindBusBadge(station.getLeavedBusNum(), holder.leavedBadge, leavedBusIcon, selectBusTypeIcon(isOtherBusType(leavedType)));
        stationNameView.setText(station.getStationName());
        stationNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // A first station can also be the nearest one, because position wins in getItemViewType.
        // The nearest look is therefore applied conditionally here, and both branches reset every
        // styled property.
        if (station.isNearest()) {
            iconView.setVisibility(View.VISIBLE);
            order.setTextColor(Color.parseColor("#D70E19"));
            order.setBackgroundResource(DrawableResources.orderBgNearest);
            stationNameView.setTextColor(Color.parseColor("#D70E19"));
        } else {
            iconView.setVisibility(View.GONE);
            order.setTextColor(Color.parseColor("#2D3D52"));
            order.setBackgroundResource(DrawableResources.orderBgNormal);
            stationNameView.setTextColor(Color.parseColor("#FF2D3D52"));
        }
        // There is no previous station for the first row, so this row's own crowd value fills the
        // upper strip.
        itemUpper.setBackgroundColor(getCrowdColor(station.getCrowd()));
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() != -1) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StationDetailActivity.start(activity, station);
            }
        });
    }

    /**
     * Maps a crowd level to a strip colour. Only 4 and 5 get their own colours. The values 0 to 3
     * and any other value, including negatives, fall back to the default colour.
     */
    private int getCrowdColor(int crowd) {
        int color;
        switch (crowd) {
            case 4:
                color = Color.parseColor("#F8C225");
                break;
            case 5:
                color = Color.parseColor("#F5403D");
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                color = Color.parseColor("#23C254");
        }
        return color;
    }


    /**
     * Shows one bus number at a time in each text view and lets clicks cycle through the rest.
     * Each listener keeps its own copy of the numbers taken at bind time. When a list is null or
     * empty, the view's text and click listener are left as they were. Whether the view is shown
     * is decided separately by setBusCountVisibility.
     */
    private void bindBusNumbers(List<CarNoBean> busNoListArrived, List<CarNoBean> busNoListLeaved, final TextView arrivedView, final TextView leavedView) {
        if (busNoListArrived != null && busNoListArrived.size() > 0) {
            final ArrayList<String> busNos = new ArrayList<>();
            for (CarNoBean carNoBean : busNoListArrived) {
                busNos.add(carNoBean.getBusNo());
            }
            // Each bind starts with the first bus in the list.
            arrivedView.setText(busNos.get(0));
            // Each click cycles to the next bus number, wrapping around at the end
            arrivedView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The next number comes from the position of the current text in the list.
                    // With numbers [A, B, C] and C showing, index 2 equals size minus 1 and
                    // becomes -1, so A is shown next. Text not found in the list also gives -1 and
                    // shows A. Duplicate numbers resolve to their first occurrence.
                    String arrivedText = (String) arrivedView.getText();
                    int index = busNos.indexOf(arrivedText);
                    if (index == busNos.size() - 1) {
                        index = -1;
                    }
                    arrivedView.setText(busNos.get(index + 1));
                }
            });
        }
        // The last row passes null for leavedView, so this check skips the left side there.
        if (leavedView != null && busNoListLeaved != null && busNoListLeaved.size() > 0) {
            final ArrayList<String> busNos = new ArrayList<>();
            for (CarNoBean carNoBean : busNoListLeaved) {
                busNos.add(carNoBean.getBusNo());
            }
            leavedView.setText(busNos.get(0));
            leavedView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    String leavedText = (String) leavedView.getText();
                    int index = busNos.indexOf(leavedText);
                    if (index == busNos.size() - 1) {
                        index = -1;
                    }
                    leavedView.setText(busNos.get(index + 1));
                }
            });
        }
    }

    // Bus types "11" and "12" use the regular icon; anything else, including empty, uses the other one
    private boolean isOtherBusType(String busType) {
        // TextUtils.isEmpty is true for both null and "", so a missing type falls to the
        // other-type icon.
        if (TextUtils.isEmpty(busType)) {
            return true;
        } else {
            switch (busType) {
                case "11":
                case "12":
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * A count above zero shows the view and zero or less hides it as GONE. A null view is skipped,
     * which lets the last row pass null for the side it lacks.
     */
    private void setBusCountVisibility(int arrivedBusNum, int leavedBusNum, TextView busNoArrivedView, TextView busNoLeavedView) {
        if (busNoArrivedView != null) {
            busNoArrivedView.setVisibility(arrivedBusNum > 0 ? View.VISIBLE : View.GONE);
        }
        if (busNoLeavedView != null) {
            busNoLeavedView.setVisibility(leavedBusNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates one bus slot: its icon, its visibility and its badge. The badge is unbound in every
     * case except a count above 1, so a recycled holder never keeps a stale count.
     */
    private void bindBusBadge(int busNum, BadgeView busBadge, ImageView busIcon, int resId) {
        if (busNum > 0) {
            busIcon.setImageResource(resId);
            if (busNum > 1) {
                // For example, 3 buses gives the text "x3". A single bus shows the icon with no
                // badge.
                busBadge.setBadgeCount("x" + busNum);
                busBadge.bind(busIcon);
            } else {
                busBadge.unbind();
            }
            busIcon.setVisibility(View.VISIBLE);
        } else {
            busBadge.unbind();
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when no bus is present.
            busIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Looks for a station by name and asks the host screen to select the first match. It does
     * nothing when the list or the activity is missing, or when no name matches.
     */
    public void scrollToStation(String targetStationName, double targetLat, double targetLng) {
        if (dataList == null || getActivity() == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            // TextUtils.equals treats two nulls as equal and one null as different, so a station
            // with a null name matches only a null target.
            if (TextUtils.equals(dataList.get(i).getStationName(), targetStationName)) {
                ((LineDetailActivity) getActivity()).selectStation(i);
                return;
            }
        }
    }
}
