/*
 * Handles the adShow deep-link action by reading the url parameter and opening it in
 * WebkitActivity under the "url" extra.
 */
package app.action;

import android.content.Intent;
import android.text.TextUtils;

import com.drametor.tishi.activity.WebkitActivity;

import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=adShow&param={"url":"..."}: shows the ad's page; no ad network is
 * involved.
 */
public class AdShowAction extends ActionHandler {
    @Override
    public String getName() {
        return "adShow";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        String url = getString(requestParams, "url");
        // An absent or empty url ends the action here, so no blank web page is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(baseActivity, WebkitActivity.class);
        intent.putExtra("url", url);
        baseActivity.startActivity(intent);
    }
}
