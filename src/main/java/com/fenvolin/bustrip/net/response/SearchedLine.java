/*
 * Gson-mapped line summary that also serves as a list row of item type 7. It holds a line id and
 * name, first and last times, start and end stops and a price, all as strings. LineDetailLine
 * extends this class, so any field or key change here also changes that payload.
 */
package com.fenvolin.bustrip.net.response;

import app.bustrip.listener.RecyclerItemListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchedLine implements RecyclerItemListener {
    /**
     * Fixed code 7, which differs from SearchedStation's 8 and from every code
     * NearStationsAndLines returns, so a list can tell these rows apart.
     */
    @Override
    public int getItemType() {
        return 7;
    }

    @Expose
    @SerializedName("lineId")
    private String lineId;

    /**
     * JSON key lineName is stored as lineNum, and earlyHour and lastHour below become startTime
     * and endTime. FavoriteLinesRealTimeDataResponse maps the same keys to lineName, startTime and
     * endTime.
     */
    @Expose
    @SerializedName("lineName")
    private String lineNum;

    @Expose
    @SerializedName("earlyHour")
    private String startTime;

    @Expose
    @SerializedName("lastHour")
    private String endTime;

    @Expose
    @SerializedName("startStop")
    private String startStation;

    @Expose
    @SerializedName("endStop")
    private String endStation;

    @Expose
    @SerializedName("price")
    private String price;

    public String getEndStation() {
        return endStation;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineNum() {
        return lineNum;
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

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineNum(String lineNum) {
        this.lineNum = lineNum;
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
}
