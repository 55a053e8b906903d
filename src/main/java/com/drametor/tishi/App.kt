/*
 * Keeps process-wide state for the app: the logged-in user, the server index, the latest-release
 * info, the ad list and the config all live in the companion object and are read from anywhere.
 * onCreate fills `app` and `instance` first, then runs initConfig only when a stored flag allows
 * it, so `appConfig` and the cached user may still be unset after startup. fetchAppIndex and
 * refreshUser send API calls whose success handlers write back into that shared state. refreshUser
 * also saves the user and posts UserRefreshedEvent. requireLogin and showUpdateDialog read the
 * companion `app`, so they depend on onCreate having run.
 */
package com.drametor.tishi

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.text.Html
import android.widget.Toast
import androidx.multidex.MultiDex
import app.bean.OpenLoginEvent
import app.bean.UserRefreshedEvent
import app.ui.dialog.ShareDialog
import app.http.ApiClientFactory
import app.http.ErrorObserver
import app.http.ActivityTransformer
import app.http.api.ApiService
import app.media.ClipboardUtil
import app.media.FileUtils
import app.media.SecurityChecker
import app.toast.ToastUtils2
import app.statusbar.StatusBarManager
import com.google.gson.JsonObject
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.file.DownloadUriOutputStream
import com.orhanobut.logger.AndroidLogAdapter
import com.kaopiz.kprogresshud.KProgressHUD
import com.lzf.easyfloat.EasyFloat
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.mmkv.MMKV
import com.drametor.framework.FrameApplication
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.data.AdItem
import com.drametor.tishi.data.AppConfig
import com.drametor.tishi.data.AppIndex
import com.drametor.tishi.data.Const
import com.drametor.tishi.data.LatestApp
import com.drametor.tishi.data.RefreshUserResult
import com.drametor.tishi.data.ShareListResult
import com.drametor.tishi.data.User
import androidx.appcompat.app.AlertDialog
import org.greenrobot.eventbus.EventBus
import java.io.File

class App : FrameApplication() {
    /**
     * MultiDex.install runs after super because it needs the base context that super has just
     * attached.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        MultiDex.install(this)
    }

    /**
     * Fails when no user is cached: it shows a toast and posts OpenLoginEvent so a subscriber can
     * open login, then returns false. Callers should stop on false.
     */
    fun requireLogin(): Boolean {
        if (App.user == null) {
            ToastUtils2.showToast(app, "请先登录")
            EventBus.getDefault().post(OpenLoginEvent())
            return false
        }
        return true
    }

    /**
     * If getStorageDir returns null, File(null, "download") resolves to the relative path
     * "download". The folder is created on each call where it is missing.
     */
    fun getDownloadDir() = File(getStorageDir(), "download").also {
        if (!it.exists()) it.mkdirs()
    }

    fun getStorageDir(): File? {
        // From Android Q on only the app's external cache dir is used
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return applicationContext.externalCacheDir
        }

