/*
 * Card-pack screen. initData shows a loading indicator and asks CardPackViewModel to load the
 * cards, and pull-to-refresh repeats the same request. registerLiveData passes every emission of
 * getCardData to CardPackAdapter. Both load paths finish in the same observer, which hides the
 * loading indicator and ends the refresh animation each time.
 */
package com.fenvolin.yantaibus.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.model.BaseCardItemData;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.adapter.CardPackAdapter;
import com.fenvolin.yantaibus.viewmodel.CardPackViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 卡包
 */
public class CardPackActivity extends BaseVMActivity<CardPackViewModel> {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_pack;
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView cardList;
    private CardPackAdapter adapter;

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        mViewModel.loadCardPack();
    }

    @Override
    protected String getCommonTitleStr() {
        return "卡包";
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.sr_refresh);
        cardList = findViewById(R.id.rv_card_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadCardPack();
            }
        });
        // Only refresh is enabled. loadCardPack takes no page argument, so each pull reloads the
        // whole card pack rather than appending to it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(layoutManager);
        adapter = new CardPackAdapter(this);
        cardList.setAdapter(adapter);
    }

    @Override
    protected void registerLiveData() {
        mViewModel.getCardData().observe(this, new Observer<List<BaseCardItemData>>() {
            @Override
            public void onChanged(List<BaseCardItemData> itemData) {
                // Both calls run on every emission: hideLoading also runs after a pull that never
                // showed the loader, and finishRefresh also runs after the first load when no
                // refresh is active.
                hideLoading();
                refreshLayout.finishRefresh();
                adapter.setData(itemData);
                // A full notifyDataSetChanged follows setData, which redraws every row whatever
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
