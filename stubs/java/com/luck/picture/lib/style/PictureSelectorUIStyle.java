// Stand-in for PictureSelector's PictureSelectorUIStyle (the served v2 cannot run on the served androidx): the picker's colours and button texts.
package com.luck.picture.lib.style;

public class PictureSelectorUIStyle {
    public int picture_statusBarBackgroundColor;
    public int picture_top_titleBarBackgroundColor;
    public int picture_bottom_previewNormalText;
    public int picture_bottom_completeNormalText;

    public static PictureSelectorUIStyle ofDefaultStyle() {
        return new PictureSelectorUIStyle();
    }
}
