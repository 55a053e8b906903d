package com.drametor.tishi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.bean.PaySuccessEvent;
import b.h.a.a.v.h_2;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.drametor.tishi.App;

import o.a.a.c;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = h_2.D(getApplicationContext());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = baseResp.errCode;
        if (result == 0) {
            c.b().g(new PaySuccessEvent());
        } else {
            CharSequence text = "支付失败";
            Toast.makeText(App.app, text, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
