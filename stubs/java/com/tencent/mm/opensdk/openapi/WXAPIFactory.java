// Stand-in for the WeChat open SDK's WXAPIFactory (sign-in and billing are not rebuilt): answers sign-in with a fresh auth code and every payment as unpaid, through the app's wxapi entry activities.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WXAPIFactory {
    private static final SecureRandom random = new SecureRandom();
    private static final AtomicBoolean nextPayPaid = new AtomicBoolean(false);

    private WXAPIFactory() {
    }

    /**
     * The appId and checkSignature arguments are ignored, unlike the WeChat SDK, which uses them
     * to register and check the app; the object returned here never talks to the WeChat app at
     * all.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    /** For tests only: the next payment answers paid (errCode 0) instead of unpaid. Nothing in the app calls this. */
    public static void setNextPayPaid(boolean paid) {
        nextPayPaid.set(paid);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Where the WeChat SDK hands a request to the WeChat app and gets the answer back
            // later, this stub answers at once by starting the app's own wxapi entry activity with
            // its reply.
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ERR_OK;
                resp.code = freshCode();
                answer(".wxapi.WXEntryActivity", resp);
                return true;
            }
            if (req instanceof PayReq) {
                PayResp resp = new PayResp();
                boolean paid = nextPayPaid.getAndSet(false);
                resp.errCode = paid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
                answer(".wxapi.WXPayEntryActivity", resp);
                return true;
            }
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("wx_answer_type")) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("wx_answer_type")) {
                case SendAuth.TYPE:
                    resp = new SendAuth.Resp();
                    break;
                case PayResp.TYPE:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }

        /** Starts {app package}{activity} with the answer in its extras, as WeChat does. */
        private void answer(String activity, BaseResp resp) {
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + activity);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        private static String freshCode() {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            StringBuilder code = new StringBuilder();
            for (byte b : bytes) {
                code.append(String.format("%02x", b));
            }
            return code.toString();
        }
    }
}
