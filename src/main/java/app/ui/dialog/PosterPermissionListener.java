/*
 * Confirm handler for the poster explanation prompt: it records permission22 so later grants skip
 * the prompt, then saves with the callback's dialog and item id.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.tencent.mmkv.MMKV;

public class PosterPermissionListener implements DialogInterface.OnClickListener {
  public final PosterPermissionCallback callback;
  public final MMKV mmkv;

  public PosterPermissionListener(PosterPermissionCallback callback, MMKV mmkv) {
    this.callback = callback;
    this.mmkv = mmkv;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    mmkv.putBoolean("permission22", true);
    PosterDialog.savePoster(callback.dialog, callback.shareTargetId);
  }
}
