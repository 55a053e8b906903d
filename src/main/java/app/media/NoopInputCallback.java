/*
 * Input callback that ignores the text; the link dialog's cancel button uses it.
 */
package app.media;

import app.home.InputDialogHelper;

public final class NoopInputCallback implements InputDialogHelper.InputCallback {
    @Override
    public void onInput(CharSequence input) {

    }
}
