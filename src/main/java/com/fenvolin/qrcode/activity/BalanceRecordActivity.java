/*
 * Shows a paged list of balance records that the user can pull down to refresh or pull up to load
 * more. Each load asks the view model for records with a type tag: JUST_LOAD for the first load,
 * REFRESH for pull-down and LOAD_MORE for pull-up. A single observer receives every result and
 * ends the matching loading state. It then shows or hides the empty view and appends any non-empty
 * record list to the adapter, so the type tag decides which cleanup runs before that shared
 * append.
 */
package com.fenvolin.qrcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids2.DrawableRes;
import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;
import app.resources.ids2.ViewResourceIds;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.widget.recycleview.CommonItemDecoration;
import com.fenvolin.qrcode.adapter.BalanceRecordAdapter;
import com.fenvolin.qrcode.localbean.BalanceRecordLiveDataBean;
import com.fenvolin.qrcode.viewmodel.BalanceRecordViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class BalanceRecordActivity extends BaseVMActivity<BalanceRecordViewModel> {

    /**
     * The observer needs this to end the refresh and load-more animations after each result.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Shown when a first load or a refresh returns no records; load-more results never change it.
     */
    private LinearLayout emptyView;
    private BalanceRecordAdapter adapter;

    @Override
    protected String getCommonTitleStr() {
        return getString(ResString.balance_record_title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.activity_balance_record;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        refreshLayout = findViewById(IdRes.refresh_layout);

        // The header and footer get the same background color so both pull areas match.
        ClassicsHeader header = new ClassicsHeader(this.getApplicationContext());
        header.setBackgroundColor(getResources().getColor(ViewResourceIds.firstId));
        ClassicsFooter footer = new ClassicsFooter(this.getApplicationContext());
        footer.setBackgroundColor(getResources().getColor(ViewResourceIds.firstId));

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        // Both gestures only send a request to the view model; their results arrive in the
        // observer set up in registerLiveData.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadRecords(BalanceRecordLiveDataBean.REFRESH);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadRecords(BalanceRecordLiveDataBean.LOAD_MORE);
            }
        });

        emptyView = findViewById(IdRes.empty_layout);
        RecyclerView recyclerView = findViewById(IdRes.record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(
                new CommonItemDecoration(getDrawable(DrawableRes.record_divider)));
        // Kept in a field because the observer clears it on refresh and appends to it on every
        // non-empty result.
        recyclerView.setAdapter(adapter = new BalanceRecordAdapter(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses JUST_LOAD, so its result hides the page loading indicator instead of
        // finishing a refresh animation.
        mViewModel.loadRecords(BalanceRecordLiveDataBean.JUST_LOAD);
    }


    @Override
    protected void registerLiveData() {
        super.registerLiveData();

        mViewModel.getRecordLiveData()
                .observe(this, new Observer<BalanceRecordLiveDataBean>() {
                    @Override
                    public void onChanged(BalanceRecordLiveDataBean liveDataBean) {

                        // Each branch does only the cleanup for its request type; the append after
                        // the switch is shared by all three.
                        switch (liveDataBean.getType()) {
                            case BalanceRecordLiveDataBean.REFRESH:
                                refreshLayout.finishRefresh();
                                if (liveDataBean.getData() == null
                                        || liveDataBean.getData().getRechargeInfos() == null
                                        || liveDataBean.getData().getRechargeInfos().isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                                // Clearing inside the switch comes before the shared append below,
                                // so a refresh replaces the list: for example, 20 old rows are
                                // dropped and then the new page's rows are added.
                                adapter.clearData();
                                break;
                            case BalanceRecordLiveDataBean.LOAD_MORE:
                                if (liveDataBean.getData() == null
                                        || liveDataBean.getData().getRechargeInfos() == null
                                        || liveDataBean.getData().getRechargeInfos().isEmpty()) {
                                    // An empty page marks the end of the list, so the footer stops
                                    // offering further loads; a non-empty page keeps load-more on.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                break;
                            case BalanceRecordLiveDataBean.JUST_LOAD:
                                hideLoading();
                                if (liveDataBean.getData() == null
                                        || liveDataBean.getData().getRechargeInfos() == null
                                        || liveDataBean.getData().getRechargeInfos().isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                break;
                        }

                        // Null data, a null list or an empty list adds nothing, and after a
                        // REFRESH the adapter is left cleared.
                        if (liveDataBean.getData() != null
                                && liveDataBean.getData().getRechargeInfos() != null
                                && !liveDataBean.getData().getRechargeInfos().isEmpty()) {
                            adapter.addData(liveDataBean.getData().getRechargeInfos());
                        }
                    }
                });
    }
}
