/*
 * Gson model holding two nullable strings from JSON keys remaintime and sname.
 */
package com.fenvolin.common.model

import com.google.gson.annotations.SerializedName

data class LinePreTime(
        @SerializedName("remaintime") val reMainTime: String?,
        @SerializedName("sname") val sName: String?
)
