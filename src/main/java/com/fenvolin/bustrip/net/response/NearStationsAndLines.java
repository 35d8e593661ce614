/*
 * Row wrapper for a list with footer support. It holds a station, a line, a notice and a state
 * code, and turns the state and station into a view item type.
 */
package com.fenvolin.bustrip.net.response;

import app.bustrip.listener.RecyclerFooterListener;

public class NearStationsAndLines implements RecyclerFooterListener {

    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly without the setters.
     */
    NearByStationResponse station;
    StationLineInfo line;
    int state;
    LineNotice lineNotice;

    public StationLineInfo getLine() {
        return line;
    }

    public LineNotice getLineNotice() {
        return lineNotice;
    }

    public int getState() {
        return state;
    }

    public NearByStationResponse getStation() {
        return station;
    }

    public void setLine(StationLineInfo line) {
        this.line = line;
    }

    public void setLineNotice(LineNotice lineNotice) {
        this.lineNotice = lineNotice;
    }

    /**
     * Maps the state to a type code: state 1 with a non-null station gives 2, state 2 gives 5,
     * state 3 gives 6 and state -1 gives 4. Any other case gives 3, including state 1 with a null
     * station and the default state 0.
     */
    @Override
    public int getItemType() {
        if (station != null && state == 1) {
            return 2;
        } else if (state == 2) {
            return 5;
        } else if (state == 3) {
            return 6;
        } else if (state == -1) {
            return 4;
        }
        return 3;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStation(NearByStationResponse station) {
        this.station = station;
    }


}
