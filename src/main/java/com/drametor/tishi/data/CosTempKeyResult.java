package com.drametor.tishi.data;

import b.h.c.z.b_2;

public class CosTempKeyResult {
    @b_2("bucket")
    public String bucket;
    @b_2("keyDir")
    public String keyDir;
    @b_2("region")
    public String region;
    @b_2("tempKeys")
    public Key tempKeys;

    /**
     * Returns 0 when tempKeys is missing.
     */
    public long getExpiredTime() {
        return tempKeys != null ? tempKeys.expiredTime : 0;
    }

    /**
     * "" is returned only when tempKeys or credentials is missing. If those are present but the
     * field is absent, the result is still null.
     */
    public String getSessionToken() {
        if (tempKeys != null && tempKeys.credentials != null) {
            return tempKeys.credentials.sessionToken;
        }
        return "";
    }

    public long getStartTime() {
        return tempKeys != null ? tempKeys.startTime : 0;
    }
    public String getTmpSecretId() {
        if (tempKeys != null && tempKeys.credentials != null) {
            return tempKeys.credentials.tmpSecretId;
        }
        return "";
    }
    public String getTmpSecretKey() {
        if (tempKeys != null && tempKeys.credentials != null) {
            return tempKeys.credentials.tmpSecretKey;
        }
        return "";
    }

    public static class Credentials {
        @b_2("sessionToken")
        public String sessionToken;
        @b_2("tmpSecretId")
        public String tmpSecretId;
        @b_2("tmpSecretKey")
        public String tmpSecretKey;
    }

    /**
     * expiredTime and startTime are longs and read 0 when their keys are absent.
     */
    public static class Key {
        @b_2("credentials")
        public Credentials credentials;
        @b_2("expiration")
        public String expiration;
        @b_2("expiredTime")
        public long expiredTime;
        @b_2("startTime")
        public long startTime;
    }
}
