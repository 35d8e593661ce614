/*
 * Subclasses supply a layout per view type and bind one item into a CommonViewHolder. The adapter
 * owns the list, inflates the rows and hands each position's item to bindItem. getActivity serves
 * either constructor, since each constructor sets only one of activity and fragment.
 */
package com.fenvolin.common.widget.recycleview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of items, each bound into the layout that getLayoutId gives for its view type.
 * setData keeps the caller's list and does not notify; addData and clearData notify.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Null until setData or addData runs; getItemCount then reports 0, so no position is bound.
     */
    protected List<T> items;
    private Activity activity;
    private Fragment fragment;

    public BaseRecycleViewAdapter(Activity activity) {
        this.activity = activity;
    }

    public BaseRecycleViewAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The activity given, or the fragment's activity when the adapter was made for a fragment.
     */
    public Activity getActivity() {
        // For a fragment this can be null while the fragment is not attached.
        if (activity == null && fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    public void setData(List<T> data) {
        this.items = data;
    }

    public void addData(List<T> data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Inserted rows start at the old end: with 3 items and 2 added, rows 3 and 4 are
        // announced.
        int start = items.size();
        // The list given to setData is appended to in place, so it must allow addAll, and data
        // must not be null.
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bindItem(CommonViewHolder holder, T item);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, as
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
