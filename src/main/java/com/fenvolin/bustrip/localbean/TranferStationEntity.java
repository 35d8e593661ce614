/*
 * Describes a start or end point for a route search by its type, display name and coordinates.
 */
package com.fenvolin.bustrip.localbean;

import com.amap.api.maps.model.LatLng;

/**
 * 搜索起终点搜索对像
 */
public class TranferStationEntity {
    private int type;
    private String addressName;
    private LatLng latLng;
    public static final int MY_LOCATION =1;
    public static final int OTHER =2;

    /**
     * Only MY_LOCATION gets a preset name; for any other type the name and coordinates stay null
     * until they are set, and a later setType does not change the name.
     */
    public TranferStationEntity(int type) {
        this.type = type;
        if (type == MY_LOCATION) {
            addressName = "我的位置";
        }
    }

    public String getAddressName() {
        return addressName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getType() {
        return type;
    }

    public void setAddressName(String mAddressName) {
        this.addressName = mAddressName;
    }

    public void setLatLng(LatLng mLatLng) {
        this.latLng = mLatLng;
    }

    public void setType(int mType) {
        this.type = mType;
    }
}
