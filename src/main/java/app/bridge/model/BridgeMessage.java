/*
 * Gson model of a bridge message. JsBridge routes on operation, HistoryHandler replies under
 * callback, and the signature covers timestamp and the raw data text.
 */
package app.bridge.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class BridgeMessage {

    @SerializedName("operation")
    public String operation;

    @SerializedName("callback")
    public String callback;

    @SerializedName("data")
    public JsonObject data;

    @SerializedName("timestamp")
    public String timestamp;

    public BridgeMessage(){}

    public BridgeMessage(String operation , JsonObject data){
        this.operation = operation;
        this.data = data;
    }

}
