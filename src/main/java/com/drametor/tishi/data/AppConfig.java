/*
 * Floating-window display settings: size and position, font size, colour theme, background alpha,
 * countdown, scroll speed, and mirror and landscape flags. They are stored as one Gson JSON string
 * under the MMKV key "AppConfig". getCacheConfig loads them, and each setter writes the whole
 * object back through save, except a refused setAiMode. Most getters substitute defaults for unset
 * sentinel values. Screen size sits in static fields filled by init, which must run before the
 * float-size getters or setFloatWH give meaningful results.
 */
package com.drametor.tishi.data;

import android.content.Context;
import android.graphics.Color;

import app.toast.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.drametor.tishi.App;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    @SerializedName("leftX")
    private int leftX;
    @SerializedName("topY")
    private int topY;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("fontSize")
    private int fontSize;

    @SerializedName("themeIndex")
    private int themeIndex;
    /**
     * -1 marks unset: getBgAlpha maps any negative value to 50, while an explicitly stored 0 is
     * returned as 0.
     */
    @SerializedName("bgAlpha")
    private int bgAlpha = -1;
    /**
     * -1 marks unset; getCountDownTime reports 3 for any negative value.
     */
    @SerializedName("countDown")
    private int countDown = -1;
    @SerializedName("isHengPing")
    private boolean isHengPing = false;
    @SerializedName("isAiMode")
    private boolean isAiMode = false;
    @SerializedName("isMirror")
    private boolean isMirror = false;
    @SerializedName("speed")
    private int speed = 0;
	
    /**
     * Static, so one value is shared by all instances. Gson skips static fields, so this is never
     * saved, and it stays 0 until init runs.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Public bounds for callers; getSpeed and setSpeed do not check against them.
     */
    public static int speedMax = 500;
    public static int speedMin = 60;
    /**
     * List order matters: themeIndex selects by position, and index 0 doubles as the fallback for
     * an out-of-range index. Each Theme parses its hex strings once, when the class loads.
     */
    public static List<Theme> themes = new ArrayList<>();
    static {
        themes.add(new Theme("#000000", "#FFFFFF"));
        themes.add(new Theme("#483E9B", "#FFFFFF"));
        themes.add(new Theme("#4B7397", "#FFFFFF"));
        themes.add(new Theme("#488A6D", "#FFFFFF"));
        themes.add(new Theme("#EFD5BF", "#000000"));
    }

    /**
     * The 10 here equals the threshold in getTextSize, which reports any fontSize below 10 as 26.
     */
    public static int sFontSizeMin = 10;
    public static int sFontSizeMax = 70;
    public static int sCountDownMax = 10;

	/**
	 * A missing key, a parse failure and a stored JSON null all end with a new AppConfig holding
	 * default fields, so the result is never null.
	 */
	public static AppConfig getCacheConfig() {
        MMKV kv = MMKV.defaultMMKV();
        String fromKv = kv.decodeString("AppConfig", null);
        AppConfig cache = null;
        try {
            if (fromKv != null) cache = new Gson().fromJson(fromKv, AppConfig.class);
        } catch (Exception e) {
        }

        return cache == null ? new AppConfig() : cache;
    }

    public int getBgAlpha() {
		if (bgAlpha < 0) return 50;
    	return bgAlpha;
	}
    public int getBgColor() {
        return getTheme().bgColor;
    }

    public String getBgColorStr() {
        return getTheme().bgColorStr;
    }
	
    public int getCountDownTime() {
		if (countDown < 0) return 3;
    	return countDown;
	}


    /**
     * The default applies whenever height is unset. For example, a screen width of 1080 gives a
     * height of 378.
     */
    public int getFloatHeight() {
        if (height <= 0)
            return (int) (screenWidth * 0.35f);

        return height;
    }


    /**
     * A width of 0 or less means full screen width, e.g. 1080 on a 1080-wide screen.
     */
    public int getFloatWidth() {
        return width <= 0 ? (int) (screenWidth * 1.0f) : width;
    }

    /**
     * Keyed on width, not leftX: while width is unset, the window sits at x 0 whatever leftX
     * holds.
     */
    public int getFloatX() {
        return width <= 0 ? 0 : leftX;
    }

    /**
     * Also keyed on width rather than height, so y is 0 until a width has been stored.
     */
    public int getFloatY() {
        return width <= 0 ? 0 : topY;
    }

	public int getScreenHeight() {
        return screenHeight;
    }

	public int getScreenWidth() {
        return screenWidth;
    }
	
	/**
	 * 0 or below reads as 200; other stored values are returned as they are, even outside speedMin
	 * to speedMax.
	 */
	public int getSpeed() {
		if (speed <= 0) return 200;
    	return speed;
	}
	
    public int getTextColor() {
        return getTheme().txtColor;
    }

    public String getTextColorStr() {
        return getTheme().txtColorStr;
    }

    /**
     * Below 10, including the default 0, reads as 26; there is no upper clamp here.
     */
    public int getTextSize() {
        return fontSize < 10 ? 26 : fontSize;
    }

    /**
     * An out-of-range index, e.g. 7 with five themes, falls back to the first theme instead of
     * throwing.
     */
    public Theme getTheme() {
        if (themeIndex < 0 || themeIndex >= themes.size()) {
            return themes.get(0);
        }

        return themes.get(themeIndex);
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    public boolean isAiMode() {
		// Reports false whatever isAiMode holds or setAiMode stored.
		return false;
	}

    public boolean isHengPing() {
		return isHengPing;
	}
    public boolean isMirror() {
    	return isMirror;
	}

    /**
     * The height comes from DensityUtils.screenHeight, which is first seeded from the display
     * metrics when it is still 0 or negative. The fields are static, so calling this on any
     * instance serves all of them.
     */
    public void init(Context context) {
        screenWidth = DensityUtils.getScreenWidth(context);
        if (DensityUtils.screenHeight <= 0) {
            DensityUtils.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        screenHeight = DensityUtils.screenHeight;
    }

    /**
     * Removes only the stored JSON. This object's fields are unchanged, so a later save on it
     * rewrites the old values.
     */
    public void reset() {
		MMKV mmkv=MMKV.defaultMMKV();
		mmkv.remove("AppConfig");
	}

    /**
     * Serialises all non-static fields, including the raw -1 and 0 sentinels, and overwrites the
     * key.
     */
    public void save() {
		MMKV mmkv=MMKV.defaultMMKV();
		mmkv.encode("AppConfig",new Gson().toJson(this));
	}

	/**
	 * Enabling is refused, with a toast and without saving, when App reports app info whose
	 * isSupportAi is false. If the app info is null, the flag is accepted; disabling is always
	 * saved.
	 */
	public void setAiMode(boolean aiMode) {
        if (aiMode) {
            if (App.getAppInfo() != null && !App.getAppInfo().isSupportAi()) {
                ToastUtils.showShort("暂不支持，请稍后再试");
                return;
            }
        }
    	this.isAiMode = aiMode;
    	save();
	}

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
        save();
    }
    public void setCountDownTime(int countDown) {
        this.countDown = countDown;
        save();
    }

    /**
     * Each dimension is checked separately and left unchanged when out of range: width must be 30%
     * to 100% of screen width, height 15% to 85% of screen height. On a 1080x2400 screen, width
     * 300 is rejected (minimum 324) and height 600 is kept (range 360 to 2040). Before init, both
     * ranges collapse to 0, and save runs either way.
     */
    public void setFloatWH(int width, int height) {
        if (width <= screenWidth && width >= (int) (screenWidth * 0.3))
            this.width = width;

        if (height <= (int) (screenHeight * 0.85) && height >= (int) (screenHeight * 0.15))
            this.height = height;

        save();
    }
	
	public void setHengPing(boolean hengPing) {
        isHengPing = hengPing;
        save();
    }
    public void setMirror(boolean mirror) {
        isMirror = mirror;
        save();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        save();
    }

    public void setTextSize(int fontSize) {
        this.fontSize = fontSize;
        save();
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
        save();
    }

    /**
     * Keeps each colour both as its hex string and as the packed int from Color.parseColor. An
     * unparsable string makes the constructor throw IllegalArgumentException.
     */
    public static class Theme {
        public int bgColor;
        public String bgColorStr;
        public int txtColor;
        public String txtColorStr;

        public Theme(String bgColStr, String txtColStr) {
            this.bgColorStr = bgColStr;
            this.txtColorStr = txtColStr;
            this.bgColor = Color.parseColor(bgColStr);
            this.txtColor = Color.parseColor(txtColStr);
        }
    }
}
