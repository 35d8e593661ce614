/*
 * Holds a bus number, an index and a display flag; its only fields are a String and primitives, so
 * as a Serializable it can go straight into a Bundle or Intent extra.
 */
package com.fenvolin.bustrip.localbean;

import java.io.Serializable;

public class CarNoBean implements Serializable {
    private String busNo;
    private int carIndex;
    private boolean display;

    public CarNoBean(String busNo, int carIndex, boolean display) {
        this.busNo = busNo;
        this.carIndex = carIndex;
        this.display = display;
    }

    public String getBusNo() {
        return busNo;
    }

    public int getCarIndex() {
        return carIndex;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setBusNo(String mBusNo) {
        this.busNo = mBusNo;
    }

    public void setCarIndex(int mCarIndex) {
        this.carIndex = mCarIndex;
    }

    public void setDisplay(boolean mDisplay) {
        this.display = mDisplay;
    }
}
