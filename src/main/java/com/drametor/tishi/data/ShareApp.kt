/*
 * Describes a share entry by its text, image, title and link, each mapped from its JSON key.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

/**
 * Only href is non-nullable, and it defaults to a fixed share address.
 */
data class ShareApp(
    @SerializedName("desc") val desc: String? = "",
    @SerializedName("href") val href: String = "http://share.example/tici",
    @SerializedName("image") val image: String? = "",
    @SerializedName("title") val title: String? = ""
)
