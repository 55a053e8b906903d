/*
 * Gson mapping of a share list. Each ShareItem carries action, icon, name and type strings exactly
 * as received, with no parsing or checks.
 */
package com.drametor.tishi.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareListResult {
    @SerializedName("list")
    public List<ShareItem> list;

    public static class ShareItem {
        @SerializedName("action")
        public String action;
        @SerializedName("icon")
        public String icon;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
    }
}
