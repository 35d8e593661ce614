/*
 * A screen built on the base activity: it supplies the title text and the layout, and it shows
 * whatever that layout holds.
 */
package com.fenvolin.me.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.yantaibus.R;

/**
 * The permissions the app asks for and what each is used for, opened from AboutActivity.
 */
public class AuthorityListActivity extends BaseVMActivity<BaseViewModel> {

    @Override
    protected String getCommonTitleStr() {
        return getString(R.string.me_authority_list_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authority_list;
    }

    /**
     * No view needs setting up in code.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }
}
