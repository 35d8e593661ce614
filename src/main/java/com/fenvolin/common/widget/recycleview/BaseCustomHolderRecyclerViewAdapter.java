/*
 * Base adapter over a caller-owned list. onCreateViewHolder inflates getLayoutId(viewType) and
 * hands the view to createHolder, onBindViewHolder passes the holder and the item at that position
 * to bindItem, and getItemCount reads the list size.
 */
package com.fenvolin.common.widget.recycleview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Like BaseRecycleViewAdapter, but rows are held by the subclass's own holder type, made in
 * createHolder. setData keeps the caller's list and does not notify.
 */
public abstract class BaseCustomHolderRecyclerViewAdapter<T, VH extends CommonViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> dataList;
    private Activity activity;

    public BaseCustomHolderRecyclerViewAdapter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The list is kept as given, so later changes to it show on the next bind, and the caller must
     * call a notify method itself.
     */
    public void setData(List<T> data) {
        this.dataList = data;
    }

    protected abstract VH createHolder(View itemView);

    /**
     * viewType is 0 unless a subclass overrides getItemViewType, which this class does not do.
     */
    protected abstract int getLayoutId(int viewType);

    protected abstract void bindItem(VH holder, T item);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for an item before
        // setData.
        return dataList == null ? 0 : dataList.size();
    }
}
