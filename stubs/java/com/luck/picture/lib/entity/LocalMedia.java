// Stand-in for PictureSelector's LocalMedia (the served v2 cannot run on the served androidx): one picked media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String realPath;
    private final String mimeType;

    public LocalMedia(String realPath, String mimeType) {
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    public String getRealPath() {
        return realPath;
    }

    @Override
    public String toString() {
        return "LocalMedia{" + mimeType + " " + realPath + "}";
    }
}
