/*
 * Background thread that empties each folder in FileUtils.cacheDirs. Afterwards, on the main
 * thread, it closes the progress dialog, shows a zero size and shows a toast. The caller builds it
 * with the settings screen and its HUD, then starts it. Cleanup runs only while external storage
 * is mounted, and the UI step runs only if the HUD is still showing.
 */
package app.cleanup;

import android.os.Environment;

import app.media.FileUtils;
import app.toast.ToastUtils2;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.drametor.tishi.App;
import com.drametor.tishi.activity.SettingActivity;

import java.io.File;

public class ClearCacheThread extends Thread {
    public final SettingActivity settingActivity;
    public final KProgressHUD loadingDialog;

    public ClearCacheThread(SettingActivity settingActivity, KProgressHUD loadingDialog) {
        super();
        this.settingActivity = settingActivity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        super.run();

        // When storage isn't mounted nothing is deleted, but the dialog is still dismissed and the
        // text reset below.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            for (File cacheDir : FileUtils.cacheDirs) {
                if (cacheDir != null) {
                    App app = App.app;
                    File dir = new File(cacheDir.getAbsolutePath());
                    if (!dir.exists() || !dir.isDirectory()) {
                        continue;
                    }
                    // dir.list() is reached only after the exists/isDirectory check. Each child
                    // path, file or folder, goes to FileUtils.clearDirectory, so the cache folder
                    // itself stays in place.
                    for (String name : dir.list()) {
                        FileUtils.clearDirectory(app, dir.getAbsolutePath() + File.separator + name);
                    }
                }
            }
        }

        // The UI is updated only when the dialog exists and is still showing; posting to the text view
        // moves the work to the main thread.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            settingActivity.cacheSizeText.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    settingActivity.cacheSizeText.setText("0.00 M");
                    ToastUtils2.showToast(settingActivity.getApplicationContext(), "清理完成");
                }
            });
        }
    }
}
