/*
 * Gson mapping of one JSON object that carries a line's id, name and price, one stop with its id,
 * name and coordinates, the line's start and end stops, its first and last times, and a stop
 * count. Getters and setters only store and return values, with no checks. Several fields are
 * named differently from their JSON keys, so match server payloads by the key in @SerializedName,
 * not by the field name.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteLinesRealTimeDataResponse {

    @Expose
    @SerializedName("lineId")
    private String lineId;
    @Expose
    @SerializedName("lineName")
    private String lineName;
    /**
     * Primitive doubles are left at 0.0 by Gson when the key is absent, so a missing coordinate
     * cannot be told apart from a sent 0.
     */
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("latitude")
    private double latitude;
    /**
     * JSON key stopId is stored as stationId, and stopName below is stored as stationName.
     */
    @Expose
    @SerializedName("stopId")
    private String stationId;
    @Expose
    @SerializedName("stopName")
    private String stationName;
    /**
     * JSON key nearBus lands here as an int. An absent key gives 0, the same as a sent 0.
     */
    @Expose
    @SerializedName("nearBus")
    private int stopsFromCurrentStation;
    @Expose
    @SerializedName("startStop")
    private String startStation;
    @Expose
    @SerializedName("endStop")
    private String endStation;

    /**
     * Price is kept as a String, so this class does no number parsing.
     */
    @Expose
    @SerializedName("price")
    private String price;

    /**
     * The names cross here: lastHour fills endTime and earlyHour below fills startTime.
     */
    @Expose
    @SerializedName("lastHour")
    private String endTime;

    @Expose
    @SerializedName("earlyHour")
    private String startTime;


    public String getEndStation() {
        return endStation;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPrice() {
        return price;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStopsFromCurrentStation() {
        return stopsFromCurrentStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStopsFromCurrentStation(int stopsFromCurrentStation) {
        this.stopsFromCurrentStation = stopsFromCurrentStation;
    }
}
