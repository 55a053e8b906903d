/*
 * Bundles user, vip and show objects with three URL strings and an ad list, each read from the
 * JSON key of the same name.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

/**
 * The three nested objects default to null, so callers must check them; the strings and the ad
 * list default to empty.
 */
data class RefreshUserResult(
    @SerializedName("user") val user: UserResult? = null,
    @SerializedName("vip") val vip: VipResult? = null,
    @SerializedName("show") val show: ShowResult? = null,
    @SerializedName("miniAppUrlScheme") val miniAppUrlScheme: String = "",
    @SerializedName("contactUrl") val contactUrl: String = "",
    @SerializedName("webUrl") val webUrl: String = "",
    @SerializedName("ads") val ads: List<AdItem> = ArrayList()
) : HttpBean()
