/*
 * Supplies the collect layout to BaseVMActivity, which drives the screen with a plain
 * BaseViewModel, and initViews looks up the collect RecyclerView by its id.
 */
package com.fenvolin.me.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.base.resources.LayoutIds;
import app.base.resources.ViewIds;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;

public class CollectActivity extends BaseVMActivity<BaseViewModel> {

    @Override
    protected int getLayoutResId() {
        return LayoutIds.activityCollect;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        RecyclerView mRecycler = findViewById(ViewIds.collectRecycler);
    }
}
