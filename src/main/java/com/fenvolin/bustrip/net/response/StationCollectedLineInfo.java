/*
 * Gson mapping of one line entry that uses short one- or two-letter JSON keys, each stored under a
 * descriptive field name. Every value is a string except the stop count. NearByStationResponse
 * reads a list of these from its key f.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationCollectedLineInfo {

    /**
     * Key map: i is the id, n the name, e and s the end and start stop names, ns the next stop
     * name and p the price.
     */
    @Expose
    @SerializedName("i")
    private String lineId;

    @Expose
    @SerializedName("n")
    private String lineName;

    /**
     * Boxed Integer from key b, so it is null when the key is missing. Unboxing it to an int
     * without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("b")
    private Integer stopsFromCurrentStation;

    @Expose
    @SerializedName("e")
    private String endStationName;
    @Expose
    @SerializedName("s")
    private String startStationName;

    @Expose
    @SerializedName("ns")
    private String nextStationName;

    @Expose
    @SerializedName("p")
    private String price;

    /**
     * Key t2 fills lastBusTime and t1 below fills firstBusTime.
     */
    @Expose
    @SerializedName("t2")
    private String lastBusTime;

    @Expose
    @SerializedName("t1")
    private String firstBusTime;

    public String getEndStationName() {
        return endStationName;
    }

    public String getFirstBusTime() {
        return firstBusTime;
    }

    public String getLastBusTime() {
        return lastBusTime;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getNextStationName() {
        return nextStationName;
    }

    public String getPrice() {
        return price;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public Integer getStopsFromCurrentStation() {
        return stopsFromCurrentStation;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setFirstBusTime(String firstBusTime) {
        this.firstBusTime = firstBusTime;
    }

    public void setLastBusTime(String lastBusTime) {
        this.lastBusTime = lastBusTime;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNextStationName(String nextStationName) {
        this.nextStationName = nextStationName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setStopsFromCurrentStation(Integer stopsFromCurrentStation) {
        this.stopsFromCurrentStation = stopsFromCurrentStation;
    }
}
