/*
 * Pairs an integer progress value with a text, and neither has a default.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class TaskResult(
    @SerializedName("progress") val progress: Int,
    @SerializedName("text") val text: String
) : HttpBean()
