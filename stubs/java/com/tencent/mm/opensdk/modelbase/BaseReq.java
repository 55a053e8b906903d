// Stand-in for the WeChat open SDK's BaseReq (sign-in and billing are not rebuilt): a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
