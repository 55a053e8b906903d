/*
 * Handles the html action by starting WebkitActivity with the url parameter as its "url" extra.
 */
package app.action;

import android.content.Intent;

import com.drametor.tishi.activity.WebkitActivity;

import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=html&param={"url":"..."}: opens the plain web page.
 */
public class HtmlAction extends ActionHandler {
    @Override
    public String getName() {
        return "html";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        Intent intent = new Intent(baseActivity, WebkitActivity.class);
        // The value is passed on unchecked, unlike adShow's, so the page starts whatever url the
        // request holds, empty included.
        intent.putExtra("url", getString(requestParams, "url"));
        baseActivity.startActivity(intent);
    }
}
