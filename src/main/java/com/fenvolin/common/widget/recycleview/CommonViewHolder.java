/*
 * Each row's holder keeps its own id-to-view cache, filled on the first lookup and reused on later
 * binds of the same row.
 */
package com.fenvolin.common.widget.recycleview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds a row's views by id, keeping each one found so a rebind does not search the row again.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which reads back as a miss, so that id is searched again
            // on every call.
            views.put(viewId, view);
        }
        return (V) view;
    }
}
