/*
 * Holds nullable createdAt and type strings and an isVipExpired flag, defaulting to empty or
 * false.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class VipResult(
    @SerializedName("createdAt") val createdAt: String? = "",
    @SerializedName("isVipExpired") val isVipExpired: Boolean? = false,
    @SerializedName("type") val type: String? = ""
)
