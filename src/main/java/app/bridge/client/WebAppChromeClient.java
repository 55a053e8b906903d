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

    @Override // android.webkit.WebChromeClient
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        callback.invoke(str, false, false);
        super.onGeolocationPermissionsShowPrompt(str, callback);
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        return super.onJsAlert(webView, str, str2, jsResult);
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }

	@Override
	public void onReceivedTitle(WebView view, String t) {
		super.onReceivedTitle(view, t);

		if(host != null){
			WebAppActivity activity = (WebAppActivity) host;
			if (t != null && Pattern.matches("^[\u4e00-\u9fa5]{0,}$", t)) {
				activity.titleBar.setTitle(t);
			}
		}

	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
		super.openFileChooser(valueCallback, str, str2);
	}

}
