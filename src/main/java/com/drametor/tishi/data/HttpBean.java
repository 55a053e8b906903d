/*
 * Base envelope for API responses: an integer code that stays -1 until set, and an optional
 * message bean with toast text.
 */
package com.drametor.tishi.data;

public class HttpBean {
    private int apiCode = -1;

    private HttpMsgBean apiMsg;

    public final int getApiCode() {
        return this.apiCode;
    }

    public final HttpMsgBean getApiMsg() {
        return this.apiMsg;
    }

    public final void setApiCode(int value) {
        this.apiCode = value;
    }

    public final void setApiMsg(HttpMsgBean value) {
        this.apiMsg = value;
    }
}
