/*
 * Gson-mapped text entry with time, title, content, id and a default flag. createByTitle builds a
 * fresh entry from content alone, and getSimpleContent flattens line breaks for single-line
 * display.
 */
package com.drametor.tishi.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TextBean {
    @SerializedName("time")
    private String time;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * id starts as an empty string rather than null, because the implicit no-arg constructor runs
     * this initializer. getId therefore returns "" for entries built locally or parsed from JSON
     * without an id key.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("isDefault")
    private boolean isDefault = false;

    /**
     * Despite its name, this takes the content. It stores System.currentTimeMillis() as a decimal
     * string in time, sets title to "", and leaves id at its "" default.
     */
    public static TextBean createByTitle(String content) {
        TextBean textBean = new TextBean();
        textBean.setTime("" + System.currentTimeMillis());
        textBean.setTitle("");
        textBean.setContent(content);

        textBean.setDefault(false);
        return textBean;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns "" for null or empty content; otherwise each newline becomes a space, e.g. "a\nb\n"
     * becomes "a b ". Only \n is replaced, so a \r from \r\n endings stays.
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
