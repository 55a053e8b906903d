package com.drametor.tishi.data;

import b.h.c.z.b_2;

/**
 * appid is an int, so it reads 0 when the key is absent.
 */
public class AsrKeyResult {
    @b_2("appid")
    public int appid;
    @b_2("secretId")
    public String secretId;
    @b_2("secretKey")
    public String secretKey;
    @b_2("token")
    public String token;
}
