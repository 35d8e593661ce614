/*
 * Room row for a line that a user collected at a particular station, also used as a Gson model
 * whose serialized names differ from some field names, such as id and lineNo.
 */
package com.fenvolin.bustrip.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The key is the pair of lineId and collectionStationId, so one line collected at two stations
 * makes two rows, while the same pair again collides with the existing row.
 */
@Entity(tableName = "collected_line_table", primaryKeys = {"lineId", "collectionStationId"})
public class CollectedLine {

    // remoteId and lineId carry no @Expose, and neither do price and lineName, so a Gson built
    // with excludeFieldsWithoutExposeAnnotation skips all four.
    @SerializedName("id")
    public int remoteId;

    @SerializedName("lineNo")
    @NonNull
    public String lineId;

    public String price;

    public String lineName;

    @Expose
    @SerializedName("createTime")
    public String createTime;              //创建时间

    @Expose
    @SerializedName("updateTime")
    public String updateTime;              //更新时间

    @Expose
    @SerializedName("status")
    public int status;              //状态

    @Expose
    @SerializedName("startBusStation")
    public String startBusStation;              //起始站

    @Expose
    @SerializedName("endBusStation")
    public String endBusStation;              //终点站

    @Expose
    @SerializedName("loginAccountId")
    public String loginAccountId;               //登录账号ID

    @Expose
    @SerializedName("loginName")
    public String loginName;               //登录账号

    @Expose
    @SerializedName("remind")
    public int remind;              //是否提醒

    @Expose
    @SerializedName("longitudeInfo")
    public String longitudeInfo;               //经度

    @Expose
    @SerializedName("latitudeInfo")
    public String latitudeInfo;               //纬度

    @Expose
    @SerializedName("collectionStationId")
    @NonNull
    public String collectionStationId;              //收藏的站点Id

    @Expose
    @SerializedName("collectionStation")
    public String collectionStation;              //收藏的站点名称

    @Expose
    @SerializedName("appKey")
    public String appKey;

}
