package app.media;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;

import b.h.a.a.v.h_2;
import b.i.a.e_2;

import java.io.File;

/**
 * Worker thread that fetches the image at url, copies it into the app download directory and hands
 * it to h_2; the outcome is always reported on the UI thread.
 */
public final class SaveImageThread extends Thread{
    public final BaseActivity activity;
    public final String url;
    public final e_2 callback;

    public SaveImageThread(BaseActivity activity, String url, e_2 callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            // This call blocks until the image file is ready, which is why the work runs on this
            // thread and not the UI thread.
            File img = (File) ((b.f.a.r.e_2) Glide.with(activity).o(url).x(Integer.MIN_VALUE, Integer.MIN_VALUE)).get();
            // The file is always named with a .png extension, whatever format was fetched.
            File target = new File(App.app.getDownloadDir(),TextUtil.generate(url)+".png");
            if (!target.exists()){
                target.createNewFile();
            }
            FileUtils.copyFile(img,target);
            // Below API 29 h_2 gets the File itself; from API 29 on it gets only the absolute
            // path.
            if (Build.VERSION.SDK_INT < 29) {
                h_2.S(activity, target);
            } else {
                h_2.b0(activity, target.getAbsolutePath());
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback may be null; it runs before the toast on both success and
                    // failure.
                    if (callback != null)callback.b();
                    Toast toast = Toast.makeText(activity, "已保存至相册", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)callback.b();
                    Toast toast = Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }
}
