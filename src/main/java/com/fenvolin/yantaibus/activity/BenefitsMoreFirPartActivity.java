/*
 * Shows one category of benefits activities taken from the intent extra "benefits_data". The
 * category's type name becomes the title and the heading, its description becomes the tips text,
 * and a help icon opens its explain URL. Its content list fills a vertical RecyclerView. initViews
 * reads activityBean, which only getDataFromIntent sets; a null bean or an empty content list
 * shows only the empty view.
 */
package com.fenvolin.yantaibus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.adapter.BenefitsAdapter;
import com.fenvolin.yantaibus.net.response.BenefitsActivityResponse;

/**
 * 福利专区，更多一类活动列表
 */
public class BenefitsMoreFirPartActivity extends BaseVMActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_benefits_more_fir_part;
    }

    private BenefitsActivityResponse.ActivityByTypeBean activityBean;

    @Override
    protected void getDataFromIntent(Intent intent) {
        // The cast throws ClassCastException if the extra holds some other Serializable type. An
        // absent extra gives null, which initViews handles.
        activityBean = (BenefitsActivityResponse.ActivityByTypeBean)
                intent.getSerializableExtra("benefits_data");
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Both early exits show ll_empty, hide rl_container and return before anything is bound,
        // so every later line can rely on a non-null bean with a non-empty content list.
        if (activityBean != null) {
            if (activityBean.getContentList() == null ||
                    activityBean.getContentList().isEmpty()) {
                findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_container).setVisibility(View.GONE);
                return;
            }
        } else {
            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_container).setVisibility(View.GONE);
            return;
        }

        // Visibility is also set explicitly on the success path, so the result does not depend on
        // the defaults in the layout file.
        findViewById(R.id.ll_empty).setVisibility(View.GONE);
        findViewById(R.id.rl_container).setVisibility(View.VISIBLE);

        setTitleStr(activityBean.getTypeName());
        TextView textView = findViewById(R.id.tv_activity_title);
        textView.setText(activityBean.getTypeName());

        ImageView iv_help = findViewById(R.id.iv_help);
        // The listener reads activityBean's explain URL at click time, not when it is attached.
        // DebouncedClickListener passes clicks on to onSingleClick.
        iv_help.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                NavigationUtils.openWebView(BenefitsMoreFirPartActivity.this,
                        activityBean.getExplainUrl());
            }
        });
        TextView tv_tips = findViewById(R.id.tv_tips);
        tv_tips.setText(activityBean.getDescription());
        RecyclerView recyclerView = findViewById(R.id.rv_benefits);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        BenefitsAdapter adapter = new BenefitsAdapter(this);
        // The adapter receives the same list that the emptiness check above verified.
        adapter.setData(activityBean.getContentList());
        recyclerView.setAdapter(adapter);
    }
}
