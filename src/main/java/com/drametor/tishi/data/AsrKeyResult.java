/*
 * Gson mapping of a JSON object carrying an app id, a secret id, a secret key and a token.
 */
package com.drametor.tishi.data;

import com.google.gson.annotations.SerializedName;

public class AsrKeyResult {
    @SerializedName("appid")
    public int appid;
    @SerializedName("secretId")
    public String secretId;
    @SerializedName("secretKey")
    public String secretKey;
    @SerializedName("token")
    public String token;
}
