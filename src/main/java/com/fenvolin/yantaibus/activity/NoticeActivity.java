/*
 * Shows a paged notice list from NoticeListViewModel with pull-to-refresh and load-more. Each
 * gesture sets isRefreshing before asking the view model for data, and the LiveData observer uses
 * that flag to choose between replacing and appending. A refresh resets loadedNotices and the
 * adapter; a load-more appends to loadedNotices and hands the adapter a copy of the whole list. An
 * empty view appears whenever the adapter ends up with no items.
 */
package com.fenvolin.yantaibus.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.model.ModeConfigBlock;
import com.fenvolin.common.widget.recycleview.CommonItemDecoration;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.adapter.NoticeAdapter;
import com.fenvolin.yantaibus.viewmodel.NoticeListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseVMActivity<NoticeListViewModel> {

	private SmartRefreshLayout refreshLayout;

	private NoticeAdapter noticeAdapter;

    private RecyclerView noticeRecyclerView;

	private View emptyView;

    /**
     * Running list of every page loaded since the last refresh; load-more passes a copy of it to
     * the adapter.
     */
    private final List<ModeConfigBlock> loadedNotices = new ArrayList<>();

    /**
     * Starts true so the first load in initViews is handled as a refresh. It must be set before
     * each loadNotices call, because the observer reads this flag, not the request.
     */
    private boolean isRefreshing = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.sr_refresh);
        noticeRecyclerView = findViewById(R.id.rv_notice_list);
        emptyView = findViewById(R.id.ll_empty);
        noticeAdapter = new NoticeAdapter();
        noticeRecyclerView.setAdapter(noticeAdapter);
        // The first page is requested here, before the layout manager and the refresh header are
        // attached.
        mViewModel.loadNotices(true);
        noticeRecyclerView.addItemDecoration(new CommonItemDecoration(getDrawable(R.drawable.qrcode_item_decpration_divider)));
        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ClassicsHeader classicsHeader = new ClassicsHeader(getApplicationContext());
        classicsHeader.setBackgroundColor(getResources().getColor(R.color.common_background));

        ClassicsFooter footer = new ClassicsFooter(getApplicationContext());
        footer.setBackgroundColor(getResources().getColor(R.color.common_background));
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = true;
                mViewModel.loadNotices(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = false;
                mViewModel.loadNotices(false);
            }
        });
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getNoticeData().observe(this, new Observer<List<ModeConfigBlock>>() {
            @Override
            public void onChanged(List<ModeConfigBlock> data) {
                onNoticesLoaded(data);
            }
        });
    }



    private void onNoticesLoaded(List<ModeConfigBlock> data) {
        // Refresh branch: clears the adapter and the cached list, then reloads both from this
        // page.
        if (isRefreshing) {
            noticeAdapter.clear();
            refreshLayout.finishRefresh();
            noticeAdapter.setItems(data);
            loadedNotices.clear();
            if (data != null) {
                loadedNotices.addAll(data);
            }
        } else {
            if (data != null) {
                loadedNotices.addAll(data);
                noticeAdapter.setItems(new ArrayList<>(loadedNotices));
            }
            // A page of 10 or more items means more may follow. Example: 10 items, then a
            // load-more returning 4, gives 14 shown and ends loading with no more data; a null
            // page counts as the last.
            if (data != null && data.size() >= 10) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        noticeAdapter.notifyDataSetChanged();
        // Checked after every update, so an empty refresh or an empty first page shows the empty
        // view.
        if (noticeAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getCommonTitleStr() {
        return "" + "消息中心";
    }
}
