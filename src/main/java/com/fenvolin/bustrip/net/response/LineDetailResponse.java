/*
 * Gson mapping of a line-detail payload that bundles a list of LineDetailBus entries, a
 * LineDetailLine, an optional LineNotice and a list of LineDetailStation stops.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineDetailResponse {

    @SerializedName("lineBusDtoList")
    private List<LineDetailBus> busInfoList;
    @SerializedName("lineDetailBaseDto")
    private LineDetailLine line;
    @Expose
    @SerializedName("lineNotice")
    private LineNotice lineNotice;
    @SerializedName("stopDetailList")
    private List<LineDetailStation> stations;

    /**
     * The accessors are named busInfo, while the field is busInfoList and the JSON key is
     * lineBusDtoList. The getter returns the list as stored, which may be null.
     */
    public List<LineDetailBus> getBusInfo() {
        return busInfoList;
    }

    public LineDetailLine getLine() {
        return line;
    }

    public LineNotice getLineNotice() {
        return lineNotice;
    }

    public List<LineDetailStation> getStations() {
        return stations;
    }

    public void setBusInfo(List<LineDetailBus> busInfo) {
        busInfoList = busInfo;
    }

    public void setLine(LineDetailLine line) {
        this.line = line;
    }

    public void setLineNotice(LineNotice lineNotice) {
        this.lineNotice = lineNotice;
    }

    public void setStations(List<LineDetailStation> stations) {
        this.stations = stations;
    }
}
