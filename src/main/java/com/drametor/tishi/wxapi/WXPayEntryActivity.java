/*
 * Receives WeChat payment results through the SDK's handleIntent. errCode 0 posts a
 * PaySuccessEvent on the default EventBus, and any other code shows a toast. The response type is
 * not checked, so every response is handled as a payment result. The activity finishes after each
 * one.
 */
package com.drametor.tishi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.bean.PaySuccessEvent;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.drametor.tishi.App;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = baseResp.errCode;
        if (result == 0) {
            EventBus.getDefault().post(new PaySuccessEvent());
        } else {
            CharSequence text = "支付失败";
            Toast.makeText(App.app, text, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
