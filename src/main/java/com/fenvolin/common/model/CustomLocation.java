/*
 * Plain holder for one location fix, with no checks in any setter. Strings stay null until set,
 * and both coordinates read 0.0 until set, which is the same as a real fix at 0,0, so callers
 * cannot tell an unset position from that one. Serializable sends every field, nulls included,
 * through standard Java serialization.
 */
package com.fenvolin.common.model;

import java.io.Serializable;

/**
 * One location fix as the app keeps it, filled by LocationHelper from the location service.
 */
public class CustomLocation implements Serializable {

    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String address;
    /**
     * Nothing here checks that latitude or longitude lie within any range.
     */
    private double latitude;
    private double longitude;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
