/*
 * Base adapter for rows of several kinds over a caller-owned list. It can be made for an activity
 * or for a fragment; getActivity and getContext return whichever owner was given, going through
 * the fragment when needed. getItemViewType asks each item for its type, and that same number
 * drives inflation and binding.
 */
package com.fenvolin.common.widget.recycleview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of mixed rows: each item's getItemType is its view type, which picks the layout
 * (getLayoutId) and is passed to bindItem. setData keeps the caller's list and does not notify.
 */
public abstract class BaseMultipleRecycleAdapter<T extends ItemTypeProvider> extends RecyclerView.Adapter<CommonViewHolder> {

    protected List<T> items;
    /**
     * Exactly one of activity and fragment is set, depending on which constructor was used.
     */
    private Activity activity;
    private Fragment fragment;

    public BaseMultipleRecycleAdapter(Activity activity) {
        this.activity = activity;
    }

    public BaseMultipleRecycleAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * The activity given, or the fragment's activity when the adapter was made for a fragment.
     */
    public Activity getActivity() {
        // A fragment not attached to an activity returns null here.
        if (activity == null && fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    public Activity getActivity2() {
        return getActivity();
    }

    public String getString2(int resId) {
        // Throws when getContext() is null, as it is for a detached fragment.
        return getContext().getString(resId);
    }

    public Context getContext() {
        if (activity == null && fragment != null) {
            return fragment.getContext();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> data) {
        // The unchecked cast only relabels the list: reads are fine, but the adapter now shares
        // the caller's list.
        this.items = (List<T>) data;
    }

    public void clearData() {
        if (items != null) {
            // Clears the caller's own list, emptying it for the caller too; an unmodifiable or
            // fixed-size list such as one from Arrays.asList throws UnsupportedOperationException.
            items.clear();
        }
        // Notifies even when the list was null, refreshing to zero rows.
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bindItem(CommonViewHolder holder, T item, int viewType);

    @Override
    public int getItemViewType(int position) {
        // RecyclerView recycles holders per view type, so each type an item can report needs its
        // own layout from getLayoutId.
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The type passed is the item's own type, the same number that chose this holder's layout.
        bindItem(holder, items.get(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setData is called.
        return items == null ? 0 : items.size();
    }
}
