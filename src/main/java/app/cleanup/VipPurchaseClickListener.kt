package app.cleanup

import android.view.View
import app.http.ActivityTransformer
import app.http.ApiClientFactory
import app.http.api.ApiService
import app.text.configureAlert
import b.h.c.q
import b.i.a.e_2
import com.drametor.tishi.R
import com.drametor.tishi.activity.VipActivity
import com.drametor.tishi.data.Product

class VipPurchaseClickListener(val activity: VipActivity, val product: Product) : View.OnClickListener {
    override fun onClick(v: View?) {
        val loadingDialog = e_2(activity).apply {
            configureAlert(this, e_2.b_2.SPIN_INDETERMINATE, "正在请求中...", true)
            f = 2
            g(0.5f)
            j()
        }

        q().apply {
            a.put("payFrom", e("APP"))
            a.put("body", e(activity.resources.getString(R.string.app_name)))
            a.put("total_fee", e(product.totalFee))
            a.put("appid", e("YOUR_WECHAT_APP_ID"))
            // Requires a signed-in user on the activity; by this point the loading dialog is
            // already showing.
            a.put("openid", e(activity.user!!.openid))
            a.put("unionid", e(activity.user!!.unionid))
            // vipId goes in a nested object under "vip", not at the top level.
            a.put("vip", q().apply {
                a.put("vipId", e(product.vipId))
            })
        }.also {
            // VipPayCallback dismisses the loading dialog on both success and error.
            ApiClientFactory.getService(ApiService::class.java)
                .pay(it)
                .d(ActivityTransformer(null))
                .a(VipPayCallback(activity, loadingDialog, null))
        }
    }
}
