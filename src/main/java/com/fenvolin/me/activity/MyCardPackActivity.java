/*
 * Shows the user's bus card: initData asks the ViewModel to load it, and the observer set up in
 * registerLiveData hides the busCardLayout section on the first non-null result. It then inflates
 * a card view from a ViewStub and writes the card number into it, reusing that view for later
 * results. Tapping the card opens main tab 2.
 */
package com.fenvolin.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.Strings;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.me.net.response.BusBaseCard;
import com.fenvolin.me.viewmodel.MyCardPackViewModel;

@Deprecated
public class MyCardPackActivity extends BaseVMActivity<MyCardPackViewModel> {

    /**
     * The busCardLayout section, hidden as soon as a card arrives.
     */
    private View emptyView;
    /**
     * Null until the stub is inflated, so it also marks whether inflation already happened.
     */
    private TextView cardNoText;


    @Override
    protected String getCommonTitleStr() {
        return getString(Strings.myCardPackTitle);
    }

    @Override
    protected int getLayoutResId() {
        return Layouts.activityMyCardPack;
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.loadBusCard();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Both sections include a layout with a sectionTitle view, so each title is set through
        // its own container.
        emptyView = findViewById(Ids.busCardLayout);
        ((TextView) emptyView.findViewById(Ids.sectionTitle)).setText(Strings.busCardLabel);
        ((TextView) findViewById(Ids.moreCardLayout).findViewById(Ids.sectionTitle)).setText(Strings.moreCardLabel);
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();

        mViewModel.getBusCardResult().observe(this, new Observer<BusBaseCard>() {
            @Override
            public void onChanged(BusBaseCard busBaseCard) {
                // A null result leaves the current views as they are.
                if (busBaseCard != null) {
                    emptyView.setVisibility(View.GONE);
                    // A ViewStub can be inflated only once and is replaced in the hierarchy, so
                    // later results reuse cardNoText instead of looking up the stub again.
                    if (cardNoText == null) {
                        ViewStub densityView = findViewById(Ids.cardStub);
                        // DebouncedClickListener filters rapid repeat taps before onSingleClick
                        // opens tab 2.
                        densityView.inflate().setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                NavigationUtils.openMainTab(MyCardPackActivity.this, 2);
                            }
                        });
                        cardNoText = findViewById(Ids.cardNoText);
                    }
                    cardNoText.setText(getString(Strings.cardNoFormat, busBaseCard.getCardNo()));
                }
            }
        });
    }
}
