/*
 * Shows the user's saved places. locationType 1 gets the primary label and home icon, 2 gets the
 * secondary label and address icon, and any other type gets a single add-style text with the
 * location name. Taps go to the OftenLocationListener from the constructor, which may be null;
 * each callback is skipped when it is.
 */
package com.fenvolin.bustrip.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.resources.LayoutResources;
import app.resources.ResIdGroupE;
import app.bustrip.resources.StringResources;
import app.bustrip.listener.OftenLocationListener;

import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;

/**
 * <p>Description:用户地址</p>
 */

public class UserAddressAdapter extends BaseRecycleViewAdapter<OftenUseLocationItem> {

    private OftenLocationListener listener;

    public UserAddressAdapter(Activity activity1, OftenLocationListener listener) {
        super(activity1);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return LayoutResources.layout_user_address_item;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, final OftenUseLocationItem item) {
        ImageView ivIcon = (ImageView) holder.findView(ResIdGroupE.iv_icon);
        TextView tvTitle = (TextView) holder.findView(ResIdGroupE.tv_title);
        TextView tvInfo = (TextView) holder.findView(ResIdGroupE.tv_address);
        TextView tvAdd = (TextView) holder.findView(ResIdGroupE.tv_add);
        ImageView ivDelete = (ImageView) holder.findView(ResIdGroupE.iv_delete);
        LinearLayout ll_info = (LinearLayout) holder.findView(ResIdGroupE.ll_info);
        // Every branch sets the visibility of all four views, since a reused row may come from a
        // different location type.
        switch (item.getLocationType()) {
            case 1:
                ll_info.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
                tvTitle.setText(getActivity().getString(StringResources.stringLabelPrimary));
                tvInfo.setText(item.getLocationName());
                ivIcon.setImageResource(DrawableResources.icon_home);
                break;
            case 2:
                ll_info.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
                tvTitle.setText(getActivity().getString(StringResources.stringLabelSecondary));
                tvInfo.setText(item.getLocationName());
                ivIcon.setImageResource(DrawableResources.icon_address);
                break;
            default:
                ll_info.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                tvInfo.setVisibility(View.GONE);
                tvAdd.setText(item.getLocationName());
                ivIcon.setImageResource(DrawableResources.icon_address);
                break;
        }
        // An id of -1 hides the delete icon; any other id, including 0, shows it.
        ivDelete.setVisibility(item.getId() != -1 ? View.VISIBLE : View.GONE);
        // This icon calls onLocationEdit, not onLocationDelete.
        ivDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onLocationEdit(item);
                }
            }
        });
        // Row taps split on id: -1 calls onLocationSelected and any other id calls
        // onLocationDelete. For example, a saved place with id 7 triggers onLocationDelete when
        // its row is tapped.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    if (item.getId() == -1) {
                        listener.onLocationSelected(item);
                    } else {
                        listener.onLocationDelete(item);
                    }
                }
            }
        });
    }
}
