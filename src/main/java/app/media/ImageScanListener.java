/*
 * Shared singleton callback run when the media scanner finishes with a saved image; it receives
 * the scanned file path and its content URI.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final ImageScanListener instance = new ImageScanListener();
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String message = "saveImgToAlbum: " + path + " " + uri;
    }
}
