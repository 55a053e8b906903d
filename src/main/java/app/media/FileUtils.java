/*
 * Deletes and measures files under cache directories. clearDirectory walks a tree depth first,
 * deleting each entry after its contents and telling the system about each removal; getFolderSize
 * sums file lengths recursively. cacheDirs is a shared static list filled by initCacheDirs, so a
 * second call adds the same two entries again.
 */
package app.media;

import android.content.Context;
import android.provider.MediaStore;

import com.drametor.tishi.App;

import app.util.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static List<File> cacheDirs = new ArrayList<>();
    public static synchronized void clearDirectory(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.isDirectory()) {
                try {
                    file.delete();
                    // A lone file is also removed from the MediaStore images table by its path, so
                    // the gallery drops its entry; any failure here is swallowed.
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});
                } catch (Exception e) {
                }
            } else {
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        // Subdirectories are emptied first because File.delete only removes a
                        // directory that has no children.
                        clearDirectory(context, child.getAbsolutePath());
                    }
                    child.delete();
                    AndroidUtils.notifyFileDeleted(context, child);
                }
            }
        }
    }
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // If a folder cannot be listed the resulting exception is caught and the total counted
            // so far is returned, for example 0 for an unreadable top folder.
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    size += getFolderSize(child);
                } else {
                    size += child.length();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }
    /**
     * Adds the app's external cache dir and the App storage dir, in that order.
     */
    public static void initCacheDirs(Context context) {
        cacheDirs.add(context.getExternalCacheDir());
        cacheDirs.add(App.app.getStorageDir());
    }
}
