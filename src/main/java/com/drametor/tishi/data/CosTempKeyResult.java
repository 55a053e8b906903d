/*
 * Gson mapping of a temporary-key response: bucket, key directory, region, and a nested Key
 * holding credentials plus start and expiry times. The getters flatten the nesting and absorb
 * missing levels, returning 0 for times and "" for credential strings when tempKeys or credentials
 * is null.
 */
package com.drametor.tishi.data;

import com.google.gson.annotations.SerializedName;

public class CosTempKeyResult {
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("keyDir")
    public String keyDir;
    @SerializedName("region")
    public String region;
    @SerializedName("tempKeys")
    public Key tempKeys;

    public long getExpiredTime() {
        return tempKeys != null ? tempKeys.expiredTime : 0;
    }

    /**
     * Only the container levels are checked, so a present Credentials with no sessionToken still
     * returns null, not "".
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
        @SerializedName("sessionToken")
        public String sessionToken;
        @SerializedName("tmpSecretId")
        public String tmpSecretId;
        @SerializedName("tmpSecretKey")
        public String tmpSecretKey;
    }

    /**
     * expiration keeps the raw string next to the numeric expiredTime; no getter here reads it.
     */
    public static class Key {
        @SerializedName("credentials")
        public Credentials credentials;
        @SerializedName("expiration")
        public String expiration;
        @SerializedName("expiredTime")
        public long expiredTime;
        @SerializedName("startTime")
        public long startTime;
    }
}
