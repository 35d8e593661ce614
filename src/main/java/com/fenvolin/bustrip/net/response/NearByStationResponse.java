/*
 * Station payload that extends StationBaseInfo with two lists: the station's lines, as
 * StationLineInfo, and a list of StationCollectedLineInfo.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearByStationResponse extends StationBaseInfo {

    @Expose
    @SerializedName("lineList")
    private List<StationLineInfo> stationLines;
    /**
     * Mapped from the one-letter JSON key f, in the same short style as the keys inside
     * StationCollectedLineInfo. It is null when the key is absent.
     */
    @Expose
    @SerializedName("f")
    private List<StationCollectedLineInfo> collectedLines;

    public List<StationCollectedLineInfo> getCollectedLines() {
        return collectedLines;
    }

    public List<StationLineInfo> getStationLines() {
        return stationLines;
    }

    public void setCollectedLines(List<StationCollectedLineInfo> collectedLines) {
        this.collectedLines = collectedLines;
    }

    public void setStationLines(List<StationLineInfo> stationLines) {
        this.stationLines = stationLines;
    }
}
