/*
 * Handles the reply to a VIP payment request. On success it closes the loading dialog, copies the
 * returned payment parameters into a WeChat PayReq and sends it through a WeChat API instance. On
 * error it only closes the dialog.
 */
package app.cleanup

import app.http.ErrorObserver
import com.kaopiz.kprogresshud.KProgressHUD
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.drametor.tishi.activity.VipActivity
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.data.PayResult

internal class VipPayCallback(private val vipActivity: VipActivity, private val loadingDialog: KProgressHUD, activity: BaseActivity?) : ErrorObserver<Any>(null) {
    override fun handleResult(t: Any?) {
        // The cast assumes every successful response is a PayResult.
        val result = t as PayResult
        loadingDialog.dismiss()
        // When params is null, no payment request is sent, though the dialog has already been
        // dismissed.
        result.params?.let {
            try {
                val payReq = PayReq()
                payReq.appId = it.appid
                payReq.partnerId = it.partnerid
                payReq.prepayId = it.prepayid
                payReq.packageValue = it.packageX
                payReq.nonceStr = it.noncestr
                payReq.timeStamp = it.timestamp
                payReq.sign = it.sign
                WXAPIFactory.createWXAPI(vipActivity, "YOUR_WECHAT_APP_ID", true).sendReq(payReq)
            } catch (ignore: Exception) {
            }
        }
    }

    override fun emitError(e: Throwable?) {
        loadingDialog.dismiss()
    }
}
