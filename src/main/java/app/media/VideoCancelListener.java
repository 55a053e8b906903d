/*
 * Cancelling the video loading dialog bumps the shared request counter, so later steps of that
 * request stop.
 */
package app.media;

import android.content.DialogInterface;

// 视频 Loading 对话框取消监听
public final class VideoCancelListener implements DialogInterface.OnCancelListener {
    public VideoCancelListener() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        TranscribeHelper.bumpRequestCounter();
    }
}
