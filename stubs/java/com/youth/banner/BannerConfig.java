// Stand-in for Banner 1.4's BannerConfig (not served in 1.4): indicator positions for setIndicatorGravity.
package com.youth.banner;

public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
