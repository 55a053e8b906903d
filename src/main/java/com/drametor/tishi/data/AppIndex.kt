/*
 * Holds JSON-mapped app settings returned as an HttpBean. Every field has a default, so a key
 * missing from the response keeps the value shown here.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class AppIndex(
    @SerializedName("isBlocked") val isBlocked: Boolean = false,
    @SerializedName("isSupportAi") val isSupportAi: Boolean = true,
    @SerializedName("isHiddenWatermark") val isHiddenWatermark: Boolean = false,
    @SerializedName("aiPlatform") val aiPlatform: String = "t",
    @SerializedName("oneAiMaxTime") val oneAiMaxTime: Int = 30,
    @SerializedName("helpUrl") val helpUrl: String = "",
    @SerializedName("userPrivacyUrl") val userPrivacyUrl: String = "",
    @SerializedName("servicePrivacyUrl") val servicePrivacyUrl: String = "",
    @SerializedName("latestApp") val latestApp: LatestApp? = null,
    @SerializedName("shareApp") val shareApp: ShareApp? = null,
) : HttpBean()
