package app.action;

import app.media.TranscribeHelper;
import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;
import com.google.gson.JsonObject;

import kotlin.Unit;

/**
 * tcsq://service?action=help (the home banner's local item): opens the help page that the app
 * index names, as the Mine tab's help row does.
 */
public class HelpAction extends ActionHandler {
    @Override
    public String getName() {
        return "help";
    }

    @Override
    public void execute(BaseActivity baseActivity, JsonObject requestParams) {
        App.app.fetchAppIndex(baseActivity, index -> {
            TranscribeHelper.openWebPage(baseActivity, index.getHelpUrl());
            return Unit.INSTANCE;
        });
    }
}
