/*
 * Kotlin Function1 callback that opens a URL in a new WebAppActivity. The argument passed to
 * invoke is ignored, the URL travels as the "url" intent extra, and the result is always null.
 */
package app.bridge;

import android.content.Intent;

import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.webapp.WebAppActivity;

import kotlin.jvm.functions.Function1;

/**
 * 打开h5等url跨界面操作
 */
public final class OpenUrlAction implements Function1 {

    public final BaseActivity activity;
    public final String url;

    public OpenUrlAction(BaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public Object invoke(Object it) {
        Intent intent = new Intent(activity, WebAppActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        return null;
    }
}
