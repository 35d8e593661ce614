/*
 * Holds a station's id, name and coordinates as Gson reads them. Nearby and searched station
 * results reuse it, and it is Serializable so it can travel in a Bundle or Intent.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A station's id, name and position, shared by the nearby and searched stations.
 */
public class StationBaseInfo implements Serializable {

    @Expose
    @SerializedName("stationId")
    private String stationId;

    @Expose
    @SerializedName("stationName")
    private String stationName;

    /**
     * A primitive double, so a missing latitude key reads as 0.0 rather than null. Callers cannot
     * tell an absent position from a real zero.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude;

    /**
     * Defaults to 0.0 when the JSON omits longitude, just as latitude does.
     */
    @Expose
    @SerializedName("longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
