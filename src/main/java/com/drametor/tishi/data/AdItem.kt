/*
 * Describes an ad entry whose imageUrl and action come from JSON keys. imageResId defaults to 0.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class AdItem(
    @SerializedName("imageUrl") val imageUrl: String = "",
    @SerializedName("action") var action: String = "",
    var imageResId: Int = 0
)
