package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.media.ImageScanListener;
import app.media.PermissionCallback;
import app.media.PermissionRequest;
import app.media.SuccessCallback;
import app.media.VideoScanListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Storage permission and gallery helpers shared by the transcription, poster, contact and
 * watermark screens.
 */
public final class AndroidUtils {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks for the storage permissions. The result, true only when all are granted, goes to a
     * PermissionCallback: granted runs the callback, denied offers the settings page.
     */
    public static void requestStoragePermission(Activity activity, SuccessCallback successCallback) {
        PermissionCallback permissionCallback = new PermissionCallback(new PermissionRequest(successCallback, activity));
        boolean granted = true;
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            PermissionFragment.deliver(permissionCallback, true);
            return;
        }
        // A headless fragment receives the system's answer for this one request.
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissionCallback = permissionCallback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.TAG).commitNow();
        fragment.requestPermissions(STORAGE_PERMISSIONS, PermissionFragment.REQUEST_CODE);
    }

    public static class PermissionFragment extends Fragment {
        public static final String TAG = "storage_permission";
        public static final int REQUEST_CODE = 42;
        public PermissionCallback permissionCallback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (permissionCallback != null) {
                deliver(permissionCallback, granted);
            }
        }

        public static void deliver(PermissionCallback permissionCallback, boolean granted) {
            try {
                permissionCallback.accept(granted);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Below Android 10: the file already lies in shared storage, so a media scan lists it in the
     * gallery.
     */
    public static void saveImageToGallery(Activity activity, File file) {
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/*"},
                ImageScanListener.instance);
    }

    /**
     * From Android 10: copies the file into the media store's Pictures collection.
     */
    public static void saveImageToMediaStore(Activity activity, String path) throws IOException {
        insertIntoMediaStore(activity, new File(path), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png", Environment.DIRECTORY_PICTURES);
    }

    /**
     * Lists a downloaded video in the gallery: a media scan below Android 10, a copy into the
     * Movies collection from 10 on.
     */
    public static void saveVideoToGallery(Activity activity, File file) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"},
                    VideoScanListener.instance);
        } else {
            try {
                insertIntoMediaStore(activity, file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        "video/mp4", Environment.DIRECTORY_MOVIES);
            } catch (IOException e) {
                // the video stays in the download folder
            }
        }
    }

    /**
     * Tells the media store that a file is gone, so galleries stop listing it.
     */
    public static void notifyFileDeleted(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static Uri insertIntoMediaStore(Context context, File file, Uri collection, String mimeType,
                                           String directory) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            throw new IOException("media store refused " + file);
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return uri;
    }
}
