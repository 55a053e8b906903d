/*
 * Response message part holding one toast string; it is empty unless Gson fills it.
 */
package com.drametor.tishi.data;

import com.google.gson.annotations.SerializedName;

public final class HttpMsgBean {
    @SerializedName("toast")
    private final String toast;

    public HttpMsgBean() {
        toast = "";
    }

    public final String getToast() {
        return toast;
    }
}
