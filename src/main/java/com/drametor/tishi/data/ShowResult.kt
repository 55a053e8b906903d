/*
 * Carries two nullable flags, shareIncome and buyVip, both defaulting to false.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class ShowResult(
    @SerializedName("shareIncome") val shareIncome: Boolean? = false,
    @SerializedName("buyVip") val buyVip: Boolean? = false
)
