/*
 * Holds one bus entry as text fields plus an int crowd level and a display flag, and defines an
 * ordering for sorting such entries. There are no Gson annotations, so JSON keys must match the
 * field names.
 */
package com.fenvolin.bustrip.net.response;

public class LineDetailBus implements Comparable<LineDetailBus> {
    private String arrived;
    private String busId;
    private String busNo;
    private String busOrder;
    private String busType;
    /**
     * Crowd is an int, while latitude and longitude below are kept as text, unlike the double
     * coordinates in LineDetailStation.
     */
    private int crowd;
    private String latitude;
    private String longitude;
    private boolean display;

    public String getArrived() {
        return arrived;
    }

    public String getBusId() {
        return busId;
    }

    public String getBusNo() {
        return busNo;
    }

    public String getBusOrder() {
        return busOrder;
    }

    public String getBusType() {
        return busType;
    }

    public int getCrowd() {
        return crowd;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setArrived(String arrived) {
        this.arrived = arrived;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public void setBusOrder(String busOrder) {
        this.busOrder = busOrder;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setCrowd(int crowd) {
        this.crowd = crowd;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Sorts by busOrder descending, then by arrived descending, with both parsed as integers. For
     * busOrder "5" against "3" it returns -1, so "5" sorts first. With equal busOrder, arrived "7"
     * against "2" returns -1, so "7" sorts first, and identical arrived text returns 0. Both
     * fields must hold decimal text: Integer.valueOf throws NumberFormatException otherwise, and a
     * null busOrder throws NullPointerException at equals.
     */
    @Override
    public int compareTo(LineDetailBus data) {
        if (busOrder.equals(data.getBusOrder())) {
            if (Integer.valueOf(arrived) < Integer.valueOf(data.getArrived())) {
                return 1;
            } else if (arrived.equals(data.getArrived())) {
                return 0;
            }
            return -1;
        } else {
            if (Integer.valueOf(busOrder) < Integer.valueOf(data.getBusOrder()))
                return 1;
            return -1;

        }

    }
}
