/*
 * Loads the account's card list and publishes one card: the first entry whose channelId is 3, or
 * null. Null is published for a null or empty list, for no matching entry and for a failed request
 * alike. So observers get exactly one value per load and cannot tell those cases apart. Unlike the
 * sibling view models, a failure here posts no toast. getBusCardResult must be called before
 * loadBusCard completes.
 */
package com.fenvolin.me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.network.user.UserRepository;

import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;
import com.fenvolin.me.net.response.BusBaseCard;

import java.util.List;

public class MyCardPackViewModel extends BaseViewModel {

    private MutableLiveData<BusBaseCard> busCardResult;

    public MyCardPackViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadBusCard() {
        disposables.add(RxRequestUtils.request(UserRepository.getInstance().getCardList(), new ResultCallback<List<BusBaseCard>>() {
            @Override
            public void onSuccess(List<BusBaseCard> busBaseCards) {
                if (busBaseCards != null && !busBaseCards.isEmpty()) {
                    for (BusBaseCard item : busBaseCards) {
                        // With channel ids [1, 3, 3], the second entry is published. The return
                        // ends the loop, so later matches and the trailing null are skipped.
                        if (item.getChannelId() == 3) {
                            busCardResult.setValue(item);
                            return;
                        }
                    }
                    // Reached only when the list had entries but none of them matched.
                    busCardResult.setValue(null);
                } else {
                    busCardResult.setValue(null);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                busCardResult.setValue(null);
            }
        }, eventLiveData));
    }

    public MutableLiveData<BusBaseCard> getBusCardResult() {
        if (busCardResult == null) {
            busCardResult = new MutableLiveData<>();
        }
        return busCardResult;
    }
}
