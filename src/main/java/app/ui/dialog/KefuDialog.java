/*
 * Shows an image fetched from the given URL in a cancellable dialog and lets the user save it to
 * the gallery. The save path shows a one-time explanation prompt, asks for storage permission,
 * then calls saveImage, which shows a spinner and hands the download to SaveKefuThread. The MMKV
 * flag permission11 records that the prompt was accepted.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.media.SuccessCallback;
import app.util.AndroidUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mmkv.MMKV;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

public class KefuDialog extends Dialog implements View.OnClickListener {
  public BaseActivity activity;
  public ImageView qrImage;
  public String imageUrl;

  public KefuDialog(BaseActivity activity, String imageUrl) {
    super(activity, R.style.DialogStyle);
    setContentView(R.layout.dialog_kefu);
    this.activity = activity;
    this.imageUrl = imageUrl;
    setCanceledOnTouchOutside(true);
    qrImage = findViewById(R.id.qrcode);
    // The close button and the save button share this class's onClick, which tells them apart by
    // view id.
    findViewById(R.id.close).setOnClickListener(this);
    findViewById(R.id.btn).setOnClickListener(this);
    ImageLoader
      .getInstance()
        .loadImage(
                activity,
                imageUrl,
                qrImage);
  }
  @Override
  public void onClick(View view){
    if (view.getId() == R.id.btn) {
      MMKV mmkv = MMKV.defaultMMKV();
      // Explain the storage permission once before requesting it
      if(mmkv != null && !mmkv.decodeBool("permission11",false)){
        new AlertDialog.Builder(activity)
          .setTitle("申请权限提示")
          .setMessage("保存相册，需要申请存储权限")
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The flag is set only on confirm, so cancelling leaves it false and the prompt
              // appears again on the next tap.
              mmkv.putBoolean("permission11",true);
              AndroidUtils.requestStoragePermission(activity, new SuccessCallback() {
                @Override
                public void onSuccess() {
                  saveImage(KefuDialog.this);
                }
              });
            }
          }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        }).show();
        // Returning here skips dismiss, so the dialog stays open under the prompt.
        return;
      }
      AndroidUtils.requestStoragePermission(activity, new SuccessCallback() {
        @Override
        public void onSuccess() {
          saveImage(KefuDialog.this);
        }
      });
    }
    // Runs for the close button, and for the save button when the prompt was already accepted,
    // right after requestStoragePermission returns.
    dismiss();
  }
  /**
   * Static helper that takes its activity from the dialog; the cancellable spinner is passed to
   * the thread, which dismisses it on both success and failure.
   */
  public static void saveImage(KefuDialog dialog) {
    BaseActivity activity = dialog.activity;
    KProgressHUD progressDialog = new KProgressHUD(activity);
    progressDialog
      .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
      .setCancellable(true)
      .setAnimationSpeed(2)
      .setDimAmount(0.5f)
      .show();
    new SaveKefuThread(dialog, progressDialog).start();
  }
}
