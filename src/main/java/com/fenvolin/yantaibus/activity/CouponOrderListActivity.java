/*
 * Shows the user's coupon orders as a paged list with pull-to-refresh and load-more, inserting a
 * header row each time the month changes. Each gesture sets isRefreshing before calling
 * loadOrders, and that flag decides whether the page delivered through getRecordsData replaces the
 * adapter's contents or is appended to them. groupByMonth starts from the adapter's last month, so
 * a month that spans two pages gets only one header.
 */
package com.fenvolin.yantaibus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.widget.recycleview.CommonItemDecoration;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.adapter.CouponOrderListAdapter;
import com.fenvolin.yantaibus.net.response.ActivityOrderList;
import com.fenvolin.yantaibus.net.response.CouponOrderListItem;
import com.fenvolin.yantaibus.viewmodel.CouponOrderListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class CouponOrderListActivity extends BaseVMActivity<CouponOrderListViewModel> {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private CouponOrderListAdapter adapter;
    //刷新还是加载更多
    private boolean isRefreshing = true;

    @Override
    protected String getCommonTitleStr() {
        return getString(R.string.order_list);
    }

    /**
     * 将集合里的实体对象根据月份进行分组
     */
    private List<CouponOrderListItem> groupByMonth(String lastYearAndMonth, List<ActivityOrderList.RecordsBean> source) {
        List<CouponOrderListItem> result = new ArrayList<>();
        if (source != null) {
            for (ActivityOrderList.RecordsBean item : source) {
                if (!TextUtils.equals(item.getYearAndMonthData(), lastYearAndMonth)) {
                    ActivityOrderList.RecordsItem recordsItem = new ActivityOrderList.RecordsItem(item.getYearAndMonthData());
                    result.add(recordsItem);
                    lastYearAndMonth = recordsItem.getYearAndMonthData();
                }
                result.add(item);
            }
        }
        return result;
    }

    private void onOrdersLoaded(List<ActivityOrderList.RecordsBean> records) {
        if (isRefreshing) {
            // Clearing comes first, so the month passed to groupByMonth is read from the emptied
            // adapter and the first page starts with a header.
            adapter.clearData();
            refreshLayout.finishRefresh();
            adapter.refreshData(groupByMonth(adapter.getLastYearAndMonth(), records));
        } else {
            // A page with fewer than 10 records, or a null page, ends paging, so 7 records
            // disables load-more while 10 keeps it on. A refresh does not check the page size.
            if (records == null || records.size() < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendData(groupByMonth(adapter.getLastYearAndMonth(), records));
        }
        // The count includes header rows, so the empty view shows only when no records were added
        // at all.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.sr_refresh);
        recyclerView = findViewById(R.id.rv_order_list);
        emptyView = findViewById(R.id.ll_empty);
        adapter = new CouponOrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Starts the first load; the result reaches onOrdersLoaded through the observer set up in
        // registerLiveData.
        mViewModel.loadOrders(true);
        recyclerView.addItemDecoration(new CommonItemDecoration(getDrawable(R.drawable.qrcode_item_decpration_divider)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        ClassicsHeader classicsHeader = new ClassicsHeader(getApplicationContext());
        classicsHeader.setBackgroundColor(getResources().getColor(R.color.common_background));

        ClassicsFooter classicsFooter = new ClassicsFooter(getApplicationContext());
        classicsFooter.setBackgroundColor(getResources().getColor(R.color.common_background));

        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The flag is set before the request so that onOrdersLoaded routes the response
                // correctly.
                isRefreshing = true;
                mViewModel.loadOrders(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = false;
                mViewModel.loadOrders(false);
            }
        });

    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getRecordsData().observe(this, new Observer<List<ActivityOrderList.RecordsBean>>() {
            @Override
            public void onChanged(List<ActivityOrderList.RecordsBean> recordsBeans) {
                onOrdersLoaded(recordsBeans);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_order_list;
    }
}
