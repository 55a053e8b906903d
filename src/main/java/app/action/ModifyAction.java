package app.action;

import android.content.Intent;
import android.text.TextUtils;

import com.drametor.tishi.App;
import com.drametor.tishi.activity.CreateActivity;
import com.drametor.tishi.bean.TichiItem;
import com.google.gson.Gson;

import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=modify[&param={"text":"..."}]: opens the script editor (signed in only), with
 * the given text as a new script when there is one.
 */
public class ModifyAction extends ActionHandler {
    @Override
    public String getName() {
        return "modify";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        if (!App.app.requireLogin()) {
            return;
        }
        Intent intent = new Intent(baseActivity, CreateActivity.class);
        String text = getString(requestParams, "text");
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("str", new Gson().toJson(TichiItem.createByTitle(text)));
        }
        baseActivity.startActivity(intent);
    }
}
