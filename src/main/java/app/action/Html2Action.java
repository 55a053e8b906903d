package app.action;

import app.media.TranscribeHelper;

import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=html2&param={"url":"..."}: opens the web app with its JS bridge.
 */
public class Html2Action extends ActionHandler {
    @Override
    public String getName() {
        return "html2";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        TranscribeHelper.openWebPage(baseActivity, getString(requestParams, "url"));
    }
}
