/*
 * Payment response: HttpBean fields plus nested Params, empty by default.
 */
package com.drametor.tishi.data

import com.google.gson.annotations.SerializedName

data class PayResult(
        @SerializedName("params")
        val params: Params? = Params()
) : HttpBean()
