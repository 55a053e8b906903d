/*
 * Maps user profile JSON keys such as avatarUrl, openid, unionid, id and nickName to fields.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class Base(
    @SerializedName("avatarUrl") val avatarUrl: String = "",
    @SerializedName("openid") val openid: String = "",
    @SerializedName("unionid") val unionid: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("nickName") val nickName: String = ""
)
