package app.bridge.model;

import b.h.c.JsonObject;
import b.h.c.z.SerializedName;

public class BridgeMessage {

    @SerializedName("operation")
    public String operation;

    @SerializedName("callback")
    public String callback;

    @SerializedName("timestamp")
    public String timestamp;

    public BridgeMessage(){}

    public BridgeMessage(String operation , JsonObject data){
        this.operation = operation;
    }

}
