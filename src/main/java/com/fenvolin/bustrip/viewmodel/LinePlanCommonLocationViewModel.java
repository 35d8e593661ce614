/*
 * Keeps the route planner's origin, transfer, home and company locations in lazily created
 * LiveData and syncs saved often-used locations with the trip service. loadOftenUseLocations fills
 * the home and company holders from the server list, and saveOftenUseLocation sends one item to
 * the server and announces home or company changes over EventBus. The origin holder starts with a
 * my-location entry, while the other three hold null until set or loaded.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.resources.Strings;

import com.fenvolin.bustrip.localbean.TranferStationEntity;
import com.fenvolin.bustrip.net.BusTripServiceImpl;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.common.app.BaseAppEventAction;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.app.AppEvent;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.net.ResultCallback;
import com.fenvolin.common.utils.RxRequestUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LinePlanCommonLocationViewModel extends BaseViewModel {
    /**
     * 起点位置
     */
    private MutableLiveData<TranferStationEntity> originStation;

    /**
     * Transfer point chosen for the plan; null until setTransferStation is called.
     */
    private MutableLiveData<TranferStationEntity> transferStation;

    private MutableLiveData<OftenUseLocationItem> homeLocation;

    private MutableLiveData<OftenUseLocationItem> companyLocation;


    public LinePlanCommonLocationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the item to the server; on success only HOME and COMPANY items are posted on the
     * default EventBus under the key "update_home_or_company_suc", and other types are saved
     * without notice. The local home and company holders are not updated here. A failure shows the
     * server message as a short toast.
     */
    public void saveOftenUseLocation(OftenUseLocationItem item) {
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance()
                .oftenUseLocationAdd(item), new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
                if (item.getLocationType() == OftenUseLocationItem.HOME || item.getLocationType() == OftenUseLocationItem.COMPANY) {
                    EventBus.getDefault().post(new KeyedPayload("update_home_or_company_suc", item));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
            }
        }, eventLiveData, true));
    }

    /**
     * These getters go through the lazy LiveData accessors, so they return null rather than
     * throwing before any value exists.
     */
    public OftenUseLocationItem getCompanyLocation() {
        return companyLocationLiveData().getValue();
    }


    public TranferStationEntity getTransferStation() {
        return transferStationLiveData().getValue();
    }

    public OftenUseLocationItem getHomeLocation() {
        return homeLocationLiveData().getValue();
    }

    /**
     * Sorts the server list by type: a HOME item goes to the home holder and a COMPANY item to the
     * company holder, and other types are ignored. With several items of one type the last one
     * wins, and holders are not cleared when the list lacks a type.
     */
    public void loadOftenUseLocations() {
        disposables.add(RxRequestUtils.request(BusTripServiceImpl.getInstance().getOftenUseLocationList(),
                new ResultCallback<List<OftenUseLocationItem>>() {
                    @Override
                    public void onSuccess(List<OftenUseLocationItem> locations) {
                        for (OftenUseLocationItem item : locations) {
                            if (item.getLocationType() == OftenUseLocationItem.HOME) {
                                homeLocationLiveData().setValue(item);
                            } else if (item.getLocationType() == OftenUseLocationItem.COMPANY) {
                                companyLocationLiveData().setValue(item);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        eventLiveData.setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, msg));
                    }
                }, eventLiveData,false));
    }


    public TranferStationEntity getOriginStation() {
        return originStationLiveData().getValue();
    }

    public MutableLiveData<OftenUseLocationItem> companyLocationLiveData() {
        if (companyLocation == null) {
            companyLocation = new MutableLiveData<>();
        }
        return companyLocation;
    }

    public MutableLiveData<TranferStationEntity> transferStationLiveData() {
        if (transferStation == null) {
            transferStation = new MutableLiveData<>();
        }
        return transferStation;
    }

    public MutableLiveData<OftenUseLocationItem> homeLocationLiveData() {
        if (homeLocation == null) {
            homeLocation = new MutableLiveData<>();
        }
        return homeLocation;
    }

    /**
     * On first access the origin defaults to a MY_LOCATION entry named from the
     * default_origin_name string, and getOriginStation returns that default until a caller sets
     * another value.
     */
    public MutableLiveData<TranferStationEntity> originStationLiveData() {
        if (originStation == null) {
            TranferStationEntity origin = new TranferStationEntity(TranferStationEntity.MY_LOCATION);
            origin.setAddressName(getApplication().getString(Strings.default_origin_name));
            originStation = new MutableLiveData<>();
            originStation.setValue(origin);
        }
        return originStation;
    }


    /**
     * The setters use setValue, so they must run on the main thread, and observers receive the new
     * value at once.
     */
    public void setCompanyLocation(OftenUseLocationItem companyLocation1) {
        this.companyLocationLiveData()
                .setValue(companyLocation1);
    }

    public void setTransferStation(TranferStationEntity tranferStationEntity) {
        this.transferStationLiveData()
                .setValue(tranferStationEntity);
    }

    public void setHomeLocation(OftenUseLocationItem homeLocation1) {
        this.homeLocationLiveData()
                .setValue(homeLocation1);
    }

    public void setOriginStation(TranferStationEntity originStation1) {
        this.originStationLiveData()
                .setValue(originStation1);
    }
}
