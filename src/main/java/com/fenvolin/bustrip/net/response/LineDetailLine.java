/*
 * Line record for a line-detail payload: all of SearchedLine's fields plus the direction key,
 * stored as reverseId, and a currentTime string. It inherits the fixed item type 7 from
 * SearchedLine.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LineDetailLine extends SearchedLine {

    @Expose
    @SerializedName("direction")
    private String reverseId;

    @Expose
    @SerializedName("currentTime")
    private String currentTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public String getReverseId() {
        return reverseId;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setReverseId(String reverseId) {
        this.reverseId = reverseId;
    }
}
