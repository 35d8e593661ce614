/*
 * Renders the search screen's mixed list, where each view type chooses a layout in getLayoutId and
 * a binder in bindItem. The rows are history entries, a clear-history footer, section labels,
 * "more" links, and line, station and POI results. The three result binders color the first
 * occurrence of the current keyword in the row title, so setKeyword has to be called before
 * results are bound. Every tap goes to the SearchResultListener, which decides what happens next.
 * Items live in the base class's items list, which clearResults empties.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.bustrip.core.IdResources;
import app.resources.LayoutResources;
import app.bustrip.listener.RecyclerItemListener;
import app.bustrip.listener.SearchResultListener;

import com.fenvolin.bustrip.database.entity.SearchHistory;
import com.fenvolin.bustrip.localbean.BusSearchLabelItem;
import com.fenvolin.bustrip.localbean.BusSearchMoreItem;
import com.fenvolin.bustrip.localbean.BusSearchPoiItem;
import com.fenvolin.bustrip.net.response.SearchedLine;
import com.fenvolin.bustrip.net.response.SearchedStation;
import com.fenvolin.bustrip.utils.BusLineUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

public class BusTripSearchAdapter extends BaseMultipleRecycleAdapter<RecyclerItemListener> {
    /**
     * May be null; every click handler checks it before forwarding.
     */
    private SearchResultListener listener;
    /**
     * Searched for with indexOf in the line, station and POI binders. An empty keyword gives
     * length 0, so no text is highlighted.
     */
    private String keyword;

    public BusTripSearchAdapter(Activity activity, SearchResultListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Types 7 to 10 share one result layout and differ only in how bindItem fills it.
        switch (viewType) {
            case 2:
                return LayoutResources.layoutSearchHeader;
            case 3:
                return LayoutResources.layoutFooter;
            case 4:
                return LayoutResources.layoutLabel;
            case 5:
                return LayoutResources.layoutSection;
            case 6:
                return LayoutResources.layoutMore;
            case 7:
            case 8:
            case 9:
            case 10:
                return LayoutResources.layoutSearchResult;
            default:
                return 0;
        }
    }

    @Override
    protected void bindItem(CommonViewHolder holder, RecyclerItemListener item, int viewType) {
        // Types 2 and 5 have layouts but no case here, so they are shown exactly as inflated. Each
        // cast below depends on the item's view type matching its concrete class.
        switch (viewType) {
            case 3:
                bindClearHistory(holder);
                break;
            case 4:
                bindLabel(holder, (BusSearchLabelItem) item);
                break;
            case 6:
                bindMore(holder, (BusSearchMoreItem) item);
                break;
            case 7:
                bindSearchedLine(holder, (SearchedLine) item);
                break;
            case 8:
                bindStation(holder, (SearchedStation) item);
                break;
            case 9:
                bindPoi(holder, (BusSearchPoiItem) item);
                break;
            case 10:
                bindHistory(holder, (SearchHistory) item);
                break;
        }
    }

    private void bindClearHistory(CommonViewHolder holder) {
        // The footer row only forwards its tap to onClear.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onClear();
                }
            }
        });
    }

    private void bindHistory(CommonViewHolder holder, final SearchHistory item) {
        ImageView imageView = (ImageView) holder.findView(IdResources.ivSearchIcon);
        TextView titleTextView = (TextView) holder.findView(IdResources.tvSearchTitle);
        TextView descTextView = (TextView) holder.findView(IdResources.tvSearchDesc);
        titleTextView.setText(item.title);
        // The entry type picks the icon: 1 for a bus line, 2 for a station, 3 for a POI. Only type
        // 3 shows the stored description. All three types hand the same history entry to
        // onHistorySelected.
        switch (item.type) {
            case 1:
                imageView.setImageResource(DrawableResources.drawableBus);
                descTextView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (listener != null) {
                            listener.onHistorySelected(item);
                        }
                    }
                });
                break;
            case 2:
                imageView.setImageResource(DrawableResources.drawableStation);
                descTextView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (listener != null) {
                            listener.onHistorySelected(item);
                        }
                    }
                });
                break;
            case 3:
                imageView.setImageResource(DrawableResources.drawablePoi);
                descTextView.setVisibility(View.VISIBLE);
                descTextView.setText(item.desc);
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (listener != null) {
                            listener.onHistorySelected(item);
                        }
                    }
                });
                break;
        }
    }

    private void bindSearchedLine(CommonViewHolder holder, final SearchedLine item) {
        ImageView imageView = (ImageView) holder.findView(IdResources.ivSearchIcon);
        TextView titleTextView = (TextView) holder.findView(IdResources.tvSearchTitle);
        TextView descTextView = (TextView) holder.findView(IdResources.tvSearchDesc);
        imageView.setImageResource(DrawableResources.drawableBus);
        descTextView.setVisibility(View.GONE);

        String lineNum = item.getLineNum();
        BusLineUtils.identity(lineNum);
        // The title reads "<line> ->开往<end>", meaning bound for the end station. The keyword is
        // searched in this combined text, so a match inside the end station name is highlighted as
        // well. For example, keyword "12" in "12 ->开往X" gives start 0 and colors characters 0 to
        // 2.
        String title = String.format("%s ->开往%s", lineNum, item.getEndStation());
        int start = title.indexOf(keyword);
        int length = keyword.length();
        if (start >= 0 && length > 0) {
            SpannableString spannableString = new SpannableString(title);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF414C"));
            // The span covers the range from start up to, but not including, start plus length. It
            // marks only the first match.
            spannableString.setSpan(span, start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleTextView.setText(spannableString);
        } else {
            titleTextView.setText(title);
        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onLineSelected(item);
                }
            }
        });
    }

    private void bindStation(CommonViewHolder holder, final SearchedStation item) {
        ImageView imageView = (ImageView) holder.findView(IdResources.ivSearchIcon);
        TextView titleTextView = (TextView) holder.findView(IdResources.tvSearchTitle);
        TextView descTextView = (TextView) holder.findView(IdResources.tvSearchDesc);
        imageView.setImageResource(DrawableResources.drawableStation);
        descTextView.setVisibility(View.GONE);
        // Uses the same first-match highlighting as line rows, applied to the station name alone.
        int start = item.getStationName().indexOf(keyword);
        int length = keyword.length();
        if (start >= 0 && length > 0) {
            SpannableString spannableString = new SpannableString(item.getStationName());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF414C"));
            spannableString.setSpan(span, start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleTextView.setText(spannableString);
        } else {
            titleTextView.setText(item.getStationName());
        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onStationSelected(item);
                }
            }
        });
    }

    private void bindPoi(CommonViewHolder holder, final BusSearchPoiItem item) {
        ImageView imageView = (ImageView) holder.findView(IdResources.ivSearchIcon);
        TextView titleTextView = (TextView) holder.findView(IdResources.tvSearchTitle);
        TextView descTextView = (TextView) holder.findView(IdResources.tvSearchDesc);
        imageView.setImageResource(DrawableResources.drawablePoi);
        descTextView.setVisibility(View.VISIBLE);
        // The description line shows the POI's area name (getAdName). The title is highlighted
        // with the same keyword rule.
        descTextView.setText(item.getPoiItem().getAdName());
        int start = item.getPoiItem().getTitle().indexOf(keyword);
        int length = keyword.length();
        if (start >= 0 && length > 0) {
            SpannableString spannableString = new SpannableString(item.getPoiItem().getTitle());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF414C"));
            spannableString.setSpan(span, start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleTextView.setText(spannableString);
        } else {
            titleTextView.setText(item.getPoiItem().getTitle());
        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    // Hands the listener the wrapped PoiItem, not the BusSearchPoiItem wrapper.
                    listener.onPoiSelected(item.getPoiItem());
                }
            }
        });
    }

    private void bindLabel(CommonViewHolder holder, BusSearchLabelItem item) {
        TextView labelView = (TextView) holder.findView(IdResources.tvSearchLabel);
        ImageView labelImageView = (ImageView) holder.findView(IdResources.ivSearchLabel);
        String label = item.getLabel();
        // The label text picks the icon: "线路" (lines) gets the line icon and "站点" (stations) gets
        // the station icon. Any other label gets no image set here.
        if (TextUtils.equals("线路", label)) {
            labelImageView.setImageResource(DrawableResources.drawableLineLabel);
        } else if (TextUtils.equals("站点", label)) {
            labelImageView.setImageResource(DrawableResources.drawableStationLabel);
        }
        labelView.setText(label);
    }

    private void bindMore(CommonViewHolder holder, final BusSearchMoreItem item) {
        TextView moreView = (TextView) holder.findView(IdResources.tvSearchMore);
        moreView.setText(item.getTitle());
        // The listener sits on the text view rather than the whole row, so only the text is
        // tappable. It reports the item's category type.
        moreView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onIndexSelected(item.getCategoryType());
                }
            }
        });
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Only empties the list; the caller must notify the adapter before the screen changes.
     */
    public void clearResults() {
        items.clear();
    }
}
