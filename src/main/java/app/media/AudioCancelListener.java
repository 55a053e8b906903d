/*
 * Cancelling the audio loading dialog bumps the shared request counter, so later steps of that
 * request stop.
 */
package app.media;

import android.content.DialogInterface;

// 语音 Loading 对话框取消监听
public final class AudioCancelListener implements DialogInterface.OnCancelListener {
    public AudioCancelListener() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        TranscribeHelper.bumpRequestCounter();
    }
}
