/*
 * Serializable Gson mapping of one JSON object holding an enable flag, an rid, a city code, a line
 * name and a list of CustomBusItem points. The getters and setters only store and return these
 * values.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetByRidData implements Serializable {

    /**
     * This is a boxed Boolean, so it is null when the key is missing. Unboxing it into a boolean
     * without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("rid")
    private String rid;
    @Expose
    @SerializedName("cityCode")
    private String cityCode;
    @Expose
    @SerializedName("lineName")
    private String lineName;
    /**
     * Holds the list Gson builds for the points key, or null if the key is missing.
     */
    @Expose
    @SerializedName("points")
    private List<CustomBusItem> points;

    public String getCityCode() {
        return cityCode;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getLineName() {
        return lineName;
    }

    public List<CustomBusItem> getPoints() {
        return points;
    }

    public String getRid() {
        return rid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setPoints(List<CustomBusItem> points) {
        this.points = points;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
