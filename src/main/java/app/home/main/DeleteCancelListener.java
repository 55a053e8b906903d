package app.home.main;

import android.content.DialogInterface;

/**
 * Shared no-op click handler for the delete dialog's cancel button; the dialog closes itself on
 * any button press.
 */
public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    public static final DeleteCancelListener INSTANCE = new DeleteCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
