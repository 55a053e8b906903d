package app.action;

import android.content.Intent;

import com.drametor.tishi.R;
import com.drametor.tishi.activity.MainActivity;

import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=tab&param={"index":N}: shows tab N of the home screen (0 scripts, 1 mine);
 * from another screen it returns to the home screen.
 */
public class TabAction extends ActionHandler {
    @Override
    public String getName() {
        return "tab";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        String index = getString(requestParams, "index");
        showTab(baseActivity, "1".equals(index) ? R.id.main_tab2 : R.id.main_tab1);
    }

    /**
     * Switches the home screen to the tab; another screen first returns to the home screen.
     */
    public static void showTab(BaseActivity baseActivity, int tabId) {
        if (baseActivity instanceof MainActivity) {
            ((MainActivity) baseActivity).switchTab(tabId);
        } else {
            Intent intent = new Intent(baseActivity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseActivity.startActivity(intent);
        }
    }
}
