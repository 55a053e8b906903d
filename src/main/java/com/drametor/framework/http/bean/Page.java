/*
 * Tracks two page cursors: the one being requested and the last one that succeeded. Callers use
 * next() or reset(), then read get() and getLastId() for the request, then call success() once it
 * works. A failed request leaves the loaded cursor alone, so the next call to next() asks for the
 * same page again.
 */
package com.drametor.framework.http.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

public class Page {
    private String loadedId = "";
    private int loadedPage = -1;
    private String loadingId = "";
    private int loadingPage = -1;

    public JsonElement get() {
        return new JsonPrimitive(Integer.valueOf(this.loadingPage));
    }

    /**
     * An empty or null ID becomes JsonNull, so the request field is sent as JSON null instead of
     * "".
     */
    public JsonElement getLastId() {
        if (TextUtils.isEmpty(this.loadingId)) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(this.loadingId);
    }

    /**
     * True for page 1 and below. This includes 0, which next() yields on a fresh Page because
     * loadedPage starts at -1.
     */
    public boolean isRefresh() {
        return this.loadingPage <= 1;
    }

    /**
     * Counts from loadedPage, not loadingPage. Calling next() twice without success() asks for the
     * same page twice.
     */
    public Page next() {
        this.loadingPage = this.loadedPage + 1;
        return this;
    }

    /**
     * Leaves loadedPage and loadedId as they are; only a later success() replaces them.
     */
    public Page reset() {
        this.loadingPage = 1;
        this.loadingId = "";
        return this;
    }

    public void setLoadingId(String loadingId) {
        this.loadingId = loadingId;
    }

    public void success() {
        this.loadedId = this.loadingId;
        this.loadedPage = this.loadingPage;
    }
}
