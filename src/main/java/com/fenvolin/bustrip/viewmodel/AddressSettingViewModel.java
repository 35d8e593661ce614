/*
 * Keeps the user's frequently used places in sync with the bus service and exposes them as a
 * LiveData list. The add, update and delete calls each send a request through RxRequestUtils. On
 * success they reload the whole list and post an EventBus event so that other screens can react;
 * on failure they show the server message as a short toast through eventLiveData. loadLocationList
 * always puts a home entry first and a company entry second, and fills in placeholders when the
 * server has none. getOftenUseLocations must be called before any load completes, because it
 * creates the LiveData that loadLocationList writes to.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.resources.AppStrings;

import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressSettingViewModel extends BaseViewModel {

    /**
     * Stays null until getOftenUseLocations creates it.
     */
    private MutableLiveData<List<OftenUseLocationItem>> locationListLiveData;

    public AddressSettingViewModel(@NonNull Application application) {
        super(application);
    }


    public void addLocation(OftenUseLocationItem location) {
        // The returned disposable is kept in disposables together with the view model's other
        // requests.
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().oftenUseLocationAdd(location), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object s) {
                loadLocationList();
                notifyLocationChanged(location);
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData));

    }

    public void deleteLocation(OftenUseLocationItem location) {

        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().oftenUseLocationDelete(location.getId()), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                loadLocationList();
                // Only home and company deletions are broadcast; deleting any other type just
                // reloads the list.
                if (location.getLocationType() == OftenUseLocationItem.HOME || location.getLocationType() == OftenUseLocationItem.COMPANY) {
                    EventBus.getDefault().post(new KeyedPayload("delete_home_or_company_suc", location));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData));
    }

    public void loadLocationList() {

        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().getOftenUseLocationList(), new ResultCallback<List<OftenUseLocationItem>>() {
            @Override
            public void onSuccess(List<OftenUseLocationItem> oftenUseLocationItems) {
                List<OftenUseLocationItem> locationList = new ArrayList<>();

                // type 1 is home, type 2 is company; both always head the list
                OftenUseLocationItem homeLocation = null;
                OftenUseLocationItem companyLocation = null;
                // The loop stops early only when it meets another type after both have been found.
                // Until then, a later home or company item replaces an earlier one, and the
                // replaced item is added with the other items below.
                for (OftenUseLocationItem item : oftenUseLocationItems) {
                    if (item.getLocationType() == OftenUseLocationItem.HOME) {
                        homeLocation = item;
                    } else if (item.getLocationType() == OftenUseLocationItem.COMPANY) {
                        companyLocation = item;
                    } else if (homeLocation != null && companyLocation != null) {
                        break;
                    }
                }

                // A missing slot gets a placeholder with id -1 and the localized default name, so
                // the list always starts with exactly two fixed rows.
                if (homeLocation == null) {
                    homeLocation = new OftenUseLocationItem(1);
                    homeLocation.setId(-1);
                    homeLocation.setLocationName(getStringById(AppStrings.resIdHome));
                }

                locationList.add(homeLocation);

                if (companyLocation == null) {
                    companyLocation = new OftenUseLocationItem(2);
                    companyLocation.setId(-1);
                    companyLocation.setLocationName(getStringById(AppStrings.resIdCompany));
                }

                locationList.add(companyLocation);

                // contains leaves out the home and company items chosen above, since they are the
                // same objects; e.g. a server list of [favorite A, company C] becomes [home
                // placeholder, C, A].
                for (OftenUseLocationItem item : oftenUseLocationItems) {
                    if (!locationList.contains(item)) {
                        locationList.add(item);
                    }
                }

                locationListLiveData.setValue(locationList);


            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData));

    }

    public MutableLiveData<List<OftenUseLocationItem>> getOftenUseLocations() {
        if (locationListLiveData == null) {
            locationListLiveData = new MutableLiveData<>();

        }
        return locationListLiveData;
    }

    public void updateLocation(OftenUseLocationItem location) {
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().oftenUseLocationUpdate(location), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                loadLocationList();
                notifyLocationChanged(location);
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData));
    }

    private void notifyLocationChanged(OftenUseLocationItem location) {

        // Home, company and favorite changes all share one event key; other types post nothing.
        if (location.getLocationType() == OftenUseLocationItem.HOME || location.getLocationType() == OftenUseLocationItem.COMPANY || location.getLocationType() == OftenUseLocationItem.FAVORITE) {
            EventBus.getDefault().post(new KeyedPayload("update_home_or_company_suc", location));
        }
    }
}
