/*
 * Serializable holder of a bus number, a line name and a realLineId, all strings. The fields are
 * package-private and have no annotations, so Gson maps them by their exact field names.
 */
package com.fenvolin.bustrip.net.response;

import java.io.Serializable;

public class SearchBusInfo implements Serializable {
    String busNo;
    String lineName;
    String realLineId;

    public String getBusNo() {
        return busNo;
    }

    public String getLineName() {
        return lineName;
    }

    public String getRealLineId() {
        return realLineId;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setRealLineId(String realLineId) {
        this.realLineId = realLineId;
    }
}
