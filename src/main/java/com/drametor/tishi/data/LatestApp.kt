package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

/**
 * 最新版本的数据
 */
data class LatestApp(
        @SerializedName("title")
        val title: String = "发现新版本",
        @SerializedName("desc")
        val desc: String = "新版本描述",
        @SerializedName("force")
        var force: Boolean = false,
		@SerializedName("url")
        val url: String = "",
        @SerializedName("versionCode")
        val versionCode: Int? = 0,
        @SerializedName("versionName")
        val versionName: String = ""
)
