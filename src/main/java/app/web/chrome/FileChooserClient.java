/*
 * WebChromeClient base that routes file-chooser requests from the page to a FileChooserCallback.
 * Both the array and single-Uri entry points go through setFileCallbacks, which stores the
 * callback to be answered later. A later request always clears both slots, and any earlier pending
 * callback receives null. Without a listener nothing is stored or requested.
 */
package app.web.chrome;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {

    public FileChooserCallback chooserListener;

    /**
     * Pending callbacks to be answered with the chosen files; at most one of them is set after a
     * request.
     */
    public ValueCallback<Uri[]> uriArrayCallback;
    public ValueCallback<Uri> uriCallback;

    public final void setFileCallbacks(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> uriArrayCallback) {
        FileChooserClient.FileChooserCallback chooserListener = this.chooserListener;
        // Without a listener the new callback is not stored, and no chooser is requested.
        if (chooserListener == null) {
            return;
        }

        if (this.uriCallback != null) {
            ValueCallback<Uri> previousCallback = this.uriCallback;
            if (previousCallback != null) {
                // Answering null ends the earlier pending request before a new one replaces it.
                previousCallback.onReceiveValue(null);
            }
        }

        this.uriCallback = uriCallback;

        if (this.uriArrayCallback != null) {
            ValueCallback<Uri[]> previousArrayCallback = this.uriArrayCallback;
             if (previousArrayCallback != null) {
                 previousArrayCallback.onReceiveValue(null);
             }
        }

        // Both slots are overwritten: after openFileChooser(cb1) and then onShowFileChooser(cb2),
        // cb1 has received null, uriCallback is null and uriArrayCallback is cb2.
        this.uriArrayCallback = uriArrayCallback;
        chooserListener.onFileChooserRequested();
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
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        setFileCallbacks(null, filePathCallback);
		// Returning true tells the WebView that this client will answer filePathCallback.
		return true;
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
		// Single-Uri entry point; it clears any pending array callback.
		setFileCallbacks(valueCallback, null);
	}

    public interface FileChooserCallback {

        void onFileChooserRequested();

    }

}
