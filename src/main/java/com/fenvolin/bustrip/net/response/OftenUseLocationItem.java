/*
 * Serializable saved location. Its type is fixed at construction, and it also holds an id, a city
 * code and name, a location name, and latitude and longitude kept as strings.
 */
package com.fenvolin.bustrip.net.response;

import java.io.Serializable;

public class OftenUseLocationItem implements Serializable {

    /**
     * Type codes for locationType. Neither the constructor nor setLocationType checks a value
     * against them, so any int is stored.
     */
    public static final int HOME = 1;
    public static final int COMPANY = 2;
    public static final int FAVORITE = 3;

    private String cityCode;
    private String cityName;
    private int id;
    /**
     * Coordinates are strings, so they must be parsed before any numeric use. They are null until
     * set.
     */
    private String latitudeInfo;
    private String locationName;
    private int locationType;
    private String longitudeInfo;

    /**
     * This is the only constructor, so every instance has a location type from the start. The
     * other fields stay null or 0 until their setters run.
     */
    public OftenUseLocationItem(int locationType) {
        this.locationType = locationType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getId() {
        return id;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }
}
