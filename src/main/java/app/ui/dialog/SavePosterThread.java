/*
 * Background thread that saves the poster the same way SaveKefuThread saves its image, but to
 * poster.png, then acts on the clicked item id on the UI thread. The chat item sends the file to
 * an explicit activity of the com.tencent.mm package as a one-item multiple send. The timeline
 * item sends it through a chooser. Any other id only shows a saved toast. The poster dialog is
 * dismissed after each of these outcomes, but not when saving fails; a failure only dismisses the
 * spinner and shows a failure toast.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.media.ClipboardUtil;
import app.media.ImageUtils;
import app.toast.ToastUtils2;
import app.util.AndroidUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.drametor.tishi.App;
import com.drametor.tishi.R;

import java.io.File;
import java.util.ArrayList;

public class SavePosterThread extends Thread {
  public final PosterDialog posterDialog;
  public final KProgressHUD progressDialog;
  public final int shareTargetId;
  public SavePosterThread(PosterDialog dialog, KProgressHUD progressDialog, int shareTargetId) {
    this.posterDialog = dialog;
    this.progressDialog = progressDialog;
    this.shareTargetId = shareTargetId;
  }
  @Override
  public void run() {
    super.run();

    try {
      // Blocking download of the full-size image; any failure up to the gallery step lands in the
      // outer catch.
      File cacheFile =
        Glide.with(posterDialog.activity)
          .download(posterDialog.imageUrl)
          .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
          .get();
      File posterFile = new File(App.app.getDownloadDir(),"poster.png");
      if(!posterFile.exists()){
        posterFile.createNewFile();
      }
      ImageUtils.copyFile(cacheFile, posterFile);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        AndroidUtils.saveImageToGallery(posterDialog.activity, posterFile);
      } else {
        AndroidUtils.saveImageToMediaStore(posterDialog.activity, posterFile.getAbsolutePath());
      }


      posterDialog.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressDialog.dismiss();
          // shareTargetId is the id of the item clicked in PosterDialog.
          if (shareTargetId == R.id.item_wx) {
            Activity activity = posterDialog.activity;
            // Sharing is tried only when this lookup returns non-null; otherwise a toast is shown.
            if (ClipboardUtil.getInstalledPackage(activity,"com.tencent.mm") != null) {
              try {
                Intent wechat = new Intent(Intent.ACTION_SEND_MULTIPLE);
                wechat.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                ArrayList<Uri> imageUris = new ArrayList<>();
                // Below Android 10 a file URI is used; from Android 10 on, a content URI comes
                // from FileProvider, whose authority must match the provider the app declares.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                  imageUris.add(Uri.fromFile(posterFile));
                } else {
                  imageUris.add(FileProvider.getUriForFile(activity, "com.drametor.tishi.fileProvider", posterFile));
                }
                wechat.setType("image/*");
                wechat.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                activity.startActivity(wechat);
              } catch (Exception e) {
                ToastUtils2.showToast(activity, "分享失败");
              }
            } else {
              ToastUtils2.showToast(activity, "您尚未安装微信");
            }
          } else if (shareTargetId == R.id.item_wxcircle) {
            Activity activity = posterDialog.activity;
            if (ClipboardUtil.getInstalledPackage(activity,"com.tencent.mm") != null) {
              try {
                Intent wechat = new Intent(Intent.ACTION_SEND);
                wechat.setType("image/*");
                wechat.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                // Here a FileProvider URI is used on every Android version.
                wechat.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.drametor.tishi.fileProvider", posterFile));
                activity.startActivity(Intent.createChooser(wechat, "分享图片"));
              } catch (Exception e) {
                ToastUtils2.showToast(activity, "分享失败");
              }
            } else {
              ToastUtils2.showToast(activity, "您尚未安装微信");
            }
          } else {
            Toast toast = Toast.makeText(posterDialog.activity, "已保存至相册", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          }
          // Runs after every branch above, including a failed or skipped share, since the poster
          // is already saved.
          posterDialog.dismiss();
        }
      });
    } catch (Exception e) {
      posterDialog.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressDialog.dismiss();
          Toast toast = Toast.makeText(posterDialog.activity, "保存失败", Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
      });
    }
  }
}
