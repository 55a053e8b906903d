/*
 * Login response model: HttpBean fields plus an optional user.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class LoginResult(
        @SerializedName("user")
        val user: UserResult? = null
) : HttpBean()