        val cx = applicationContext
        // External storage is used only when the storage is mounted and write permission has been
        // granted. Otherwise extFile is null.
        val extFile = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && cx.checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            File(Environment.getExternalStorageDirectory(), "tcsq")
        } else null

        // mkdirs is tried only when the folder is missing. If creating it fails, or extFile is
        // null, the internal cacheDir is used instead.
        val dir = if (extFile == null || !extFile.exists() && !extFile.mkdirs()) cx.cacheDir else extFile
        if (!dir.exists()) dir.mkdirs()

        return dir
    }

    /**
     * Loads the cached config and cached user into the companion, then sets up file dirs, the
     * downloader and floating windows. It must run before anything reads `appConfig`.
     */
    fun initConfig() {
        appConfig = AppConfig.getCacheConfig().also { it.init(this) }
        App.user = User.getCacheUser()

        FileUtils.initCacheDirs(applicationContext)
        val builder = OkDownload.Builder(this)
        builder.outputStreamFactory(DownloadUriOutputStream.Factory())
        try {
            OkDownload.setSingletonInstance(builder.build())
        } catch (e: IllegalArgumentException) {
            // Already set by an earlier App of this process (the Robolectric host makes one per
            // test).
        }

        ClipboardUtil.getChannel(this)
        EasyFloat.init(this, false)
    }

    /**
     * Returns the cached index at once with no request. Otherwise it shows a cancellable spinner,
     * but only when an activity is given.
     */
    fun fetchAppIndex(activity: BaseActivity?, block: (AppIndex) -> Unit) {
        if (appIndex != null) {
            block(appIndex!!)
            return
        }

        val dialog = if (activity != null) KProgressHUD.create(activity).also {
            it.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            it.setCancellable(true)
            it.setAnimationSpeed(2)
            it.setDimAmount(0.5f)
            it.show()
        } else null

        ApiClientFactory.getService(ApiService::class.java).getAppIndex(JsonObject())
            .compose(ActivityTransformer(activity))
            .subscribe(object : ErrorObserver<AppIndex>(activity) {
                // With an activity, a dialog that cannot be cancelled offers a retry, which calls
                // fetchAppIndex again with the same block. With no activity, the failure is silent
                // and block never runs.
                override fun emitError(t: Throwable?) {
                    dialog?.dismiss()
                    activity?.run {
                        AlertDialog.Builder(this).apply {
                            setTitle("温馨提示")
                            setMessage("加载失败，请重试")
                            setPositiveButton("重试", DialogInterface.OnClickListener { _, _ ->
                                fetchAppIndex(this@run, block)
                            })
                            setCancelable(false)
                            setNegativeButton("取消", DialogInterface.OnClickListener { _, _ -> })
                        }.show()

                    }
                }

                override fun onSuccess(data: AppIndex) {
                    dialog?.dismiss()

                    activity?.run { showUpdateDialog(this) }

                    // Caching here makes later calls skip the network. The block is then given
                    // this stored value.
                    appIndex = data
                    latestApp = data.latestApp
                    Const.URL_USER = data.userPrivacyUrl
                    Const.URL_SERVICE = data.servicePrivacyUrl

                    appIndex?.run { block(this) }
                }
            })
    }

    /**
     * Does nothing when no one is logged in. Updates are applied to the User object captured at
     * call time, and errors are ignored.
     */
    fun refreshUser(activity: BaseActivity) {
        val loginUser = App.user
        if (loginUser == null) return

        ApiClientFactory.getService(ApiService::class.java).refreshUser(JsonObject())
            .compose(ActivityTransformer(activity))
            .subscribe(object : ErrorObserver<RefreshUserResult>(activity) {
                override fun emitError(t: Throwable?) {
                }

                override fun onSuccess(data: RefreshUserResult) {
                    loginUser.miniAppUrlScheme = data.miniAppUrlScheme
                    loginUser.vipExpired = data.vip!!.isVipExpired
                    loginUser.vipType = data.vip!!.type
                    loginUser.vipCreatedAt = data.vip!!.createdAt
                    // When `show` is absent, both visibility flags keep their earlier values.
                    data.show?.also {
                        loginUser.set_isShowOpenVip(it.buyVip)
                        loginUser.set_isShowShareIncome(it.shareIncome)
                    }
                    loginUser.set_contactUrl(data.contactUrl)
                    loginUser.set_webUrl(data.webUrl)
                    // The user is saved before the event is posted, so subscribers read the
                    // refreshed values. adList is replaced outright.
                    loginUser.save()
                    adList = data.ads
                    EventBus.getDefault().post(UserRefreshedEvent())
                }
            })
    }

    /**
     * Needs a login first. The spinner is dismissed on both success and error, and the share
     * dialog opens only for a list that is not empty.
     */
    fun showShareList(activity: BaseActivity) {
        if (!requireLogin()) return
        val dialog = KProgressHUD.create(activity).also {
            it.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            it.setCancellable(true)
            it.setAnimationSpeed(2)
            it.setDimAmount(0.5f)
            it.show()
        }
        ApiClientFactory.getService(ApiService::class.java).getShareList(JsonObject())
            .compose(ActivityTransformer(activity))
            .subscribe(object : ErrorObserver<ShareListResult>(activity) {
                override fun emitError(t: Throwable?) {
                    dialog.dismiss()
                }

                override fun onSuccess(data: ShareListResult) {
                    dialog.dismiss()
                    if (!data.list.isNullOrEmpty()) ShareDialog(activity, data.list).show()
                }
            })
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because requireLogin, showUpdateDialog and Java callers read
        // these fields.
        app = this
        instance = this
        StatusBarManager.Holder.instance.context = this

        MMKV.initialize(this)
        MMKV.defaultMMKV()?.run {
            // The default is true, so on a fresh install (key absent) initConfig is skipped. It
            // runs only once the flag has been stored as false.
            if (!decodeBool("show_privacy1", true)) {
                initConfig()
            }
            // Runs whatever the flag is, but only when defaultMMKV returned a store.
            SecurityChecker.checkEnvironment(this@App)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The builder has no detections enabled, so this replaces the VM policy with one that
            // checks nothing.
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }

        val formatStrategy = PrettyFormatStrategy.newBuilder().apply {
            showThreadInfo(true)
            methodCount(4)
            tag("logger")
        }.build()

        // The adapter reports nothing as loggable, so logging stays off
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?) = false
        })
    }

    /**
     * Does nothing without latestApp. A local copy keeps the click handler on the values that were
     * shown.
     */
    fun showUpdateDialog(activity: Activity) {
        if (latestApp == null) return
        val latestApp = latestApp!!
        AlertDialog.Builder(activity).apply {
            setTitle(latestApp.title)
            setMessage(Html.fromHtml(latestApp.desc))
            setPositiveButton("升级", DialogInterface.OnClickListener { dialog, which ->
                try {
                    val uri = Uri.parse(latestApp.url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(app, "打开失败，请在应用市场更新", Toast.LENGTH_LONG).show()
                }
                // For a forced update the dialog is shown again after each tap on the upgrade
                // button, whether or not the link opened. A forced dialog has no cancel button and
                // cannot be dismissed, so the user cannot close it.
                if (latestApp.force) showUpdateDialog(activity)
            })
            if (latestApp.force) {
                setCancelable(false)
            } else {
                setCancelable(true)
                setNegativeButton("取消", NoOpClickListener)
            }
        }.show()
    }

    /**
     * A shared listener with an empty body. The button still closes the dialog through
     * AlertDialog's own handling.
     */
    object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    companion object {
        /**
         * Assigned only in initConfig. Reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appConfig: AppConfig

        @JvmField
        var user: User? = null
        var latestApp: LatestApp? = null
        @JvmField
        var appIndex: AppIndex? = null
        @JvmField
        var adList: List<AdItem> = mutableListOf()
        /**
         * The getter is renamed because its default JVM name, getApp, would clash with the
         * explicit getApp() declared below.
         */
        @get:JvmName("appValue")
        lateinit var app: App

        /**
         * The same application as [app], under the name Java callers read.
         */
        lateinit var instance: App

        // The call forms that callers use for the members above.
        @JvmStatic
        fun getApp(): App = app

        fun app(): App = app

        fun user(): User? = user

        @JvmStatic
        fun getUser(): User? = user

        @JvmStatic
        fun getCurrentUser(): User? = user

        @JvmStatic
        fun getAppIndex(): AppIndex? = appIndex

        @JvmStatic
        fun getAppInfo(): AppIndex? = appIndex

        /**
         * The function is renamed on the JVM because the name getAppConfig is already taken by the
         * lateinit property's getter.
         */
        @JvmName("appConfigValue")
        fun getAppConfig(): AppConfig = appConfig

        /**
         * Throws if initConfig has not run yet, like any read of `appConfig`.
         */
        fun requireAppConfig(): AppConfig = appConfig
    }
}
