/*
 * Receives WeChat SDK callbacks. onCreate creates the API and passes the launching intent to
 * handleIntent, which delivers the response to onResp. For a login response, a zero error code
 * with a SendAuth.Resp posts the auth code on the default EventBus inside a StringHolder. Any
 * other code shows a toast. The activity finishes after every response, whatever its type.
 */
package com.drametor.tishi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.bean.StringHolder;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.drametor.tishi.App;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
        if (1 == resp.getType()) {//微信登录回調
            // Only errCode 0 counts as success. A success that is not a SendAuth.Resp posts
            // nothing.
            if (result == 0) {
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    EventBus.getDefault().post(new StringHolder(code));
                }
            } else {
                CharSequence text = "登录失败";
                Toast.makeText(App.app, text, Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }
}
