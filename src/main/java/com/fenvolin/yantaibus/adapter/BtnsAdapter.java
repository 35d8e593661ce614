/*
 * Renders function buttons, each with an icon, a title and an action taken from a FuncBtnModel.
 * Tapping a row runs that model's action through getIFunc().invoke().
 */
package com.fenvolin.yantaibus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.model.FuncBtnModel;
import com.fenvolin.yantaibus.R;

import java.util.List;

public class BtnsAdapter extends RecyclerView.Adapter<BtnsAdapter.ButtonViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so changes to it appear once the RecyclerView
     * is notified.
     */
    private List<FuncBtnModel> items;

    public BtnsAdapter(List<FuncBtnModel> data) {
        items = data;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        FuncBtnModel item = items.get(position);
        holder.icon.setImageResource(item.getResId());
        holder.title.setText(item.getTitle());
        // Set again on every bind so the listener runs the action of the item the row now shows.
        holder.itemView.setOnClickListener(v -> {
            item.getIFunc().invoke();
        });
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the view is not attached here; RecyclerView attaches it
        // later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.btns_layout, null);
        return new ButtonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv);
            icon = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
