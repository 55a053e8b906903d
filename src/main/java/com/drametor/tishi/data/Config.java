/*
 * Persists itself as JSON under the MMKV key "floatSetting". getCacheConfig falls back to a new
 * instance when the key is absent or unparsable. Every field is static (screen size from init,
 * speed bounds), and Gson skips static fields, so the saved JSON holds no instance data.
 */
package com.drametor.tishi.data;

import android.content.Context;

import app.toast.DensityUtils;
import com.google.gson.Gson;

import com.tencent.mmkv.MMKV;

public class Config {
    private static int screenWidth, screenHeight;

    public static int sSpeedMax = 20, sSpeedMin = 1;

    public static Config getCacheConfig() {
        MMKV kv = MMKV.defaultMMKV();
        String fromKv = kv.decodeString("floatSetting", null);
        Config cache = null;
        try {
            if (fromKv != null) cache = new Gson().fromJson(fromKv, Config.class);
        } catch (Exception e) {
        }

        return cache == null ? new Config() : cache;
    }

    /**
     * Same screen-size seeding as AppConfig.init, but written to this class's own static copies.
     */
    public void init(Context context) {
		screenWidth = DensityUtils.getScreenWidth(context);
        if (DensityUtils.screenHeight <= 0) {
            DensityUtils.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        screenHeight = DensityUtils.screenHeight;
	}
    public void reset() {
		MMKV mmkv=MMKV.defaultMMKV();
		mmkv.remove("floatSetting");
	}
    public void save() {
		MMKV mmkv=MMKV.defaultMMKV();
		mmkv.encode("floatSetting",new Gson().toJson(this));
	}
}
