/*
 * Receives URL-encoded JSON commands from page JavaScript, parses them into BridgeResponse objects
 * and hands each one to Android code on the main thread. Messages with a positive code go to a
 * one-shot CommandListener registered under the operation name. Other messages go to a
 * BridgeHandler registered under the same name, which stays registered. Decode, sign and dispatch
 * failures are passed to webView.reportError with a "method" tag naming the stage that failed.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.bridge.handler.BridgeHandler;
import app.bridge.model.BridgeResponse;
import app.bridge.sign.BridgeSigner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.drametor.tishi.webapp.web.WebAppView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {

    public WebAppView webView;

    public Handler mainHandler;

    /**
     * Handlers are looked up by operation when code is zero or less and are kept after use.
     */
    public Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Listeners are looked up by operation when code is above zero and are removed once they fire.
     */
    public Map<String, CommandListener> listeners = new HashMap<>();

    public String moduleName = "app";

    public JsBridge(WebAppView webView) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }

    /**
     * The WebView calls this on its own background thread, so this method only parses and checks;
     * the dispatch itself is posted to the main looper below.
     */
    @JavascriptInterface
    public void handleCmd(String cmd) {
        BridgeResponse msg = null;
        try {
            // The page URL-encodes the JSON string, so it is decoded before Gson parses it.
            String decodeStr = URLDecoder.decode(cmd, "UTF-8");
            BridgeResponse parsed = new Gson().fromJson(decodeStr, BridgeResponse.class);

            if (webView.webViewListener == null) {
                BridgeSigner signer = ((BridgeSigner) null);

                // Takes the raw text of the data value, from just after the first "data": to the
                // last ,"timestamp". For {"operation":"x","data":{"a":1},"timestamp":"5"} this
                // yields {"a":1}.
                String start = "\"data\":";
                int startIndex = decodeStr.indexOf(start);
                startIndex += start.length();

                String end = ",\"timestamp\"";
                int endIndex = decodeStr.lastIndexOf(end);

                String dataStr = decodeStr.substring(startIndex, endIndex);
                // The signed text is timestamp@data@operation, using the raw data text rather than
                // re-serialised JSON.
                String appSign = signer.sign(parsed.timestamp + "@" + dataStr + "@" + parsed.operation);

                if (!(appSign + "").equalsIgnoreCase(null)) {
                    JsonObject params = new JsonObject();
                    params.addProperty("method", "signCheck");
                    params.addProperty("decodeStr", decodeStr);
                    params.addProperty("startIndex", startIndex);
                    params.addProperty("endIndex", endIndex);
                    params.addProperty("dataStr", dataStr);
                    params.addProperty("appSign", appSign);

                    webView.reportError(null, params);
                    return;
                }
            }
            // msg is set only when parsing and the check above finish without returning or
            // throwing; otherwise the early return below drops the command.
            msg = parsed;
        } catch (Exception e) {
            JsonObject params = new JsonObject();
            params.addProperty("method", "decodeAndSignError");
            params.addProperty("rawStr", cmd);
            webView.reportError(e, params);
        }

        // Both maps are keyed by operation, so a command without one has nowhere to go.
        if (msg == null || TextUtils.isEmpty(msg.operation)) {
            return;
        }
        
        final BridgeResponse finalResponse = msg;
        // Listeners and handlers touch the WebView, which must be used from the UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread; without a listener the current page URL is
                // reported and the command is dropped.
                if(webView.webViewListener == null ){
                    JsonObject params = new JsonObject();
                    params.addProperty("method", "hostError");
                    params.addProperty("host", webView.getUrl());
                    webView.reportError(null, params);
                    return;
                }
                if(finalResponse.code > 0) {
                	// 通过回调回传
                	try {
                		CommandListener listener = listeners.get(finalResponse.operation);
                		if (listener != null) {
                			// The listener is removed before it runs so it fires once, and it is
                			// also removed if it throws, so a failing listener is never retained.
                			listeners.remove(finalResponse.operation);
                			listener.onCommand(finalResponse);
                		}
                    } catch (Exception e) {
                    	listeners.remove(finalResponse.operation);
                    }
                }else {
                	// 通过Handler传递
	                try {
	                    BridgeHandler handler = handlers.get(finalResponse.operation);

						if (handler != null) {
	                        new Gson().toJson(finalResponse);

	                        // Handlers act inside setMessage; HistoryHandler, for example, sends
	                        // its reply to the page immediately.
	                        handler.setMessage(finalResponse);
	                    }

	                } catch (Exception e) {
	                    JsonObject params = new JsonObject();
	                    params.addProperty("method", "invokeHandler");
	                    params.addProperty("operation", finalResponse.operation);
	                    webView.reportError(e, params);
	                }
                }
            }
        });

    }

}
