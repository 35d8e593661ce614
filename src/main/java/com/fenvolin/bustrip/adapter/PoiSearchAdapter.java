/*
 * Backs a list of PoiItem search results, one row per item showing its title, with an edit-mode
 * flag that greys the title and shows two icons. setItems and clearItems replace the adapter's own
 * list and refresh the view. setEditMode only stores the flag, so its effect appears on the next
 * getView pass. reorderHistory does not touch the list: it reorders a caller's history list in
 * place so the two most recently queried entries lead.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.bus.trip.IdResources;
import app.resources.LayoutResources;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.bustrip.database.entity.SearchPoiHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
    private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
    private Context context;
    private boolean editMode;
    private LayoutInflater inflater;

    /**
     * The context is cast to Activity to get its inflater, so passing any other Context, such as
     * an application context, throws ClassCastException.
     */
    public PoiSearchAdapter(Context context) {
        this.context = context;
        inflater = ((Activity) context).getLayoutInflater();
    }

    public void clearItems() {
        poiItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Moves the entry with the largest getLastQueryTimes to index 0, then the largest of the rest
     * to index 1, and leaves the others in their prior order. For times [5, 9, 7, 1] the list
     * becomes [9, 5, 7, 1] and then [9, 7, 5, 1]. The strict comparison keeps the earliest entry
     * on ties. The list is changed in place and returned, so it must support remove and add. A
     * null list or one with fewer than two entries comes back untouched.
     */
    public List<SearchPoiHistoryEntity> reorderHistory(List<SearchPoiHistoryEntity> historyEntitys) {
        if (historyEntitys == null || historyEntitys.size() < 2) {
            return historyEntitys;
        } else {
            SearchPoiHistoryEntity first = null;
            SearchPoiHistoryEntity second = null;
            for (SearchPoiHistoryEntity entity : historyEntitys) {
                if (first == null) {
                    first = entity;
                    continue;
                }
                if (first.getLastQueryTimes() < entity.getLastQueryTimes()) {
                    first = entity;
                }
            }
            historyEntitys.remove(first);
            historyEntitys.add(0, first);

            for (SearchPoiHistoryEntity entity : historyEntitys) {
                if (entity == first) {
                    continue;
                }
                if (second == null) {
                    second = entity;
                    continue;
                }
                if (second.getLastQueryTimes() < entity.getLastQueryTimes()) {
                    second = entity;
                }
            }
            historyEntitys.remove(second);
            historyEntitys.add(1, second);
            return historyEntitys;
        }
    }

    @Override
    public int getCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public PoiItem getItem(int position) {
        if (poiItems == null || poiItems.isEmpty()) {
            return null;
        }
        if (position < 0 || position >= poiItems.size()) {
            return null;
        }
        return poiItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row is inflated once and its views are cached in a ViewHolder tag, so a recycled
        // row skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.item_poi_search, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(IdResources.tv_poi_title);
            holder.leftIcon = convertView.findViewById(IdResources.iv_left_icon);
            holder.rightIcon = convertView.findViewById(IdResources.iv_right_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PoiItem item = poiItems.get(position);
        holder.title.setText(item.getTitle());
        // Colour and icon visibility are both set on every bind because a recycled row may still
        // carry the other mode's state.
        holder.title.setTextColor(Color.parseColor(editMode ? "#575757" : "#000022"));

        holder.leftIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.rightIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not change what is shown.
     */
    public void setItems(ArrayList<PoiItem> items) {
        poiItems.clear();
        poiItems.addAll(items);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView title;
        private ImageView leftIcon;
        private ImageView rightIcon;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
