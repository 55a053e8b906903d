/*
 * Pairs a Base object, built by default, with a nullable token that defaults to empty.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class UserResult(
    @SerializedName("base") val base: Base = Base(),
    @SerializedName("token") val token: String? = ""
)
