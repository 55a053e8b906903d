package com.drametor.tishi.data;

import android.content.Context;

import app.toast.a;
import b.h.c.i_2;

import com.tencent.mmkv.MMKV;

/**
 * Stored under "floatSetting", separate from AppConfig's key. Its speed range of 1..20 differs
 * from AppConfig's.
 */
public class Config {
    private static int screenWidth, screenHeight;

    public static int sSpeedMax = 20, sSpeedMin = 1;

    /**
     * A missing or unparsable value gives a default instance, never null.
     */
    public static Config getCacheConfig() {
        MMKV kv = MMKV.defaultMMKV();
        String fromKv = kv.decodeString("floatSetting", null);
        Config cache = null;
        try {
            if (fromKv != null) cache = new i_2().b(fromKv, Config.class);
        } catch (Exception e) {
        }

        return cache == null ? new Config() : cache;
    }

    /**
     * Fills the static screen size shared by all Config instances.
     */
    public void init(Context context) {
		screenWidth = a.b(context);
        if (a.b <= 0) {
            a.b = context.getResources().getDisplayMetrics().heightPixels;
        }
        screenHeight = a.b;
	}
    public void reset() {
		MMKV mmkv=MMKV.defaultMMKV();
		mmkv.remove("floatSetting");
	}
    public void save() {
		MMKV mmkv=MMKV.defaultMMKV();
		mmkv.encode("floatSetting",new i_2().h(this));
	}
}
