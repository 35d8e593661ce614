/*
 * Holds one bus line's arrival data at a station for its two directions, positive and negative, as
 * Gson fills it from JSON through the @SerializedName/@Expose fields. Each direction has a line
 * id, a next station, an end station and a stop count. hasPositiveDir and hasNegativeDir tell
 * which directions are present. getInternalStationsParams turns a stop count into the display text
 * and text color that the UI reads back from a map by key.
 */
package com.fenvolin.bustrip.net.response;

import android.content.Context;
import android.text.TextUtils;

import app.bustrip.res.StringResources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class StationLineInfo {
    @SerializedName("lineName")
    @Expose
    private String lineName;
    @SerializedName("lineNotice")
    @Expose
    private LineNotice lineNotice;
    @SerializedName("negativeEndStationName")
    @Expose
    private String negativeEndStationName;
    @SerializedName("negativeLineId")
    @Expose
    private String negativeLineId;
    @SerializedName("negativeNextStationName")
    @Expose
    private String negativeNextStationName;
    @SerializedName("negativeStopsFromCurrentStation")
    @Expose
    private Integer negativeStopsFromCurrentStation;
    @SerializedName("positiveEndStationName")
    @Expose
    private String positiveEndStationName;
    @SerializedName("positiveLineId")
    @Expose
    private String positiveLineId;
    @SerializedName("positiveNextStationName")
    @Expose
    private String positiveNextStationName;
    @SerializedName("positiveStopsFromCurrentStation")
    @Expose
    private Integer positiveStopsFromCurrentStation;

    /**
     * Returns a map with exactly the keys "internal_stations_info" and "text_color". The argument
     * shadows the field of the same name, so only the passed value is read, and a caller can pass
     * either direction's count.
     */
    public Map<String, String> getInternalStationsParams(Integer positiveStopsFromCurrentStation) {
        Map<String, String> internal = new HashMap<>();
        // The application context is needed only to resolve the string resources below.
        Context context = AppHelper.getApplication();

        // Dark default color, kept for positive counts, -3 and -2, and changed only for -1 and 0.
        String value = "#313131";

        // A null count returns fixed no-data text with the default color and never reads any
        // resources.
        if (null == positiveStopsFromCurrentStation) {
            internal.put("internal_stations_info", "暂无数据");
            internal.put("text_color", value);
            return internal;
        }

        String data = "";
        // Any positive count is formatted into the stopsAway string, e.g. 3 is passed as the
        // format argument.
        if (positiveStopsFromCurrentStation > 0) {
            data = context.getString(StringResources.stopsAway, positiveStopsFromCurrentStation);
        } else {
            // Only -3, -2, -1 and 0 have cases. Any other negative value, e.g. -5, leaves data as
            // "" with the default color.
            switch (positiveStopsFromCurrentStation) {
                case -3:
                    data = context.getString(StringResources.noData);
                    break;
                case -2:
                    data = context.getString(StringResources.notDeparted);
                    break;
                case -1:
                    data = context.getString(StringResources.arrivingSoon);
                    // "Arriving soon" and "arrived" share the orange highlight color.
                    value = "#FE6D12";
                    break;
                case 0:
                    data = context.getString(StringResources.arrived);
                    value = "#FE6D12";
                    break;
            }
        }
        internal.put("internal_stations_info", data);
        internal.put("text_color", value);
        return internal;
    }

    public String getLineName() {
        return lineName;
    }

    public LineNotice getLineNotice() {
        return lineNotice;
    }

    public String getNegativeEndStationName() {
        return negativeEndStationName;
    }

    public String getNegativeLineId() {
        return negativeLineId;
    }

    public String getNegativeNextStationName() {
        return negativeNextStationName;
    }

    public Integer getNegativeStopsFromCurrentStation() {
        return negativeStopsFromCurrentStation;
    }

    public String getPositiveEndStationName() {
        return positiveEndStationName;
    }

    public String getPositiveLineId() {
        return positiveLineId;
    }

    public String getPositiveNextStationName() {
        return positiveNextStationName;
    }

    public Integer getPositiveStopsFromCurrentStation() {
        return positiveStopsFromCurrentStation;
    }


    /**
     * TextUtils.isEmpty treats null as empty, so a direction counts as present only when its line
     * id is non-null and non-blank-length.
     */
    public boolean hasNegativeDir() {
        return !TextUtils.isEmpty(negativeLineId);
    }

    public boolean hasPositiveDir() {
        return !TextUtils.isEmpty(positiveLineId);
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineNotice(LineNotice lineNotice) {
        this.lineNotice = lineNotice;
    }

    public void setNegativeEndStationName(String negativeEndStationName) {
        this.negativeEndStationName = negativeEndStationName;
    }

    public void setNegativeLineId(String negativeLineId) {
        this.negativeLineId = negativeLineId;
    }

    public void setNegativeNextStationName(String negativeNextStationName) {
        this.negativeNextStationName = negativeNextStationName;
    }

    public void setNegativeStopsFromCurrentStation(Integer negativeStopsFromCurrentStation) {
        this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
    }

    public void setPositiveEndStationName(String positiveEndStationName) {
        this.positiveEndStationName = positiveEndStationName;
    }

    public void setPositiveLineId(String positiveLineId) {
        this.positiveLineId = positiveLineId;
    }

    public void setPositiveNextStationName(String positiveNextStationName) {
        this.positiveNextStationName = positiveNextStationName;
    }

    public void setPositiveStopsFromCurrentStation(Integer positiveStopsFromCurrentStation) {
        this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
    }
}
