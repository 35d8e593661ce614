/*
 * Turns a chosen map point into a place. reverseGeocode sends an AMap reverse-geocode query, and
 * onRegeocodeSearched publishes the first nearby POI to poiItem. onPoiSearched publishes the first
 * POI of a keyword search in the same way. Failed or empty lookups publish nothing, so observers
 * keep the previous value. getPoiItem must be called before a callback fires, since both callbacks
 * use the field directly.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.common.app.BaseViewModel;

public class SelectMapPointViewModel extends BaseViewModel implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * Stays null if constructing the GeocodeSearch threw AMapException.
     */
    private GeocodeSearch reverseGeocode;
    private MutableLiveData<PoiItem> poiItem;

    public SelectMapPointViewModel(@NonNull Application application) {
        super(application);
        try {
            reverseGeocode = new GeocodeSearch(application);
            reverseGeocode.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public void reverseGeocode(LatLonPoint latLonPoint) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // "all" asks for extended results, including the nearby POI list that onRegeocodeSearched
        // reads.
        query.setExtensions("all");
        reverseGeocode.getFromLocationAsyn(query);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Each nested check must pass before a value is posted; a failure code, missing query or
        // empty list leaves poiItem unchanged.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                    poiItem.setValue(poiResult.getPois().get(0));
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A formatted address and at least one nearby POI are both required, and the first POI
            // in the returned list is the one chosen.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getPois() != null && !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                poiItem.setValue(regeocodeResult.getRegeocodeAddress().getPois().get(0));
            }
        } else {
            // Only the error code is logged; observers get no value for a failed lookup.
            Log.e("nick", "error code is " + rCode);
        }
    }

    public MutableLiveData<PoiItem> getPoiItem() {
        if (poiItem == null) {
            poiItem = new MutableLiveData<>();
        }
        return poiItem;
    }
}
