/*
 * Gson model of a station-detail reply: the JSON key lineList fills lines, which stays null rather
 * than empty when the reply lacks that key.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lines that serve one station, with their next buses.
 */
public class StationDetailResponse {

    @Expose
    @SerializedName("lineList")
    private List<StationLineInfo> lines;

    public List<StationLineInfo> getLines() {
        return lines;
    }

    public void setLines(List<StationLineInfo> lines) {
        this.lines = lines;
    }
}
