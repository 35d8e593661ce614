/*
 * Carries a new often-used place. The type is an int, the name, coordinates and city are strings,
 * and every field defaults to 0 or null until its setter runs.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Body of saving a new often-used place (home or company).
 */
public class OftenUseLocationSaveRequestBody extends CommonRequestBody {

    /**
     * The code gives no meaning to particular values. Use the same numbers the server expects.
     */
    private int locationType;
    private String locationName;
    /**
     * Latitude and longitude are strings, so the caller picks the number format before setting
     * them.
     */
    private String latitudeInfo;
    private String longitudeInfo;
    private String cityCode;
    private String cityName;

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
