/*
 * Answers a bridge request with the WebView's back-forward history. It sends {index, list} to the
 * page as a code 200 response addressed to the request's callback name. webView must be set before
 * setMessage is called.
 */
package app.bridge.handler;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebBackForwardList;

import app.bridge.model.BridgeMessage;
import app.bridge.model.BridgeResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class HistoryHandler extends BridgeHandler {

	@Override
	public void setMessage(BridgeMessage message) {
		this.message = message;

		WebBackForwardList fw = webView.copyBackForwardList();

		JsonObject param = new JsonObject();
		param.addProperty("index", fw.getCurrentIndex());

		JsonArray list = new JsonArray();

		for(int i = 0 ; i < fw.getSize() ; i++){
			boolean isBase64 = false;
			String url = fw.getItemAtIndex(i).getUrl() + "";
			// Only a '?' after a '#' at index 1 or later is rewritten; URLs without such a query
			// are listed unchanged.
			int spos = url.indexOf("#"); // hash 之后的查询串转为 Base64
			if(spos > 0) {
				spos = url.indexOf("?", spos);
				if (spos > 0) {
					String urlBase = url.substring(0, spos + 1);
					String noncedUrl = url.substring(spos + 1);
					if(!TextUtils.isEmpty(noncedUrl)) {
						String nonceBase64 = "";
						try {
							nonceBase64 = new String(Base64.encode(noncedUrl.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
						} catch (Exception ex) { }
						urlBase = new StringBuilder(urlBase).append(nonceBase64).toString();
					}
					list.add(urlBase == null ? JsonNull.INSTANCE : new JsonPrimitive(urlBase));

					isBase64 = true;
				}
			}

			if (!isBase64) {
				list.add(new JsonPrimitive(url));
			}
		}

		param.add("list" , list);

		String cmd = this.message.callback;

		BridgeResponse resp = new BridgeResponse();
		resp.code = 200;
		// The reply uses the request's callback name as its operation, so the page can match it to
		// the call.
		resp.operation = cmd;
		resp.data = param;

		webView.sendCallback(resp , null);
	}

}
