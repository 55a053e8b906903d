/*
 * Gson wrapper whose "list" array maps to TichiItem entries.
 */
package com.drametor.tishi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextListResult {
    @SerializedName("list")
    public List<TichiItem> list;
}
