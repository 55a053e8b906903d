// Stand-in for PictureSelector's selection model (the served v2 cannot run on the served androidx): with no gallery screen, it picks the newest files of the asked type from the device's shared media folders.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PictureSelectionModel {
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v", "ts", "flv");
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "m4a", "aac", "wav", "amr", "ogg", "flac", "opus", "wma");
    /** selectionMode value for picking one item. */
    private static final int SINGLE = 1;

    private final Activity activity;
    private final int mimeType;
    private int selectionMode = 2;
    private int maxSelectNum = 9;
    private int maxVideoSelectNum = 1;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        // There is no gallery screen, so nothing is drawn through the engine or styled.
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    /**
     * The camera flag is ignored, as are the audio-preview flag and the UI style below. The
     * library uses them for a camera entry, audio preview and colours on its gallery screen, which
     * this stub never shows.
     */
    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int max) {
        this.maxVideoSelectNum = max;
        return this;
    }

    public PictureSelectionModel isEnablePreviewAudio(boolean previewAudio) {
        return this;
    }

    public PictureSelectionModel setPictureUIStyle(PictureSelectorUIStyle style) {
        return this;
    }

    /** Looks for the files off the main thread and answers on it: onResult with the newest, or onCancel when there is none. */
    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> picked = pick();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (picked.isEmpty()) {
                            listener.onCancel();
                        } else {
                            listener.onResult(picked);
                        }
                    }
                });
            }
        }, "picture-selector").start();
    }

    private List<LocalMedia> pick() {
        boolean video = mimeType == PictureMimeType.ofVideo();
        String[] folders = video
                ? new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS}
                : new String[]{Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PODCASTS, Environment.DIRECTORY_RECORDINGS, Environment.DIRECTORY_DOWNLOADS};
        List<File> found = new ArrayList<>();
        for (String folder : folders) {
            collect(Environment.getExternalStoragePublicDirectory(folder), video ? VIDEO_TYPES : AUDIO_TYPES, found, 0);
        }
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // The stub always returns as many of the newest files as the limit allows, where the
        // library lets the user pick up to that many. For example, with the default multiple mode
        // it returns the 9 newest audio files; with selectionMode 1 it returns only the newest
        // file.
        int limit = selectionMode == SINGLE ? 1 : (video ? maxVideoSelectNum : maxSelectNum);
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : found.subList(0, Math.min(limit, found.size()))) {
            picked.add(new LocalMedia(file.getAbsolutePath(), (video ? "video/" : "audio/") + extension(file)));
        }
        return picked;
    }

    private static void collect(File dir, List<String> types, List<File> found, int depth) {
        File[] children = dir == null || depth > 4 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, types, found, depth + 1);
            } else if (child.length() > 0 && types.contains(extension(child)) && !found.contains(child)) {
                found.add(child);
            }
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
