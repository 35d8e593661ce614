/*
 * Serializable model of one stop on a line. Gson fills the @Expose fields: crowd, coordinates,
 * description, order, id and name. The unannotated fields, such as the arrived and leaved counts,
 * their CarNoBean lists, bus types, nearest, passed and preTime, are set through setters or
 * matched by exact field name. Order is stored as an int but read and written as a String.
 * getPreTime returns display text built from the stored value, not the raw value.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.bustrip.localbean.CarNoBean;

import java.io.Serializable;
import java.util.List;

public class LineDetailStation implements Serializable {

    private int arrivedBusNum;

    private List<CarNoBean> busNoListArrived;
    private List<CarNoBean> busNoListLeaved;

    private String busTypeArrived;
    private String busTypeLeaved;
    @Expose
    @SerializedName("crowd")
    private int crowd;
    @Expose
    @SerializedName("latitude")
    private double latitude;
    private int leavedBusNum;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("stopDesc")
    private String description;
    private boolean nearest;
    /**
     * JSON key stopNo arrives as an int; getOrder and setOrder convert it to and from a String.
     */
    @Expose
    @SerializedName("stopNo")
    private int order;
    private boolean passed;
    private String preTime;
    @Expose
    @SerializedName("stopId")
    private String stationId;
    @Expose
    @SerializedName("stopName")
    private String stationName;

    public int getArrivedBusNum() {
        return arrivedBusNum;
    }

    public List<CarNoBean> getBusNoListArrived() {
        return busNoListArrived;
    }

    public List<CarNoBean> getBusNoListLeaved() {
        return busNoListLeaved;
    }

    public String getBusTypeArrived() {
        return busTypeArrived;
    }

    public String getBusTypeLeaved() {
        return busTypeLeaved;
    }

    public int getCrowd() {
        return crowd;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLeavedBusNum() {
        return leavedBusNum;
    }

    /**
     * Returns a Double autoboxed from the primitive field, so it is never null. getLatitude
     * returns a primitive instead.
     */
    public Double getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses String.valueOf on the int, so an order that was never set reads as "0".
     */
    public String getOrder() {
        return String.valueOf(order);
    }

    /**
     * Returns a fixed prefix joined to preTime only when preTime is non-null, non-empty and does
     * not contain a certain marker text. Otherwise it returns an empty string, never null. For
     * example, a stored "5" comes back with the prefix in front, while null, "" or any value
     * containing the marker gives "".
     */
    public String getPreTime() {
        if (preTime != null && !preTime.isEmpty() && !preTime.contains("即将"))
            return "预计" + preTime;
        return "";
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public boolean isNearest() {
        return nearest;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setArrivedBusNum(int arrivedBusNum) {
        this.arrivedBusNum = arrivedBusNum;
    }

    public void setBusNoListArrived(List<CarNoBean> busNoListArrived) {
        this.busNoListArrived = busNoListArrived;
    }

    public void setBusNoListLeaved(List<CarNoBean> busNoListLeaved) {
        this.busNoListLeaved = busNoListLeaved;
    }

    public void setBusTypeArrived(String busTypeArrived) {
        this.busTypeArrived = busTypeArrived;
    }

    public void setBusTypeLeaved(String busTypeLeaved) {
        this.busTypeLeaved = busTypeLeaved;
    }

    public void setCrowd(int crowd) {
        this.crowd = crowd;
    }

    /**
     * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
     * NullPointerException. setLongitude behaves the same way.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLeavedBusNum(int leavedBusNum) {
        this.leavedBusNum = leavedBusNum;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNearest(boolean nearest) {
        this.nearest = nearest;
    }

    /**
     * Parses with Integer.parseInt, so null, empty or non-numeric text throws
     * NumberFormatException and leaves order unchanged. A value of "12" stores 12, and getOrder
     * then returns "12".
     */
    public void setOrder(String order) {
        this.order = Integer.parseInt(order);
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setPreTime(String preTime) {
        this.preTime = preTime;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
