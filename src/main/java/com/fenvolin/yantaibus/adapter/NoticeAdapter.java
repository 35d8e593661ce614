/*
 * Lists notice blocks, each with a title, an optional description, a publication date and an
 * author, and opens the notice's detail URL in a web view when tapped. setItems only stores the
 * list reference, so the caller must notify the adapter afterwards. clear empties that same list
 * in place and then refreshes.
 */
package com.fenvolin.yantaibus.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.model.ModeConfigBlock;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.yantaibus.MyCustomApp;
import com.fenvolin.yantaibus.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    List<ModeConfigBlock> items;

    /**
     * Empties the list that was passed to setItems, so the caller's own list is emptied as well.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public ModeConfigBlock getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ModeConfigBlock item = getItem(i);
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.contentView.setText(item.getDescription());
        // A new formatter is built on each bind. The update time is read as epoch milliseconds and
        // printed as year, month and day in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String date = dateFormat.format(new Date(item.getUpdateTime()));
        viewHolder.dateView.setText(String.format("发布时间 %s", date));
        viewHolder.authorView.setText(item.getArticleAuthor());
        // An empty or null description hides the content line.
        viewHolder.contentView.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The application instance, not an activity, is passed as the context for starting
                // the web view.
                WebViewActivity.startWebViewActivityWithTitle(MyCustomApp.getInstance(), item.getDetailUrl(), item.getTitle());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notice, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setItems(List<ModeConfigBlock> blockList) {
        items = blockList;
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setItems supplies a list.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView dateView;
        TextView authorView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            dateView = itemView.findViewById(R.id.tv_date);
            authorView = itemView.findViewById(R.id.tv_author);
        }
    }

}
