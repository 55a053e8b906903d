/*
 * Base for JS-facing handlers. It stores the incoming message, and subclasses override setMessage
 * to act on it.
 */
package app.bridge.handler;

import app.bridge.model.BridgeMessage;

import com.drametor.tishi.webapp.web.WebAppView;

/**
 * 对应JS的处理接口
 */
public class BridgeHandler {

	public WebAppView webView;

	public BridgeMessage message;

	public void setMessage(BridgeMessage message) {
		this.message = message;
	}

}
