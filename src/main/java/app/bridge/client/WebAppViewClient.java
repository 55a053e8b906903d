/*
 * WebView client for the web app screen. It tracks the current main-frame URL, which decides
 * whether an HTTP error replaces the page with an error page. It serves "uiweb" URLs from the
 * view's file session and "/app/" paths from APK assets. Any SSL error aborts the load. Only
 * http(s) navigations load in the view; "tcsq" links become native deep links, and other schemes
 * are dropped.
 */
package app.bridge.client;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.model.ContentType;
import app.media.TranscribeHelper;

import com.orhanobut.logger.Logger;

import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.webapp.WebAppActivity;
import com.drametor.tishi.webapp.web.WebAppView;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class WebAppViewClient extends WebViewClient {

    public WebAppView webView;
	/**
	 * Last main-frame URL, set on page finish and on each http(s) navigation; onReceivedHttpError
	 * compares against it.
	 */
	public String currentUrl;

	public WebAppHost host;

    public WebAppViewClient(WebAppView view, WebAppHost host) {
        this.webView = view;
		this.host = host;
    }

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		currentUrl = url;

		// Drops the back-forward history when the bundled error page finishes loading, so the
		// history no longer holds earlier entries behind it.
		if (url != null && url.contains("android_asset/html/error/index.html")) {
			webView.clearHistory();
		}

		if (host != null) {
			WebAppActivity activity = (WebAppActivity) host;
			String title = this.webView.getTitle();
			if (title != null && Pattern.matches("^[\u4e00-\u9fa5]{0,}$", title)) {
				activity.titleBar.setTitle(title);
			}
			// The loading indicator is cleared whatever page finishes, including the error page.
			activity.loadingView.clearAnimation();
			activity.loadingView.setVisibility(View.GONE);

			String pageTitle = webView.getTitle();
			if (pageTitle != null && Pattern.matches("^[\u4e00-\u9fa5]{0,}$", pageTitle)) {
				activity.titleBar.setTitle(pageTitle);
			}
		}

	}

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.webView.showErrorPage(failingUrl, false);
    }

    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

        // Status codes of 600 and above are ignored.
        if (webResourceResponse.getStatusCode() >= 600) {
            return;
        }

        // If reading the URL fails it stays null, which never equals currentUrl, so no error page
        // is shown.
        String url = null;
        try {
            url = webResourceRequest.getUrl().toString();
        } catch (Exception unused) {}

        // Only the tracked main URL triggers the error page, so a failing subresource such as an
        // image leaves the page alone; a 404 is flagged separately.
        if (currentUrl != null && currentUrl.equalsIgnoreCase(url)) {
            this.webView.showErrorPage(url, webResourceResponse.getStatusCode() == 404);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling aborts the load for every certificate error; there is no prompt or override.
        sslErrorHandler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
    	try {
			Uri uri = Uri.parse(url);
			if ("uiweb".equalsIgnoreCase(uri.getScheme())) {
				return this.webView.getFileSession().resolveResponse(url);
			}
			String path = uri.getPath();
			String assetPrefix = "/app/";
			if (!TextUtils.isEmpty(path) && path.contains(assetPrefix)) {
				String assetPath = path.substring(1);
				InputStream in = null;
				try {
					in = webView.getContext().getAssets().open(assetPath);
				} catch (IOException unused) {}

				ContentType type = ContentType.fromFileName(assetPath);
				if (in != null && type != null) {
					return new WebResourceResponse(type.toString(), "UTF-8", in);
				}
				// The asset exists but its extension has no known MIME type, so the stream is
				// closed and the request falls through to the network.
				if (in != null) {
					in.close();
				}
			}
		}catch (Exception ex){
		}

		// Null tells the WebView to load the request normally; this is also the result after any
		// exception above.
		return null;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// 这里拦截 webapp url，调用对应的跳转方法
		if(!TextUtils.isEmpty(url)) {
			Logger.d(">>>" + url);
			// The "tcsq" check runs first, and returning true stops the WebView from loading the
			// link itself.
			if (url != null && url.startsWith("tcsq")) {
				TranscribeHelper.handleDeepLink((BaseActivity) webView.getAct(), url);
				return true;
			}
		}

		// 在webView中加载http页面，其他协议未识别到，将不加载
		if(url != null && url.startsWith("http")) {
			currentUrl = url;
			return false;
		}

		// Any other scheme, for example mailto:, is consumed without loading.
		return true;
	}

}
