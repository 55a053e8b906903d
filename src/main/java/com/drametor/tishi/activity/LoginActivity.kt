/*
 * Runs the login screen. The user must tick the agreement box before the login button sends a
 * WeChat authorization request. A StringHolder event then arrives on the EventBus, and its text is
 * posted as the login code to ApiService.login. When a user comes back, it is saved as App.user,
 * the app refreshes the user, a LoginSuccessEvent is posted, and the screen closes. The EventBus
 * registration is made in onCreate and dropped in onDestroy, so events reach onReceive only while
 * the activity exists.
 */
package com.drametor.tishi.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import app.bean.LoginSuccessEvent
import app.bean.StringHolder
import app.http.ApiClientFactory
import app.http.ErrorObserver
import app.http.ActivityTransformer
import app.http.api.ApiService
import barx.apply.DefaultStatusBarBuilder
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.data.Const
import com.drametor.tishi.data.LoginResult
import com.drametor.tishi.data.User
import androidx.lifecycle.LifecycleObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity(), LifecycleObserver, View.OnClickListener {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Bound in onCreate. ClickListener's index 2 branch reads it to decide whether a login request
     * may be sent.
     */
    lateinit var agreeCheckBox: CheckBox //用户协议

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        agreeCheckBox = findViewById(R.id.cb)

        // Registering is what lets onReceive get the StringHolder event. The isRegistered check
        // keeps the activity registered at most once.
        if (!EventBus.getDefault().isRegistered(this@LoginActivity)) {
            EventBus.getDefault().register(this@LoginActivity)
        }

        // Sets the status bar to the main colour with lightMode off.
        val defaultStatusBarBuilder = DefaultStatusBarBuilder(this@LoginActivity)
        defaultStatusBarBuilder.config.enabled = true
        defaultStatusBarBuilder.setBarColor(R.color.main)
        defaultStatusBarBuilder.config.lightMode = false
        defaultStatusBarBuilder.apply()

        // The index passed here picks the branch in ClickListener.onClick: 0 and 1 open
        // WebkitActivity with a URL, and 2 starts the WeChat login.
        findViewById<View>(R.id.tv_user).setOnClickListener(ClickListener(0, this))
        findViewById<View>(R.id.tv_service).setOnClickListener(ClickListener(1, this))
        findViewById<View>(R.id.button).setOnClickListener(ClickListener(2, this))
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this@LoginActivity)) {
            EventBus.getDefault().unregister(this@LoginActivity)
        }
        super.onDestroy()
    }

    /**
     * The nested class keeps the activity as Any and casts it back to LoginActivity in each
     * branch. An index other than 0, 1 or 2 throws on click.
     */
    class ClickListener(val index: Int, val target: Any): View.OnClickListener {
        override fun onClick(v: View) {
            when(index) {
                0 -> {
                    (target as LoginActivity).let {
                        it.startActivity(
                            Intent(it, WebkitActivity::class.java).apply {
                                this.putExtra("url", Const.URL_SERVICE)
                            }
                        )
                    }
                }
                1 -> {
                    (target as LoginActivity).let {
                        it.startActivity(
                            Intent(it, WebkitActivity::class.java).apply {
                                putExtra("url", Const.URL_USER)
                            }
                        )
                    }
                }
                2 -> {
                    // If the box is unchecked, the user gets a long toast and the method returns,
                    // so no authorization request is sent.
                    if (!(target as LoginActivity).agreeCheckBox.isChecked) {
                        Toast.makeText(target as LoginActivity, "请仔细阅读《用户协议》、《隐私政策》，同意后才能继续登录", Toast.LENGTH_LONG).show()
                        return
                    }
                    // A new WeChat API object is created on every click. The scope snsapi_userinfo
                    // asks for user-info authorization, and state is sent unchanged with the
                    // request.
                    val api = WXAPIFactory.createWXAPI(target as LoginActivity, "YOUR_WECHAT_APP_ID", true)
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo" ;
                    req.state = "wechat_sdk_demo_test" ;
                    api.sendReq(req)
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Delivered on the main thread, so finish() and the UI work in handleResult run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: StringHolder) {
        // The request body is a JSON object with one field, "code", holding the event's text.
        val params = JsonObject()
        params.addProperty("code", event.text)

        ApiClientFactory.getService(ApiService::class.java)
                .login(params)
                .compose(ActivityTransformer<LoginResult>(null))
                .subscribe(object : ErrorObserver<LoginResult>(null) {

                    // Failures are ignored: the activity stays open and shows no message.
                    override fun emitError(th: Throwable?) {

                    }

                    override fun handleResult(result: LoginResult) {

                        // If result.user is null, nothing happens and the screen stays open. The
                        // userResult label lets token below refer to result.user's token, not the
                        // new User's own field.
                        result.user?.apply userResult@{
                            // The new User is filled from base and saved inside apply before it is
                            // assigned to App.user.
                            App.user = User().apply {
                                this.name = base.nickName
                                this.icon = base.avatarUrl
                                this.id = base.id
                                this.token = this@userResult.token
                                this.unionid = base.unionid
                                this.openid = base.openid
                                this.save()
                            }
                            // The user is stored before the refresh and before the success event
                            // is posted, so anything reacting to either sees the new App.user.
                            App.app.refreshUser(this@LoginActivity)
                            EventBus.getDefault().post(LoginSuccessEvent())
                            finish()
                        }
                    }
                })
    }
}
