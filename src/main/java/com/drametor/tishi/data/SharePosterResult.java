/*
 * Gson mapping of a response carrying a single poster url.
 */
package com.drametor.tishi.data;

import com.google.gson.annotations.SerializedName;

public class SharePosterResult {
    @SerializedName("url")
    public String url;
}
