package app.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=apkDownload&param={"url":"..."}: hands the APK address to the system,
 * which downloads it, as the update dialog does.
 */
public class ApkDownloadAction extends ActionHandler {
    @Override
    public String getName() {
        return "apkDownload";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        String url = getString(requestParams, "url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
