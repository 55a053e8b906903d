package app.bridge.model;

import b.h.c.z.SerializedName;

public class BridgeResponse extends BridgeMessage {

    @SerializedName("code")
    public int code = 0;

}
