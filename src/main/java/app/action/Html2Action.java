package app.action;

import app.bridge.OpenUrlAction;

import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=html2&param={"url":"..."}: opens the web app with its JS bridge once the
 * app index is loaded.
 */
public class Html2Action extends ActionHandler {
    @Override
    public String getName() {
        return "html2";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        App.app.fetchAppIndex(baseActivity, new OpenUrlAction(baseActivity, getString(requestParams, "url")));
    }
}
