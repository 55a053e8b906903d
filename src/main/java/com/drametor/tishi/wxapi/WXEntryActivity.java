package com.drametor.tishi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.bean.StringHolder;
import b.h.a.a.v.h_2;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.drametor.tishi.App;

import o.a.a.c;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = h_2.D(getApplicationContext());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
        if (1 == resp.getType()) {//微信登录回調
            if (result == 0) {
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    c.b().g(new StringHolder(code));
                }
            } else {
                CharSequence text = "登录失败";
                Toast.makeText(App.app, text, Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }
}
