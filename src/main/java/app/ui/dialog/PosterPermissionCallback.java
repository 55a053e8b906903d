/*
 * Runs after storage permission is granted for a poster item. On the first grant it shows an
 * explanation prompt whose confirm button saves; on later grants it saves at once.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.media.SuccessCallback;

import com.tencent.mmkv.MMKV;

public class PosterPermissionCallback implements SuccessCallback {

  public final PosterDialog dialog;

  /**
   * Holds the clicked view id.
   */
  public final int shareTargetId;

  public PosterPermissionCallback(PosterDialog dialog, int shareTargetId) {
    this.dialog = dialog;
    this.shareTargetId = shareTargetId;
  }

  @Override
  public void onSuccess() {
    MMKV mmkv = MMKV.defaultMMKV();
    // Explain the storage permission once before saving
    if(mmkv != null && !mmkv.decodeBool("permission22",false)){
      new AlertDialog.Builder(dialog.activity)
        .setTitle("申请权限提示")
        .setMessage("保存相册，需要申请存储权限")
        .setPositiveButton("确定", new PosterPermissionListener(this,mmkv))
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        }).show();
      // Saving now waits for the prompt's confirm button; cancel saves nothing and leaves
      // permission22 unset.
      return;
    }
    // This flag is separate from the one KefuDialog uses, so each dialog shows its prompt once on
    // its own.
    PosterDialog.savePoster(dialog, shareTargetId);
  }
}
