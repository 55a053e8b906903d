package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

/**
 * One recent VIP buyer shown in the VIP page's marquee.
 */
data class VipUser(
    @SerializedName("nickname") val nickname: String? = "",
    @SerializedName("orderTime") val orderTime: String? = "",
    @SerializedName("vipType") val vipType: String? = "",
    @SerializedName("avatarUrl") val avatarUrl: String? = ""
)
