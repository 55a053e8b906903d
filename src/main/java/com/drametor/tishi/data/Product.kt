/*
 * Product entry parsed by Gson, holding price figures, display texts, enabled and selected flags,
 * and VIP duration and id.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON null overrides its default and readers must null-check
 * each value.
 */
data class Product(
        @SerializedName("amount")
        val amount: Int? = 0,
        @SerializedName("content")
        val content: String? = "",
        @SerializedName("isEnable")
        val isEnable: Boolean? = false,
        @SerializedName("origin")
        val origin: Int? = 0,
		@SerializedName("selected")
        val selected: Boolean? = false,
        @SerializedName("text")
        val text: String? = "",
        @SerializedName("textH5")
        val textH5: String? = "",
        @SerializedName("totalFee")
        val totalFee: Int? = 0,
        @SerializedName("vipDuration")
        val vipDuration: Int? = 0,
        @SerializedName("vipId")
        val vipId: Int? = 0
)
