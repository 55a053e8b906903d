/*
 * Builds the settings screen in onCreate: colours the status bar, fills the version label, hides
 * the account rows for guests, wires each row's click and starts measuring the cache size. Web
 * rows open WebkitActivity with the address in the "url" extra. Clearing the cache shows a spinner
 * that is handed to ClearCacheThread. Log-out drops App.user and posts the events that switch
 * other screens to the guest list, then closes this screen.
 */
package com.drametor.tishi.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.bean.LocalListEvent
import app.bean.ShowMainTabEvent
import app.cleanup.CacheSizeThread
import app.cleanup.ClearCacheThread
import app.media.ClipboardUtil
import app.toast.ToastUtils2
import app.ui.dialog.KefuDialog
import barx.apply.DefaultStatusBarBuilder
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.data.Const
import com.kaopiz.kprogresshud.KProgressHUD
import org.greenrobot.eventbus.EventBus

/**
 * Settings: terms and privacy pages, the cache size and clearing it, the version (and the update
 * dialog when the index carries one), account cancellation through customer service, log-out.
 */
class SettingActivity : BaseActivity() {

    /**
     * Shows the cache size; CacheSizeThread and ClearCacheThread write it.
     */
    lateinit var cacheSizeText: TextView

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // Content stays below the status bar, which takes the main colour with light icons.
        DefaultStatusBarBuilder(this).run {
            config.enabled = true
            setBarColor(R.color.main)
            config.lightMode = false
            apply()
        }

        cacheSizeText = findViewById(R.id.tv_size)
        // A version name such as 1.4.0 shows as v1.4.0.
        findViewById<TextView>(R.id.tv_version).text = "v" + ClipboardUtil.getVersionName(this)
        // Cancelling the account and logging out concern a signed-in user only.
        val userVisibility = if (App.user == null) View.GONE else View.VISIBLE
        findViewById<View>(R.id.item_no).visibility = userVisibility
        findViewById<View>(R.id.item_logout).visibility = userVisibility

        findViewById<View>(R.id.item_service).setOnClickListener { openPage(Const.URL_SERVICE) }
        findViewById<View>(R.id.item_user).setOnClickListener { openPage(Const.URL_USER) }
        findViewById<View>(R.id.item_cache).setOnClickListener {
            val dialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在清理...")
                .show()
            // Nothing here dismisses the HUD; it goes to the thread together with this activity.
            ClearCacheThread(this, dialog).start()
        }
        findViewById<View>(R.id.item_ver).setOnClickListener {
            // A null App.latestApp counts as up to date; otherwise the app-level update dialog
            // opens over this screen.
            if (App.latestApp == null) {
                ToastUtils2.showToast(this, "已是最新版本")
            } else {
                App.app.showUpdateDialog(this)
            }
        }
        findViewById<View>(R.id.item_no).setOnClickListener {
            // Does nothing if no user is signed in by the time of the click.
            App.user?.let { KefuDialog(this, it._contactUrl).show() }
        }
        findViewById<View>(R.id.item_logout).setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage("确定退出登录？")
                .setPositiveButton("退出") { _, _ -> logout() }
                .setNegativeButton("取消", null)
                .show()
        }

        // Started last, after cacheSizeText is assigned, since the thread writes to that field.
        CacheSizeThread(this).start()
    }

    fun openPage(url: String) {
        startActivity(Intent(this, WebkitActivity::class.java).putExtra("url", url))
    }

    /**
     * Forgets the saved user; the home tab then shows the guest list.
     */
    fun logout() {
        App.user?.reset()
        // The user is cleared before the events are posted, so their subscribers already see a
        // guest.
        App.user = null
        EventBus.getDefault().post(LocalListEvent())
        EventBus.getDefault().post(ShowMainTabEvent())
        ToastUtils2.showToast(this, "已退出登录")
        finish()
    }
}
