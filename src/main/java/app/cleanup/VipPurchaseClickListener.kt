/*
 * On a click, shows a spinning loading dialog, builds a JSON payment request for the chosen
 * product and the current user, and sends it to the pay endpoint. The subscribed VipPayCallback
 * dismisses the dialog and starts the WeChat payment.
 */
package app.cleanup

import android.view.View
import app.http.ActivityTransformer
import app.http.ApiClientFactory
import app.http.api.ApiService
import app.text.TextUtil
import com.google.gson.JsonObject
import com.kaopiz.kprogresshud.KProgressHUD
import com.drametor.tishi.R
import com.drametor.tishi.activity.VipActivity
import com.drametor.tishi.data.Product

class VipPurchaseClickListener(val activity: VipActivity, val product: Product) : View.OnClickListener {
    override fun onClick(v: View?) {
        val loadingDialog = KProgressHUD(activity).apply {
            TextUtil.configureAlert(this, KProgressHUD.Style.SPIN_INDETERMINATE, "正在请求中...", true)
            setAnimationSpeed(2)
            setDimAmount(0.5f)
            show()
        }

        JsonObject().apply {
            addProperty("payFrom", "APP")
            addProperty("body", activity.resources.getString(R.string.app_name))
            addProperty("total_fee", product.totalFee)
            addProperty("appid", "YOUR_WECHAT_APP_ID")
            // activity.user must be non-null here, because the !! throws otherwise, and that
            // happens after the dialog is already shown.
            addProperty("openid", activity.user!!.openid)
            addProperty("unionid", activity.user!!.unionid)
            // The product's vipId is nested in a separate vip object rather than set at the top
            // level.
            add("vip", JsonObject().apply {
                addProperty("vipId", product.vipId)
            })
        }.also {
            ApiClientFactory.getService(ApiService::class.java)
                .pay(it)
                .compose(ActivityTransformer(null))
                .subscribe(VipPayCallback(activity, loadingDialog, null))
        }
    }
}
