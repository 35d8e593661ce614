/*
 * Line summary decoded by Gson from JSON and made Parcelable so it can be passed between Android
 * components. The parcel constructor reads fields in the same order that writeToParcel writes
 * them: seven strings, then status as a boxed value. CREATOR rebuilds instances from that order.
 */
package com.fenvolin.yantaibus.net.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LineInfoResponse(
    @SerializedName("cityCode") val cityCode: String?,
    @SerializedName("earlyHour") val earlyHour: String?,
    @SerializedName("endStop") val endStop: String? = "",
    @SerializedName("lastHour") val lastHour: String?,
    @SerializedName("lineId") val lineId: String?,
    @SerializedName("lineName") val lineName: String?,
    @SerializedName("startStop") val startStop: String? = "",
    @SerializedName("status") val status: Int?
) : Parcelable {
    /**
     * All seven fields are strings, so swapping two reads or writes would not fail and would
     * silently put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityCode)
        parcel.writeString(earlyHour)
        parcel.writeString(endStop)
        parcel.writeString(lastHour)
        parcel.writeString(lineId)
        parcel.writeString(lineName)
        parcel.writeString(startStop)
        // writeValue rather than writeInt lets a null status survive, and readValue then gives
        // back null or an Int.
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineInfoResponse> {
        override fun createFromParcel(parcel: Parcel): LineInfoResponse {
            return LineInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<LineInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

}
