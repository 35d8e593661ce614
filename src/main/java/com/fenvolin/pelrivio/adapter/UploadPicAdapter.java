/*
 * Holds the pictures chosen for an upload as a list of rows. View type 1 shows an add button wired
 * to the listener given at construction. View type 2 shows a loaded picture with a delete button.
 * A delete edits the shared items list in place, may append an empty item, and then redraws every
 * row. getItems hands callers a separate list so they cannot change the adapter's own.
 */
package com.fenvolin.pelrivio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.modules.pelrivio.Ids;
import app.modules.pelrivio.Layouts;
import app.modules.common.listener.AddPicClickListener;

import com.fenvolin.pelrivio.localbean.UploadPicItem;
import com.fenvolin.common.utils.ImageLoadUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UploadPicAdapter extends BaseMultipleRecycleAdapter<UploadPicItem> {

    /**
     * May be null; in that case the add button is bound without a click listener.
     */
    private AddPicClickListener addClickListener;

    public UploadPicAdapter(Activity activity, AddPicClickListener listener) {
        super(activity);
        addClickListener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return Layouts.layout_add_pic;
            case 2:
                return Layouts.layout_pic;
            default:
                return 0;
        }
    }

    @Override
    protected void bindItem(CommonViewHolder holder, UploadPicItem item, int viewType) {
        switch (viewType) {
            case 1: {
                if (addClickListener != null) {
                    holder.findView(Ids.addButton).setOnClickListener(addClickListener);
                }
            }
            break;
            case 2: {
                ImageView imageView = (ImageView) holder.findView(Ids.picImage);
                // The picture is loaded with the context, not a fragment, from the item's URL.
                ImageLoadUtils.loadImageSimple(getContext(), item.getUrl(), imageView);
                final int position = holder.getAdapterPosition();

                View deleteButton = holder.findView(Ids.deleteButton);
                deleteButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        items.remove(position);
                        // Restore the empty "add" slot when the last entry is a picture
                        if (!TextUtils.isEmpty(items.get(items.size() - 1).getUrl())) {
                            items.add(new UploadPicItem());
                        }
                        // A full refresh is used because a removal and a possible append can both
                        // happen in one click, and these shift the positions of later rows.
                        notifyDataSetChanged();
                    }
                });
            }
            break;
        }
    }

    /**
     * Returns a new ArrayList of the same item objects. Adding or removing entries on it leaves
     * the adapter unchanged, but the items themselves are shared.
     */
    public List<UploadPicItem> getItems() {
        return new ArrayList<>(items);
    }
}
