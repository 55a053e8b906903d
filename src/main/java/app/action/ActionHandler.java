package app.action;

import com.google.gson.JsonObject;

import com.drametor.tishi.base.BaseActivity;

/**
 * Base for named actions; execute runs one against the current activity and its request
 * parameters.
 */
public abstract class ActionHandler {
    public abstract String getName();
    public abstract void execute(BaseActivity baseActivity, JsonObject requestParams);

    /**
     * The named parameter as text, or null when the link did not give it.
     */
    public static String getString(JsonObject requestParams, String key) {
        if (requestParams == null || !requestParams.has(key) || requestParams.get(key).isJsonNull()) {
            return null;
        }
        return requestParams.get(key).getAsString();
    }
}
