/*
 * Handles the toast action by passing the text parameter to ToastUtils2.showToast, with the
 * calling activity as the context.
 */
package app.action;

import app.toast.ToastUtils2;

import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=toast&param={"text":"..."}: shows the text as a toast.
 */
public class ToastAction extends ActionHandler {
    @Override
    public String getName() {
        return "toast";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        // The text goes straight through with no emptiness check, unlike the url of the adShow
        // action.
        ToastUtils2.showToast(baseActivity, getString(requestParams, "text"));
    }
}
