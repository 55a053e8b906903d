package app.bridge;

import app.bridge.model.BridgeResponse;

public interface CommandListener {

	/**
	 * 收到 web 端对 command 的回应时的回调
	 */
	void onCommand(BridgeResponse resp);

}
