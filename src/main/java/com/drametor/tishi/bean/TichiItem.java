/*
 * Gson-mapped text item whose fields and methods match TextBean one for one; TextListResult holds
 * a list of these. createByTitle builds a local item from content only.
 */
package com.drametor.tishi.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TichiItem {
    @SerializedName("time")
    private String time;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * Empty-string default, so getId returns "" rather than null when the JSON has no id key or
     * the item was built locally.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("isDefault")
    private boolean isDefault = false;

    /**
     * The argument becomes content, not title. time is the current epoch milliseconds as a string,
     * and title is "".
     */
    public static TichiItem createByTitle(String content) {
        TichiItem item = new TichiItem();
        item.setTime("" + System.currentTimeMillis());
        item.setTitle("");
        item.setContent(content);

        item.setDefault(false);
        return item;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Null or empty content yields ""; otherwise newlines turn into spaces, so "x\ny" gives "x y".
     */
    public String getSimpleContent() {
        if (TextUtils.isEmpty(content)) return "";

		return content.replaceAll("\n", " ");
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
