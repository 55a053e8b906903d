package app.action;

import app.request.RequestParams;

import com.drametor.tishi.base.BaseActivity;

/**
 * Base for named actions; execute runs one against the current activity and its request
 * parameters.
 */
public abstract class ActionHandler {
    public abstract String getName();
    public abstract void execute(BaseActivity baseActivity, RequestParams requestParams);
}
