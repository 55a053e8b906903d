/*
 * Groups three response lists: price options as Product items, descriptions as VipDesc entries and
 * users as VipUser items.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to an empty ArrayList when none is given.
 */
data class VipIndexResult(
    @SerializedName("priceOptions") val priceOptions: List<Product> = ArrayList(),
    @SerializedName("vipDescription") val vipDescription: List<VipDesc> = ArrayList(),
    @SerializedName("vipUsers") val vipUsers: List<VipUser> = ArrayList()
) : HttpBean()
