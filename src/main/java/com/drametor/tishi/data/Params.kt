/*
 * Payment parameters that Gson reads from the JSON keys named in each SerializedName.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class Params(
        @SerializedName("appid")
        val appid: String = "",
		@SerializedName("partnerid")
        val partnerid: String = "",
        @SerializedName("prepayid")
        val prepayid: String = "",
        @SerializedName("package")
        val packageX: String = "",
        @SerializedName("noncestr")
        val noncestr: String = "",
        @SerializedName("timestamp")
        val timestamp: String = "",
        @SerializedName("sign")
        val sign: String = ""
)
