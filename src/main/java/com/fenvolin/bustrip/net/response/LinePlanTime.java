/*
 * Serializable record of one plan entry: a bus number and id, a plan number, and start and end
 * times kept as strings. There are no Gson annotations, so JSON keys must match the field names.
 */
package com.fenvolin.bustrip.net.response;

import java.io.Serializable;

public class LinePlanTime implements Serializable {

    private static final long serialVersionUID = 8872187648035329841L;

    /**
     * busNo is an int here, unlike the String busNo in LineDetailBus and SearchBusInfo, so values
     * cannot move between them without conversion.
     */
    private int busNo;
    private String busId;

    private String planEndTime;

    private int planNo;

    private String planStartTime;

    public String getBusId() {
        return busId;
    }

    public int getBusNo() {
        return busNo;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public int getPlanNo() {
        return planNo;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setBusNo(int busNo) {
        this.busNo = busNo;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setPlanNo(int planNo) {
        this.planNo = planNo;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }
}
