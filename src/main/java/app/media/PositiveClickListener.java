package app.media;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "去开启" button of the storage-permission dialog: opens this app's details page in the system
 * settings, where the permission can be granted by hand.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequest permissionRequest;

    public PositiveClickListener(PermissionRequest permissionRequest) {
        this.permissionRequest = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", permissionRequest.activity.getPackageName(), null));
        permissionRequest.activity.startActivity(intent);
    }
}
