/*
 * Gives list rows a shared click path: each row reports taps to an optional OnItemClickListener
 * with the holder's current layout position, and drops taps that ClickUtils treats as repeats.
 */
package com.fenvolin.yantaibus.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.utils.ClickUtils;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{
    protected OnItemClickListener listener=null;
    /**
     * Time in milliseconds of the last tap that went through; it stays at -1 until the first tap.
     */
    private long lastClickTime = -1;
    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }
    public abstract void bindData(T data,int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (ClickUtils.isDoubleClick(lastClickTime, now)) {
            return;
        }
        // Only accepted taps move this mark, so each repeat is measured against the last tap that
        // went through.
        lastClickTime = now;
        if (listener != null) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
