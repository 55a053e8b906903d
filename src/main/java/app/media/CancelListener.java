/*
 * Cancelling a dialog with this listener bumps the shared request counter kept by
 * TranscribeHelper.
 */
package app.media;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        TranscribeHelper.bumpRequestCounter();
    }
}
