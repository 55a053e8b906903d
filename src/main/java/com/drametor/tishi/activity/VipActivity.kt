/*
 * Shows the membership purchase screen. It registers for EventBus, styles the status bar and shows
 * a spinner, and if App.user() is null it stops at a login prompt. Otherwise it asks
 * ApiService.vipIndex for the svip grade. The result callback refills products, vipDescs and
 * vipUsers and rebuilds the marquee, a two-column description grid and one price card per product.
 * Each buy button hands its product to VipPurchaseClickListener. A later PaySuccessEvent shows a
 * spinner, refreshes the user after a delay, then shows a toast and closes the screen. onDestroy
 * stops the marquee and unregisters from EventBus.
 */
package com.drametor.tishi.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import barx.apply.DefaultStatusBarBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.kaopiz.kprogresshud.KProgressHUD
import com.gongwen.marqueen.MarqueeView
import com.drametor.framework.view.titlebar.TitleBar
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.data.Const
import com.drametor.tishi.data.Product
import com.drametor.tishi.data.User
import com.drametor.tishi.data.VipDesc
import com.drametor.tishi.data.VipIndexResult
import com.drametor.tishi.data.VipUser
import androidx.lifecycle.LifecycleObserver
import app.text.TextUtil
import app.vip.adapter.VipUserAdapter
import app.bean.OpenLoginEvent
import app.bean.PaySuccessEvent
import app.http.ApiClientFactory
import app.http.ErrorObserver
import app.http.ActivityTransformer
import app.http.api.ApiService
import app.image.ImageLoader
import app.cleanup.VipPurchaseClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipActivity : BaseActivity(), LifecycleObserver, View.OnClickListener {
    lateinit var titleBar: TitleBar
    lateinit var priceContainer: LinearLayout
    lateinit var usersContainer: LinearLayout
    /**
     * Assigned only after the login check, so on the not-logged-in path this field is never
     * initialised.
     */
    lateinit var ruleView: TextView
    lateinit var vipDescContainer: LinearLayout
    /**
     * Bound before the login check, so onDestroy can always call stopFlipping on it.
     */
    lateinit var simpleMarqueeView: MarqueeView<LinearLayout, VipUser>

    var user: User? = null

    /**
     * Emptied and refilled from each vipIndex result; it drives the price cards.
     */
    var products = ArrayList<Product>()

    var vipUsers = ArrayList<VipUser>()
    var vipDescs = ArrayList<VipDesc>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        titleBar = findViewById(R.id.title_bar)
        priceContainer = findViewById(R.id.price_container)
        usersContainer = findViewById(R.id.users_container)
        vipDescContainer = findViewById(R.id.vip_dec_container)
        simpleMarqueeView = findViewById(R.id.simpleMarqueeView)

        // The guard keeps the activity from registering twice, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        var bar = DefaultStatusBarBuilder(this)
        bar.config.enabled = true
        bar.setBarColor(R.color.main)
        bar.config.lightMode = false
        bar.apply()

        // Either network callback below dismisses it, whether the request succeeds or fails.
        var loadingDialog = KProgressHUD(this)
        TextUtil.configureAlert(
            loadingDialog,
            KProgressHUD.Style.SPIN_INDETERMINATE, "加载中", true)
        loadingDialog.setAnimationSpeed(2)
        loadingDialog.setDimAmount(0.5f)
        loadingDialog.show()

        // Everything after this block assumes a logged-in user. Returning here skips the rule
        // link, the request and all list building.
        if (App.user() == null) {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("请先登录")
                .setPositiveButton(
                    "立即登录"
                ) { dialog, which ->
                    finish()
                    // finish() runs before the OpenLoginEvent is posted, so this screen is already
                    // closing when the event goes out.
                    EventBus.getDefault().post(OpenLoginEvent())
                }
                .setNegativeButton("取消", NoOpClickListener).show()
            return
        }
        user = App.user()

        ruleView = findViewById(R.id.rule)
        ruleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@VipActivity, WebkitActivity::class.java)
                intent.putExtra("url", Const.URL_SERVICE)
                startActivity(intent)
            }
        })

        // Request body is {"vipGrade":"svip"}.
        val params = JsonObject()
        val vipGrade = JsonPrimitive("svip")
        params.add(
            "vipGrade",
            vipGrade
        )
        ApiClientFactory.getService(ApiService::class.java).vipIndex(params).compose(ActivityTransformer<Any>(null))
            .subscribe(object : ErrorObserver<Any>(null) {
                // On failure only the spinner goes away. The container stays hidden, because it is
                // made visible only on success.
                override fun emitError(e: Throwable) {
                    loadingDialog.dismiss()
                }

                override fun handleResult(o: Any?) {
                    // An unchecked cast: a result of any other type throws ClassCastException
                    // here.
                    var result = o as VipIndexResult
                    findViewById<View>(R.id.container).visibility = View.VISIBLE
                    loadingDialog.dismiss()
                    products.clear()
                    products.addAll(result.priceOptions)
                    vipDescs.clear()
                    vipDescs.addAll(result.vipDescription)

                    vipUsers.clear()
                    vipUsers.addAll(result.vipUsers)
                    // The adapter is built with the application context, and the marquee starts
                    // flipping right after it is attached.
                    var adapter = VipUserAdapter(App.app)
                    adapter.setData(vipUsers)
                    simpleMarqueeView.setMarqueeFactory(adapter)
                    simpleMarqueeView.startFlipping()


                    // The user strip is shown only when at least one VIP user came back.
                    if (vipUsers != null && vipUsers.size > 0) {
                        usersContainer.visibility = View.VISIBLE
                    } else {
                        usersContainer.visibility = View.GONE
                    }

                    // Clearing first stops rows from being duplicated if a result is handled
                    // again.
                    vipDescContainer.removeAllViews()
                    val layoutInflater = LayoutInflater.from(applicationContext)
                    // For example, with 5 descriptions the loop runs for i = 0, 2 and 4, giving
                    // three rows. In the last row, index 5 fails the i + 1 < size check, so the
                    // second cell is inflated but left blank, and the lone item still takes half
                    // the width.
                    var i = 0
                    // each row holds two descriptions side by side
                    while (i < vipDescs.size) {
                        var linearLayout = LinearLayout(this@VipActivity)
                        linearLayout.orientation = LinearLayout.HORIZONTAL
                        var item1 = layoutInflater.inflate(R.layout.item_vip_desc, linearLayout, false)
                        var tv1 = item1.findViewById<TextView>(R.id.tv1)
                        var tv2 = item1.findViewById<TextView>(R.id.tv2)
                        var iv = item1.findViewById<ImageView>(R.id.iv)
                        if (i < vipDescs.size) {
                            var vipDesc = vipDescs[i]
                            tv1.text = vipDesc.title
                            tv2.text = vipDesc.content
                            val icon = vipDesc.icon
                            if (icon != null) {
                                ImageLoader.getInstance().loadImage(
                                    this@VipActivity, icon,
                                    RequestOptions.circleCropTransform(), iv
                                )
                            }
                        }
                        // A width of 0 with weight 1 makes the two cells split the row evenly.
                        var params1 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                        params1.weight = 1f
                        linearLayout.addView(item1, params1)

                        var item2 = layoutInflater.inflate(R.layout.item_vip_desc, linearLayout, false)
                        tv1 = item2.findViewById(R.id.tv1)
                        tv2 = item2.findViewById(R.id.tv2)
                        iv = item2.findViewById(R.id.iv)
                        if (i + 1 < vipDescs.size) {
                            var vipDesc = vipDescs[i + 1]
                            tv1.text = vipDesc.title
                            tv2.text = vipDesc.content
                            val icon = vipDesc.icon
                            if (icon != null) {
                                ImageLoader.getInstance().loadImage(
                                    this@VipActivity,
                                    icon,
                                    RequestOptions.circleCropTransform(),
                                    iv
                                )
                            }
                        }
                        var params2 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                        params2.weight = 1f
                        linearLayout.addView(item2, params2)
                        vipDescContainer.addView(linearLayout)
                        i += 2
                    }


                    // Cleared and rebuilt with one inflated item_vip card per product, in list
                    // order.
                    priceContainer.removeAllViews()
                    for (product in products) {
                        val view =
                            layoutInflater.inflate(R.layout.item_vip, priceContainer, false)
                        val tv_title: TextView = view.findViewById(R.id.tv_title)
                        val tv_tag: TextView = view.findViewById(R.id.tv_tag)
                        val tv_ori_price: TextView = view.findViewById(R.id.tv_ori_price)
                        val tv_price: TextView = view.findViewById(R.id.tv_price)
                        val btn: TextView = view.findViewById(R.id.btn)
                        val paint = tv_ori_price.paint
                        // Setting flags outright leaves only the strike-through flag on this
                        // paint, which marks the original price as crossed out.
                        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        tv_title.text = product.text
                        // The tag is always hidden, whatever the product holds.
                        tv_tag.visibility = View.GONE
                        // For example, origin 30 and amount 18 show as ¥30元 struck through next to
                        // ¥18元.
                        tv_ori_price.text = "¥" + product.origin + "元"
                        tv_price.text = "¥" + product.amount + "元"
                        priceContainer.addView(view)
                        // Each button gets its own listener bound to this activity and the card's
                        // product.
                        btn.setOnClickListener(VipPurchaseClickListener(this@VipActivity,product))
                    }
                }
            })
    }

    override fun onClick(v: View) {

    }

    /**
     * Used for the cancel button: it only closes the login prompt and leaves this activity open.
     */
    object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

        }
    }

    override
    /**
     * The marquee is stopped before unregistering, and super.onDestroy runs last.
     */
    fun onDestroy() {
        this.simpleMarqueeView.stopFlipping();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
    }

    /**
     * Runs on the main thread. It shows a non-cancellable spinner, waits 3000 ms, then calls
     * refreshUser. After another 500 ms it shows a toast and finishes, so the screen closes about
     * 3.5 s after the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: PaySuccessEvent) {
        var loading = KProgressHUD(this)
        TextUtil.configureAlert(
            loading,
            KProgressHUD.Style.SPIN_INDETERMINATE, "正在校验中...", false)
        loading.setAnimationSpeed(2)
        loading.setDimAmount(0.5f)
        loading.show()

        // Posting through titleBar puts both delayed runnables on the UI thread through the view's
        // handler.
        titleBar.postDelayed(object:Runnable{
            override fun run() {
                App.app().refreshUser(this@VipActivity)
                titleBar.postDelayed(object :Runnable{
                    override fun run() {
                        Toast.makeText(App.app(),"支付成功",Toast.LENGTH_LONG).show()
                        EventBus.getDefault()
                        finish()
                    }
                },500)
            }
        },3000)
    }

}
