package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Body of changing a saved often-used place; id picks the record.
 */
public class OftenUseLocationUpdateRequestBody extends CommonRequestBody {

    private int id;
    private int locationType;
    private String locationName;
    private String latitudeInfo;
    private String longitudeInfo;
    private String cityCode;
    private String cityName;

    public int getId() {
        return id;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
