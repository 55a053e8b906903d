package app.web.chrome;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {

    public FileChooserCallback chooserListener;

    public ValueCallback<Uri[]> uriArrayCallback;
    public ValueCallback<Uri> uriCallback;

    public final void setFileCallbacks(ValueCallback<Uri> valueCallback, ValueCallback<Uri[]> valueCallback2) {
        FileChooserClient.FileChooserCallback chooserListener = this.chooserListener;
        if (chooserListener == null) {
            return;
        }

        if (this.uriCallback != null) {
            ValueCallback<Uri> valueCallback3 = this.uriCallback;
            if (valueCallback3 != null) {
                valueCallback3.onReceiveValue(null);
            }
        }

        this.uriCallback = valueCallback;

        if (this.uriArrayCallback != null) {
            ValueCallback<Uri[]> valueCallback4 = this.uriArrayCallback;
             if (valueCallback4 != null) {
                 valueCallback4.onReceiveValue(null);
             }
        }

        this.uriArrayCallback = valueCallback2;
        chooserListener.onReset();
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
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        setFileCallbacks(null, filePathCallback);
		return true;
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
		setFileCallbacks(valueCallback, null);
	}

    public interface FileChooserCallback {

        void onReset();

    }

}
