/*
 * Holds content, icon and title strings from JSON, each nullable and defaulting to empty.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class VipDesc(
    @SerializedName("content") val content: String? = "",
    @SerializedName("icon") val icon: String? = "",
    @SerializedName("title") val title: String? = ""
)
