// Stand-in for the WeChat open SDK's BaseResp (sign-in and billing are not rebuilt): WeChat's answer, carried in the intent extras of the app's entry activity.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_answer_type", getType());
        bundle.putInt("wx_answer_errcode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_answer_errcode");
    }
}
