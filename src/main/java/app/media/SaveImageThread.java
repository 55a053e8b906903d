package app.media;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;

import app.util.AndroidUtils;

import java.io.File;

/**
 * Worker thread that fetches the image at url, copies it into the app download directory and hands
 * it to AndroidUtils; the outcome is always reported on the UI thread.
 */
public final class SaveImageThread extends Thread{
    public final BaseActivity activity;
    public final String url;
    public final KProgressHUD dialog;

    public SaveImageThread(BaseActivity activity, String url, KProgressHUD dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        super.run();
        try {
            // This call blocks until the image file is ready, which is why the work runs on this
            // thread and not the UI thread.
            File img = Glide.with(activity).download(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            // The file is always named with a .png extension, whatever format was fetched.
            File target = new File(App.app.getDownloadDir(),FileNameGenerator.generate(url)+".png");
            if (!target.exists()){
                target.createNewFile();
            }
            ImageUtils.copyFile(img,target);
            // Below API 29 AndroidUtils gets the File itself; from API 29 on it gets only the absolute
            // path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                AndroidUtils.saveImageToGallery(activity, target);
            } else {
                AndroidUtils.saveImageToMediaStore(activity, target.getAbsolutePath());
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog may be null; it runs before the toast on both success and
                    // failure.
                    if (dialog != null)dialog.dismiss();
                    Toast toast = Toast.makeText(activity, "已保存至相册", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null)dialog.dismiss();
                    Toast toast = Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }
}
