/*
 * Carries a line id and a station id for the real-time data call. Both are plain strings and stay
 * null until set.
 */
package com.fenvolin.bustrip.net.request;

import java.io.Serializable;

/**
 * One collected line at its collected station, as the real-time data call asks for it.
 */
public class FavoriteLine implements Serializable {

    private String lineId;
    private String stationId;

    public String getLineId() {
        return lineId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
