/*
 * A cancel listener with an empty body; cancelling leaves the request counter untouched.
 */
package app.media;

import android.content.DialogInterface;

public final class NoopCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
