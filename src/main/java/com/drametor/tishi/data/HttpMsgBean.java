package com.drametor.tishi.data;

import b.h.c.z.b_2;

public final class HttpMsgBean {
    @b_2("toast")
    private final String toast;

    /**
     * Keeps getToast non-null when constructed directly.
     */
    public HttpMsgBean() {
        toast = "";
    }

    public final String getToast() {
        return toast;
    }
}
