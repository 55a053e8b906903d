/*
 * Shared singleton callback run when the media scanner finishes with a saved video; it receives
 * the scanned file path and its content URI.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class VideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final VideoScanListener instance = new VideoScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String message = "saveVideoToAlbum: " + path + " " + uri;
    }
}
