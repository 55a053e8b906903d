/*
 * Signed-in user profile, mapped by Gson and cached as JSON under the MMKV key "user". Unlike the
 * config classes, getCacheUser returns null instead of a new instance when nothing usable is
 * stored, so callers must handle null. Setters change memory only: nothing persists until save,
 * and reset removes the stored copy without clearing this object.
 */
package com.drametor.tishi.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.tencent.mmkv.MMKV;

public class User {
    @SerializedName("icon")
    private String icon;
    /**
     * Primitive int, so a missing or null id in the JSON leaves it at 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("miniAppUrlScheme")
    private String miniAppUrlScheme;
    @SerializedName("name")
    private String name;
    @SerializedName("openid")
    private String openid;
    @SerializedName("token")
    private String token;
    @SerializedName("unionid")
    private String unionid;
    @SerializedName("vipCreatedAt")
    private String vipCreatedAt;
    @SerializedName("vipType")
    private String vipType;

    /**
     * These boxed Booleans start false, but become null if the JSON holds an explicit null or a
     * setter receives one. Unboxing the getter result then throws NullPointerException.
     */
    @SerializedName("isVipExpired")
    private Boolean isVipExpired = false;
    /**
     * Underscore-prefixed names are mapped unchanged, so the JSON keys must carry the underscore
     * too.
     */
    @SerializedName("_isShowOpenVip")
    private Boolean _isShowOpenVip = false;
    @SerializedName("_isShowShareIncome")
    private Boolean _isShowShareIncome = false;
    @SerializedName("_contactUrl")
    private String _contactUrl = "";
    @SerializedName("_webUrl")
    private String _webUrl = "";

    /**
     * A missing key, a parse failure and a stored JSON null all return null.
     */
    public static User getCacheUser() {
        MMKV kv = MMKV.defaultMMKV();
        String fromKv = kv.decodeString("user", null);
        User cache = null;
        try {
            if (fromKv != null) cache = new Gson().fromJson(fromKv, User.class);
        } catch (Exception e) {
        }

        return cache;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMiniAppUrlScheme() {
        return miniAppUrlScheme;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getVipCreatedAt() {
        return vipCreatedAt;
    }

    public Boolean getVipExpired() {
        return isVipExpired;
    }

    public String getVipType() {
        return vipType;
    }



    public String get_contactUrl() {
        return _contactUrl;
    }

    public Boolean get_isShowOpenVip() {
        return _isShowOpenVip;
    }

    public Boolean get_isShowShareIncome() {
        return _isShowShareIncome;
    }

    public String get_webUrl() {
        return _webUrl;
    }

    /**
     * Deletes only the stored entry; this object keeps its fields, so a later save writes them
     * back.
     */
    public void reset() {
        MMKV mmkv=MMKV.defaultMMKV();
		mmkv.remove("user");
	}

	/**
	 * Writes every field, token included, as one JSON string, replacing any earlier copy.
	 */
	public void save() {
		MMKV mmkv=MMKV.defaultMMKV();
		mmkv.encode("user",new Gson().toJson(this));
	}

	public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMiniAppUrlScheme(String miniAppUrlScheme) {
        this.miniAppUrlScheme = miniAppUrlScheme;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setVipCreatedAt(String vipCreatedAt) {
        this.vipCreatedAt = vipCreatedAt;
    }

    public void setVipExpired(Boolean vipExpired) {
        isVipExpired = vipExpired;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void set_contactUrl(String _contactUrl) {
        this._contactUrl = _contactUrl;
    }

    public void set_isShowOpenVip(Boolean _isShowOpenVip) {
        this._isShowOpenVip = _isShowOpenVip;
    }

    public void set_isShowShareIncome(Boolean _isShowShareIncome) {
        this._isShowShareIncome = _isShowShareIncome;
    }

    public void set_webUrl(String _webUrl) {
        this._webUrl = _webUrl;
    }
}
