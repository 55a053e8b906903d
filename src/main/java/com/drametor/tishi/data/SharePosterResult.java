package com.drametor.tishi.data;

import b.h.c.z.b_2;

public class SharePosterResult {
    /**
     * Stays null when the key is absent.
     */
    @b_2("url")
    public String url;
}
