/*
 * Adds a status code; JsBridge sends codes above zero to listeners, and all others to handlers.
 */
package app.bridge.model;

import com.google.gson.annotations.SerializedName;

public class BridgeResponse extends BridgeMessage {

    @SerializedName("code")
    public int code = 0;

}
