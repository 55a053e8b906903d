/*
 * Wraps the taskId returned when creating a task. It is null when the key is absent.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class CreateTask(
    @SerializedName("taskId") val taskId: String? = null
) : HttpBean()
