package com.drametor.tishi.bean;

import android.text.TextUtils;

import b.h.c.z.b_2;

/**
 * Same JSON keys and defaults as TextBean, so one payload can be read as either.
 */
public class TichiItem {
    @b_2("time")
    private String time;
    @b_2("title")
    private String title;
    @b_2("content")
    private String content;
    @b_2("id")
    private String id = "";
    @b_2("isDefault")
    private boolean isDefault = false;

    /**
     * Title stays empty and the time is epoch millis as a string. id keeps its empty default.
     */
    public static TichiItem createByTitle(String content) {
        TichiItem textBean = new TichiItem();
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

    public String getSimpleContent() {
        // A null or empty content gives "" instead of null.
        if (TextUtils.isEmpty(content)) return "";

		// Only "\n" becomes a space; a "\r" before it is kept.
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
