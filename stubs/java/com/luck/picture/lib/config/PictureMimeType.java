// Stand-in for PictureSelector's PictureMimeType (the served v2 cannot run on the served androidx): the kinds of media a picker can be opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }
}
