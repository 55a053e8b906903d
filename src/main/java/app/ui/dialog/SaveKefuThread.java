/*
 * Background thread that downloads the dialog's image, copies it to kefu.png in the app download
 * directory and adds it to the gallery, then reports back on the UI thread. Any exception in these
 * steps instead dismisses the spinner and shows a different toast.
 */
package app.ui.dialog;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import app.media.ImageUtils;
import app.util.AndroidUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.drametor.tishi.App;

import java.io.File;

public class SaveKefuThread extends Thread {
  public final KefuDialog dialog;
  public final KProgressHUD progressDialog;
  public SaveKefuThread(KefuDialog dialog, KProgressHUD progressDialog) {
    this.dialog = dialog;
    this.progressDialog = progressDialog;
  }
  @Override
  public void run() {
    super.run();

    try {
      // get() blocks until Glide has the full-size file, which is why this work runs off the main
      // thread.
      File cacheFile =
        Glide.with(dialog.activity)
          .download(dialog.imageUrl)
          .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
          .get();
      // The name is fixed, so every save targets the same file.
      File imageFile = new File(App.app.getDownloadDir(),"kefu.png");
      if(!imageFile.exists()){
        imageFile.createNewFile();
      }
      ImageUtils.copyFile(cacheFile, imageFile);
      // Below Android 10 the file goes through the gallery helper; from Android 10 on it goes
      // through MediaStore.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        AndroidUtils.saveImageToGallery(dialog.activity, imageFile);
      } else {
        AndroidUtils.saveImageToMediaStore(dialog.activity, imageFile.getAbsolutePath());
      }


      // The spinner and toast are touched only on the UI thread.
      dialog.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressDialog.dismiss();
          Toast toast = Toast.makeText(dialog.activity, "已保存至相册，请微信扫码添加好友", Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
      });
    } catch (Exception e) {
      dialog.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressDialog.dismiss();
          Toast toast = Toast.makeText(dialog.activity, "微信扫一扫添加客服", Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
      });
    }
  }
}
