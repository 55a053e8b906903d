/*
 * Handles the home action by switching to the home screen's first tab through TabAction.showTab;
 * request parameters are ignored.
 */
package app.action;

import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * tcsq://service?action=home: back to the home screen's first tab.
 */
public class HomeAction extends ActionHandler {
    @Override
    public String getName() {
        return "home";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        // main_tab1 is also the tab that the tab action picks for any index other than "1".
        TabAction.showTab(baseActivity, R.id.main_tab1);
    }
}
