package app.web.chrome;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The plain web page's client: pages load in the view itself; the screen that opens the address
 * overrides the page callbacks.
 */
public class BaseWebViewClient extends WebViewClient {

    public final Activity activity;
    public final String url;

    public BaseWebViewClient(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

}
