/*
 * Lists ride records in a pull-to-refresh RecyclerView, grouped under date header rows, and
 * filters them by a month picked from a year/month picker in the title bar. Every load goes
 * through mViewModel.loadRecords with a mode (JUST_LOAD, REFRESH or LOAD_MORE) and the shared
 * selectedMonth. The single record LiveData observer uses that mode to decide whether to replace
 * or append rows and how to end the refresh layout's animation. After each update it shows the
 * empty view whenever the adapter has no items.
 */
package com.fenvolin.qrcode.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids2.DrawableRes;
import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;
import app.resources.ids2.ViewResourceIds;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.qrcode.adapter.TakeBusRecordAdapter;
import com.fenvolin.qrcode.localbean.TakeBusRecordDateItem;
import com.fenvolin.qrcode.localbean.TakeBusRecordLiveDataBean;
import com.fenvolin.qrcode.localbean.TakeBusRecordMultipleItem;
import com.fenvolin.qrcode.net.response.TakeBusRecord;
import com.fenvolin.qrcode.viewmodel.TakeBusRecordViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TakeBusRecordActivity extends BaseVMActivity<TakeBusRecordViewModel> {
    private SmartRefreshLayout refreshLayout;
    private TakeBusRecordAdapter adapter;
    /**
     * Holds the month filter as "yyyy-MM-01" once the user picks a date; initial, refresh and
     * load-more requests all pass this same value.
     */
    private String selectedMonth = "";
    private OptionsPickerView<String> pickerView;
    private LinearLayout emptyView;

    /**
     * Builds two-digit month labels "01" to "12", so that formatDate yields a fixed-width month.
     */
    private List<String> buildMonths() {
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add((i < 10 ? "0" : "") + i);
        }
        return months;
    }

    /**
     * Joins a year and month into the first day of that month, for example "2021" and "03" give
     * "2021-03-01".
     */
    private String formatDate(String year, String month) {
        return year + "-" + month + "-01";
    }

    /**
     * The year list runs from 2018 up to and including the device's current year, so it grows by
     * one option each new year.
     */
    private List<String> buildYears() {
        Calendar now = Calendar.getInstance();
        List<String> years = new ArrayList<>();
        for (int i = 2018; i <= now.get(Calendar.YEAR); i++) {
            years.add(String.valueOf(i));
        }
        return years;
    }

    private void showDatePicker() {
        // The picker and its year/month lists are built once, on first use, and the same instance
        // is shown again later, so the previous selection is kept across openings.
        if (pickerView == null) {
            final List<String> years = buildYears();
            final List<String> months = buildMonths();

            OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    Log.d("devlog", TakeBusRecordActivity.this.formatDate(years.get(options1), months.get(options2)));
                    // The picker indexes map straight into the years and months lists passed to
                    // setNPicker, so those lists must stay in the same order as when the picker
                    // was built.
                    selectedMonth = formatDate(years.get(options1), months.get(options2));
                    // Choosing a month uses JUST_LOAD, so the observer clears the list and resets
                    // the no-more-data state for the new month.
                    mViewModel.loadRecords(TakeBusRecordLiveDataBean.JUST_LOAD, selectedMonth);
                }
            });
            pvOptions.setSelectOptions(0, 0);
            pvOptions.setCancelColor(Color.parseColor("#adadad"));
            pvOptions.setSubmitColor(getResources().getColor(app.resources.ids2.ViewResourceIds.secondId));
            pickerView = pvOptions.build();
            pickerView.setNPicker(years, months, null);
        }
        pickerView.show();
    }

    /**
     * Inserts a date header before each record whose date differs from the one before it, starting
     * from lastDate. For example, with lastDate "A" and records dated A, A, B the result is
     * record, record, header B, record, so a page that continues the previous day adds no
     * duplicate header.
     */
    private List<TakeBusRecordMultipleItem> buildItemsWithDates(String lastDate, List<TakeBusRecord> records) {
        List<TakeBusRecordMultipleItem> list = new ArrayList<>();
        if (records != null) {
            for (TakeBusRecord record : records) {
                if (!TextUtils.equals(record.getDate(), lastDate)) {
                    TakeBusRecordDateItem dateItem = new TakeBusRecordDateItem(record.getDate());
                    list.add(dateItem);
                    lastDate = dateItem.getDate();
                }
                list.add(record);
            }
        }
        return list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        ImageView titleRightIcon = getTitleRightIcon();
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setImageResource(app.resources.ids2.DrawableRes.ic_date_filter);
        titleRightIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showDatePicker();
            }
        });
        refreshLayout = findViewById(IdRes.refresh_layout);
        ClassicsHeader header = new ClassicsHeader(getApplicationContext());
        header.setBackgroundColor(getResources().getColor(ViewResourceIds.firstId));
        ClassicsFooter footer = new ClassicsFooter(getApplicationContext());
        footer.setBackgroundColor(getResources().getColor(ViewResourceIds.firstId));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadRecords(TakeBusRecordLiveDataBean.LOAD_MORE, selectedMonth);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadRecords(TakeBusRecordLiveDataBean.REFRESH, selectedMonth);
            }
        });
        emptyView = findViewById(IdRes.empty_view);
        RecyclerView recycler = findViewById(IdRes.recycler);
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(llm);
        adapter = new TakeBusRecordAdapter(this);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.loadRecords(TakeBusRecordLiveDataBean.JUST_LOAD, selectedMonth);
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getRecordLiveData().observe(this, new Observer<TakeBusRecordLiveDataBean>() {
            @Override
            public void onChanged(TakeBusRecordLiveDataBean takeBusRecordLiveDataBean) {
                switch (takeBusRecordLiveDataBean.getType()) {
                    case TakeBusRecordLiveDataBean.REFRESH:
                        adapter.clearData();
                        refreshLayout.finishRefresh();
                        adapter.replaceData(TakeBusRecordActivity.this.buildItemsWithDates(adapter.getLastDate(), takeBusRecordLiveDataBean.getRecords()));
                        break;
                    case TakeBusRecordLiveDataBean.JUST_LOAD:
                        // Clearing the no-more-data flag lets load-more work again after a
                        // previous month reached its end.
                        refreshLayout.setNoMoreData(false);
                        adapter.clearData();
                        adapter.replaceData(TakeBusRecordActivity.this.buildItemsWithDates(adapter.getLastDate(), takeBusRecordLiveDataBean.getRecords()));
                        break;
                    case TakeBusRecordLiveDataBean.LOAD_MORE:
                        // A page of 10 or more records is taken to mean more may follow. A shorter
                        // or null page, for example 7 records, ends loading with no more data.
                        if (takeBusRecordLiveDataBean.getRecords() != null && takeBusRecordLiveDataBean.getRecords().size() >= 10) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Appended rows are seeded with the adapter's last date, so a day split
                        // across pages keeps a single header.
                        adapter.addData(TakeBusRecordActivity.this.buildItemsWithDates(adapter.getLastDate(), takeBusRecordLiveDataBean.getRecords()));
                        break;
                    default:
                        break;
                }
                // Header rows count toward the item count, so the empty view shows only when there
                // are neither records nor headers.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected String getCommonTitleStr() {
        return getString(ResString.take_bus_record_title);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutRes.activity_take_bus_record;
    }
}
