/*
 * Chrome client for the web app screen that layers page behaviour over FileChooserClient. It
 * denies every geolocation request and shows a page title in the host activity's title bar when
 * that title consists only of CJK ideographs.
 */
package app.bridge.client;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.web.chrome.FileChooserClient;

import com.drametor.tishi.webapp.WebAppActivity;

import java.util.regex.Pattern;

public class WebAppChromeClient extends FileChooserClient {

    public WebAppHost host;

    public WebAppChromeClient(WebAppHost host) {
        this.host = host;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Denies the origin and does not retain the decision, so the page is denied again on every
        // later request.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		if(host != null){
			// Any non-null host must be a WebAppActivity, or this cast throws.
			WebAppActivity activity = (WebAppActivity) host;
			// The pattern matches strings made only of characters in the CJK ideograph range,
			// including the empty string. A title such as "首页" is shown, while "Home" or "首页 1"
			// leaves the title bar unchanged.
			if (title != null && Pattern.matches("^[\u4e00-\u9fa5]{0,}$", title)) {
				activity.titleBar.setTitle(title);
			}
		}

	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
		super.openFileChooser(valueCallback, acceptType, capture);
	}

}
