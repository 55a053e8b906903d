/*
 * Dialog button listener that only dismisses the dialog; PermissionCallback uses it as the cancel
 * button of the storage permission prompt.
 */
package app.media;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(PermissionRequest permissionRequest) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
