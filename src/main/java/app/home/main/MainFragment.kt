/*
 * Hosts the home list of TichiItem entries and the floating prompter window opened from it.
 * onCreateView builds the adapter and click routing, then fills the list: default items from local
 * MMKV storage when no user is signed in, otherwise through uploadLocalItems, which commits
 * pending local items or falls back to loadRemoteList. EventBus events re-run these same loaders.
 * Tapping an item's float button runs syncItemThenShow, then showFloatWithPermission, then
 * showFloat, and floatInvoker wires up the inflated window. tichiItem, previewContainer,
 * progressBar and percentText are shared state that the float, the settings panel and
 * applyBackgroundAlpha read after showFloat has set them.
 */
package app.home.main

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils

import app.refresh.RefreshListener
import app.refresh.RefreshState
import app.toast.DensityUtils
import app.base.fragment.BaseFragment
import app.bean.LocalListEvent
import app.bean.PendingActionEvent
import app.bean.ReloadListEvent
import app.bean.SyncListEvent
import app.bean.OpenLoginEvent
import app.bean.UserRefreshedEvent
import app.bean.LoginSuccessEvent
import app.http.ApiClientFactory
import app.http.ErrorObserver
import app.http.ActivityTransformer
import app.http.api.ApiService
import app.home.FooterView
import app.home.HeaderView
import app.home.RoundSelectView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.kaopiz.kprogresshud.KProgressHUD
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.tencent.mmkv.MMKV
import com.drametor.framework.refresh.RefreshView
import com.drametor.framework.view.titlebar.TitleBar
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.activity.CreateActivity
import com.drametor.tishi.activity.MainActivity
import com.drametor.tishi.activity.PreviewActivity
import com.drametor.tishi.adapter.MainAdapter
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.bean.AppPackage
import com.drametor.tishi.bean.TextListResult
import com.drametor.tishi.bean.TichiItem
import com.drametor.tishi.data.AppConfig
import com.drametor.tishi.view.PreviewTiChiView
import com.drametor.tishi.view.ScaleImage

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ui.alert.AlertView

/**
 * Registers on EventBus from onCreate until onDestroy, so list reloads can arrive while the view
 * is gone. Methods that use act or adapter assume onCreateView has already run.
 */
class MainFragment : BaseFragment() {

    /**
     * 刷新View
     */
    private lateinit var refreshView: RefreshView

    /**
     * 列表适配器
     */
    lateinit var adapter: MainAdapter

    /**
     * Activity
     */
    private lateinit var act: MainActivity

    /**
     * 当前选中的提词
     */
    lateinit var tichiItem: TichiItem

    /**
     * Added as the adapter's header; its banner is refreshed on each UserRefreshedEvent.
     */
    private lateinit var header: HeaderView

    /**
     * Opens the share list when tapped, and slides in from its layout margin two seconds after the
     * view is created.
     */
    lateinit var ivShare: ImageView

    /**
     * Written from the float's onFrameDrawn callback through safe calls, so frames are ignored
     * while these are null.
     */
    var progressBar: ProgressBar? = null
    var percentText: TextView? = null
    /**
     * Set by floatInvoker to the float's content container; applyBackgroundAlpha tints whatever
     * this holds and does nothing while it is null.
     */
    var previewContainer: LinearLayout? = null

    /**
     * 悬浮窗中可快捷打开的app列表
     */
    val apps: ArrayList<AppPackage> = ArrayList()

    /**
     * Cleared on onStop and after every PendingActionEvent, so a stored value is consumed at most
     * once.
     */
    private var pendingSource: String = ""

    /**
     * 重写onCreate，统一在这里订阅EventBus
     *
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册eventbus事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard keeps a second onCreate from registering twice, which
            // EventBus rejects with an exception.
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Create View
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_main, container, false)
        val titleBar: TitleBar = root.findViewById(R.id.title_bar)
        refreshView = root.findViewById(R.id.refresh_view)
        ivShare = root.findViewById(R.id.iv_create)


        // adapter
        adapter = MainAdapter(refreshView)
        // Only these four child ids are routed to the listener below; taps elsewhere in a row are
        // not handled here.
        adapter.addChildClickViewIds(R.id.item_card, R.id.iv_more, R.id.item_float, R.id.item_plane)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item is read from the fragment's own MainAdapter, which is typed, rather
                // than from the untyped adapter parameter.
                val item = this@MainFragment.adapter.getItem(position)
                when (view.id) {
                    R.id.item_card -> {
                        val intent = Intent(act, CreateActivity::class.java)
                        // The receiving activity gets the whole item as JSON under the "str"
                        // extra; PreviewActivity below uses the same key.
                        intent.putExtra("str", Gson().toJson(item))
                        startActivity(intent)
                    }
                    R.id.item_float -> {
                        // Signed-out users may only float default items; any other item shows a
                        // toast and posts OpenLoginEvent instead.
                        if (App.user == null && !item.isDefault()) {
                            Toast.makeText(getBaseActivity(), "请先登录", Toast.LENGTH_LONG).show()
                            EventBus.getDefault().post(OpenLoginEvent())
                            return
                        }
                        syncItemThenShow(item)
                    }
                    R.id.item_plane -> {
                        if (App.user == null && !item.isDefault()) {
                            Toast.makeText(getBaseActivity(), "请先登录", Toast.LENGTH_LONG).show()
                            EventBus.getDefault().post(OpenLoginEvent())
                            return
                        }
                        // The preview opens only inside the fetchAppIndex callback, so it never
                        // starts before the app index request completes.
                        App.getApp().fetchAppIndex(getBaseActivity()) {
                            val intent = Intent(act, PreviewActivity::class.java)
                            intent.putExtra("str", Gson().toJson(item))
                            startActivity(intent)
                        }
                    }
                    R.id.iv_more -> {
                        val builder = AlertView.Builder()
                        builder.context = context
                        builder.style = AlertView.Style.ActionSheet
                        builder.title = "选择操作"
                        builder.message = null
                        builder.cancelTitle = "取消"
                        builder.destructiveTitles = arrayOf("删除")
                        builder.otherTitles = null
                        // The single destructive entry leads to DeleteConfirmDialog, which
                        // receives the row position as well as the item.
                        builder.itemClickListener = DeleteConfirmDialog(this@MainFragment, item, position)
                        AlertView(builder).show()
                    }
                }
            }
        })
        // Any refresh state change goes through uploadLocalItems, so a pull-to-refresh first
        // commits pending local items before fetching the server list.
        adapter.loadDataListener = object : RefreshListener {
            override fun onStateChanged(page: RefreshState) {
                uploadLocalItems()
            }
        }
        // act is assigned only here. The click handlers above read it only when they fire, which
        // is after this line, and getBaseActivity depends on it too.
        act = activity as MainActivity
        header = HeaderView(act)
        adapter.addHeaderView(header)
        adapter.addFooterView(FooterView(act))

        // An empty list shows a click target that opens the create page of the host MainActivity.
        adapter.emptyClickListener = View.OnClickListener {
            (getBaseActivity() as MainActivity).openCreatePage()
        }
        ivShare.setOnClickListener {
            App.getApp().showShareList(activity as MainActivity)
        }

        // Cleared first because onCreateView can run again for the same fragment, and the float
        // builds one icon per entry. The first entry has an empty package and opens the system
        // video capture; the others launch installed apps by package name.
        apps.clear()
        apps.add(AppPackage(R.drawable.icon_system, "系统相机", ""))
        apps.add(AppPackage(R.drawable.icon_douyin, "抖音", "com.ss.android.ugc.aweme"))
        apps.add(AppPackage(R.drawable.icon_kuaishou, "快手", "com.smile.gifmaker"))
        apps.add(AppPackage(R.drawable.icon_mtxx, "美图秀秀", "com.mt.mtxx.mtxx"))
        apps.add(AppPackage(R.drawable.icon_kuaiying, "快影", "com.kwai.videoeditor"))

        // Initial fill: the local default list for signed-out users, otherwise the commit-or-fetch
        // path.
        if (App.user == null) {
            loadDefaultItems()
        } else {
            uploadLocalItems()
        }
        // Two seconds after creation, the share button's right margin animates from its layout
        // value to 0 over 400 ms. Each frame reassigns layoutParams so the view is laid out again.
        ivShare.postDelayed({
            val layoutParams = ivShare.layoutParams as RelativeLayout.LayoutParams
            val animation = ValueAnimator.ofInt(layoutParams.rightMargin, 0)
            animation.duration = 400L
            animation.addUpdateListener {
                layoutParams.rightMargin = it.animatedValue as Int
                ivShare.layoutParams = layoutParams
            }

            animation.start()
        }, 2000L)
        return root
    }

    /**
     * OnDestroy
     *
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Paired with the registration in onCreate; without it EventBus would keep this
            // fragment reachable after destruction.
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: UserRefreshedEvent) {
        if (header != null) {
            header.refreshBanner()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        pendingSource = ""
    }

    /**
     * Fetches the server list directly, skipping the local commit step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: ReloadListEvent) {
        loadRemoteList()
    }

    /**
     * Shows only the locally stored default items and replaces whatever the adapter held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: LocalListEvent) {
        loadDefaultItems()
    }

    /**
     * Runs the same commit-or-fetch path used at startup and on refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: SyncListEvent) {
        uploadLocalItems()
    }

    /**
     * After sign-in the local items are committed and the server list is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: LoginSuccessEvent) {
        uploadLocalItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: PendingActionEvent) {
        val source = pendingSource
        // pendingSource is captured and then reset below whatever its value, so each event
        // consumes it once.
        when (source) {
            "float" -> {
            }
            "preview" -> {
            }
        }
        pendingSource = ""
    }

    /**
     * Default items open immediately. Other items first call checkAccess with an empty JSON body,
     * and the float opens only on success. On error the spinner is closed and nothing is shown.
     */
    fun syncItemThenShow(item: TichiItem) {
        if (item.isDefault) {
            showFloatWithPermission(item)
            return
        }
        // sync first
        var loadingDialog: KProgressHUD? = null
        // A cancellable dimmed spinner that both observer callbacks dismiss.
        loadingDialog = KProgressHUD.create(act).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            setCancellable(true)
            setAnimationSpeed(2)
            setDimAmount(0.5F)
            show()
        }
        ApiClientFactory.getService(ApiService::class.java)
                .checkAccess(JsonObject())
                .compose(ActivityTransformer(act))
                .subscribe(object : ErrorObserver<JsonObject>(act) {
                    override fun emitError(e: Throwable) {
                        loadingDialog?.dismiss()
                    }

                    override fun handleResult(result: JsonObject) {
                        loadingDialog?.dismiss()
                        showFloatWithPermission(item)
                    }
                })
    }

    fun showFloatWithPermission(item: TichiItem) {
        // With the overlay permission already granted the float opens at once. Otherwise a dialog
        // explains the requirement, and only a granted result from the request opens it; a refusal
        // shows a toast.
        if (PermissionUtils.checkPermission(App.getApp())) {
            showFloat(item)
        } else {
            AlertDialog.Builder(getBaseActivity())
                    .setTitle("温馨提示")
                    .setMessage("开启悬浮窗权限后，才能使用悬浮窗提词功能哦")
                    .setPositiveButton("去开启") { _, _ ->
                        PermissionUtils.requestPermission(getBaseActivity(), object : OnPermissionResult {
                            override fun permissionResult(granted: Boolean) {
                                if (granted) {
                                    showFloat(item)
                                } else {
                                    Toast.makeText(getBaseActivity(), "开启悬浮窗权限失败", Toast.LENGTH_LONG).show()
                                }
                            }
                        })
                    }
                    .setNegativeButton("取消") { _, _ ->

                    }
                    .show()
        }
    }


    /**
     * 展示悬浮窗
     */
    fun showFloat(item: TichiItem) {
        // While the app index is not loaded, it is fetched first and the float is shown once it
        // arrives.
        if (App.getAppIndex() == null) {
            App.getApp().fetchAppIndex(getBaseActivity()) {
                showFloat(item)
            }
            return
        }
        // Closes every content or icon float before opening a new one, so at most one of them is
        // visible. The "setting" float is not included.
        EasyFloat.dismissAppFloat("hengping")
        EasyFloat.dismissAppFloat("shuping")
        EasyFloat.dismissAppFloat("icon")
        // Must be set before show(), because floatInvoker reads tichiItem when the layout is
        // inflated.
        tichiItem = item
        // Landscape and portrait use different layouts and tags but the same placement: the x
        // position centers the float. For example, screenWidth 1080 and floatWidth 800 give x =
        // 140, and y comes from floatY.
        if (App.getAppConfig().isHengPing) {
            val appConfig = App.getAppConfig()
            EasyFloat.with(App.getApp())
                    .setTag("hengping")
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setLocation(
                            (appConfig.screenWidth - appConfig.floatWidth) / 2,
                            appConfig.floatY
                    )
                    .setAppFloatAnimator(null)
                    .setLayout(R.layout.float_app_scale_hengping, floatInvoker)
                    .show()
        } else {
            val appConfig = App.getAppConfig()
            EasyFloat.with(App.getApp())
                    .setTag("shuping")
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setLocation(
                            (appConfig.screenWidth - appConfig.floatWidth) / 2,
                            appConfig.floatY
                    )
                    .setAppFloatAnimator(null)
                    .setLayout(R.layout.float_app_scale, floatInvoker)
                    .show()
        }

    }

    /**
     * EasyFloat calls this with the inflated layout of either orientation, so both layouts must
     * contain every id looked up below. It reads the shared tichiItem and apps, and it installs
     * the listeners that resize, restyle or replace the float.
     */
    private val floatInvoker = object : OnInvokeView {
        override fun invoke(view: View) {
            val appConfig = App.getAppConfig()
            val container: LinearLayout = view.findViewById(R.id.rlContent)
            val tichiView: PreviewTiChiView = view.findViewById(R.id.card)
            val ivClose: ImageView = view.findViewById(R.id.ivClose)
            val screenSwitch: ImageView = view.findViewById(R.id.iv_screen_switch)
            val ivCamera: ImageView = view.findViewById(R.id.iv_camera)
            val ivHide: View = view.findViewById(R.id.iv_hide)
            val ivSetting: View = view.findViewById(R.id.iv_setting)
            val ivPlay: ImageView = view.findViewById(R.id.iv_play)
            val ivScale: ScaleImage = view.findViewById(R.id.ivScale)
            val ivPlayBig: AppCompatImageView = view.findViewById(R.id.iv_play_big)

            // These layout params are captured once and mutated again by the scale listener below,
            // so both resize paths write to the same objects.
            val containerParams = container.layoutParams
            val tichiParams = tichiView.layoutParams

            tichiView.setTichiItem(tichiItem)
            // In landscape the stored width is clamped to the screen width minus 90 dp and saved
            // back to config. For example, a 1080 px screen at density 3 gives a 810 px cap, so a
            // saved width of 900 becomes 810. Landscape sizes the container height and the text
            // width; portrait sizes the container width and the text height.
            if (appConfig.isHengPing) {
                val maxWidth = DensityUtils.getScreenWidth(App.getApp()) - DensityUtils.dp2px(90f, App.getApp())
                if (appConfig.floatWidth >= maxWidth) {
                    appConfig.setFloatWH(maxWidth, appConfig.floatHeight)
                }
                containerParams.height = appConfig.floatHeight
                container.layoutParams = containerParams
                tichiParams.width = appConfig.floatWidth
                tichiView.layoutParams = tichiParams
            } else {
                containerParams.width = appConfig.floatWidth
                container.layoutParams = containerParams
                tichiParams.height = appConfig.floatHeight
                tichiView.layoutParams = tichiParams
            }

            val appContainer = view.findViewById<LinearLayout>(R.id.app_container)
            // Adds one 30 dp icon per apps entry, rotated 90 degrees in landscape. A weighted 10
            // dp spacer goes between icons but not after the last one, so five apps give five
            // icons and four spacers that spread them across the row.
            for (i in apps.indices) {
                val app = apps[i]
                val imageView = ImageView(act)
                val params = LinearLayout.LayoutParams(
                        DensityUtils.dp2px(30f, App.getApp()),
                        DensityUtils.dp2px(30f, App.getApp())
                )
                imageView.setImageResource(app.iconId)
                if (appConfig.isHengPing) {
                    imageView.rotation = 90f
                }
                appContainer.addView(imageView, params)
                imageView.setOnClickListener {
                    // An empty package means the system video capture intent, started through the
                    // fragment.
                    if (TextUtils.isEmpty(app.pkg)) {
                        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        startActivity(intent)
                    } else {
                        val context = App.getApp()
                        val pkg = app.pkg
                        try {
                            // getLaunchIntentForPackage returns null when the package has no
                            // launchable activity; the !! turns that into an exception, which the
                            // catch shows as the 打开失败 toast.
                            val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(pkg)!!
                            if (pkg == "com.tencent.mm") {
                                launchIntentForPackage.action = "com.tencent.mm.action.BIZSHORTCUT"
                            }
                            // NEW_TASK is needed because the launch goes through the application
                            // context, not an activity.
                            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(launchIntentForPackage)
                        } catch (e: Exception) {
                            Toast.makeText(context, "打开失败", Toast.LENGTH_LONG).show()
                        }
                    }
                }
                if (i < apps.size - 1) {
                    val spacerParams = LinearLayout.LayoutParams(
                            DensityUtils.dp2px(10f, App.getApp()),
                            DensityUtils.dp2px(10f, App.getApp())
                    )
                    spacerParams.weight = 1f
                    appContainer.addView(View(act), spacerParams)
                }
            }

            // Touching the row's parent tells the parent's own parent not to intercept the touch
            // stream. Returning false lets the event still reach the icons.
            val rlSwitch = appContainer.parent as ViewGroup
            rlSwitch.setOnTouchListener { _, _ ->
                val parent = appContainer.parent
                val grandparent = (parent as ViewGroup).parent
                (grandparent as ViewGroup).requestDisallowInterceptTouchEvent(true)
                false
            }

            // The row's minimum length matches the float's long side for the current orientation,
            // so the icons spread over the whole float.
            if (appConfig.isHengPing) {
                appContainer.setMinimumHeight(appConfig.floatHeight)
            } else {
                appContainer.setMinimumWidth(appConfig.floatWidth)
            }

            // Records the container and tints it right away with the saved background color and
            // alpha.
            previewContainer = container
            applyBackgroundAlpha()

            ivClose.setOnClickListener {
                dismissFloats()
            }
            // Flips the orientation flag and re-shows the float, which selects the other layout
            // and tag.
            screenSwitch.setOnClickListener {
                appConfig.isHengPing = !appConfig.isHengPing
                dismissFloats()
                showFloat(tichiItem)
            }
            // Shows the app shortcut row.
            ivCamera.setOnClickListener {
                rlSwitch.setVisibility(View.VISIBLE)
            }
            // Replaces the content float with an icon docked on the right edge at 30 percent of
            // the screen height, e.g. y = 600 for a 2000 px screen. BACKGROUND means it appears
            // only while the app is in the background. The current item is passed on so the icon
            // can reopen it.
            ivHide.setOnClickListener {
                dismissFloats()
                val item = tichiItem
                val config = App.getAppConfig()
                EasyFloat.with(App.getApp())
                        .setTag("icon")
                        .setShowPattern(ShowPattern.BACKGROUND)
                        .setSidePattern(SidePattern.RIGHT)
                        .setGravity(Gravity.RIGHT, 0, (config.screenHeight * 0.3f).toInt())
                        .setAnimator(DefaultAnimator())
                        .setAppFloatAnimator(AppFloatDefaultAnimator())
                        .setMatchParent(false, false)
                        .setAppFloatAnimator(null)
                        .setLayout(R.layout.float_float_icon, FloatIconInvoker(this@MainFragment, item))
                        .show()
            }
            // Opens a full-width settings panel fixed at the bottom. It gets the live text view,
            // config and container so it can change them in place. Its tag is not closed by
            // dismissFloats.
            ivSetting.setOnClickListener {
                val item = tichiItem
                val config = App.getAppConfig()
                EasyFloat.with(App.getApp())
                        .setTag("setting")
                        .setShowPattern(ShowPattern.ALL_TIME)
                        .setSidePattern(SidePattern.BOTTOM)
                        .setDragEnable(false)
                        .setGravity(Gravity.BOTTOM)
                        .setAppFloatAnimator(AppFloatDefaultAnimator())
                        .setMatchParent(true, false)
                        .setAppFloatAnimator(null)
                        .setLayout(R.layout.float_float_setting, SettingsPanelInvoker(this@MainFragment, item, tichiView, config, container))
                        .show()
            }

            // The mirror icon starts from the saved state; the click handler below keeps it in
            // step after each toggle.
            if (appConfig.isMirror) {
                ivPlay.setImageResource(R.drawable.icon_mirror2)
            } else {
                ivPlay.setImageResource(R.drawable.icon_mirror)
            }

            // The large play icon is hidden while text is displaying. Each drawn frame copies
            // scrollPercent into the progress bar and percent label; any exception from those
            // views is ignored.
            tichiView.setCallBack(object : PreviewTiChiView.PreviewCallBack {
                override fun onStateChanged(displaying: Boolean) {
                    if (displaying) {
                        ivPlayBig.visibility = View.GONE
                    } else {
                        ivPlayBig.visibility = View.VISIBLE
                    }
                }

                override fun onFrameDrawn() {
                    try {
                        progressBar?.progress = tichiView.scrollPercent
                        percentText?.text = tichiView.scrollPercent.toString()
                    } catch (e: Exception) {

                    }
                }
            })
            // Toggles the saved mirror flag, swaps the icon, and resets the text view so it
            // redraws in the new mode.
            ivPlay.setOnClickListener {
                appConfig.isMirror = !appConfig.isMirror
                if (appConfig.isMirror) {
                    ivPlay.setImageResource(R.drawable.icon_mirror2)
                } else {
                    ivPlay.setImageResource(R.drawable.icon_mirror)
                }
                tichiView.reset()
            }

            // scale
            ivScale.setOnScaledListener(object : ScaleImage.OnScaledListener {
                // Adds the drag delta to the stored size, truncating toward zero. For example,
                // width 600 with x = 25.7 becomes 625. It then applies the size as at startup, but
                // keeps the app row's minimum 20 dp shorter than the float, and resets the text
                // view.
                override fun onScaled(x: Float, y: Float, event: MotionEvent) {
                    val width = appConfig.floatWidth + x.toInt()
                    val height = appConfig.floatHeight + y.toInt()
                    appConfig.setFloatWH(width, height)
                    if (appConfig.isHengPing) {
                        containerParams.height = appConfig.floatHeight
                        container.layoutParams = containerParams
                        tichiParams.width = appConfig.floatWidth
                        tichiView.layoutParams = tichiParams
                        appContainer.setMinimumHeight(appConfig.floatHeight - DensityUtils.dp2px(20f, App.getApp()))
                    } else {
                        containerParams.width = appConfig.floatWidth
                        container.layoutParams = containerParams
                        tichiParams.height = appConfig.floatHeight
                        tichiView.layoutParams = tichiParams
                        appContainer.setMinimumWidth(appConfig.floatWidth - DensityUtils.dp2px(20f, App.getApp()))
                    }
                    tichiView.reset()
                }
            })

            // Posted so refreshStyle runs after the layout params set above have been applied.
            tichiView.post {
                tichiView.refreshStyle()
            }
        }
    }

    /**
     * Assumes the progress drawable is a LayerDrawable with at least three layers; layer 2 gets
     * the main color with SRC, and the thumb with SRC_ATOP. Any other drawable throws here.
     */
    fun tintProgress(seekBar: SeekBar) {
        val progressDrawable = seekBar.progressDrawable as LayerDrawable
        progressDrawable.getDrawable(2).setColorFilter(
                App.getApp().resources.getColor(R.color.main),
                PorterDuff.Mode.SRC
        )
        seekBar.thumb.setColorFilter(
                App.getApp().resources.getColor(R.color.main),
                PorterDuff.Mode.SRC_ATOP
        )
        seekBar.invalidate()
    }

    /**
     * Rebuilds the theme row: one 30 dp round swatch per AppConfig theme, 8 dp apart. Only the
     * swatch at the saved themeIndex starts selected, and each stores its index in its tag for the
     * shared ThemeClickListener.
     */
    fun populateThemes(llThemes: LinearLayout, card: PreviewTiChiView) {
        llThemes.removeAllViews()
        for ((index, theme) in AppConfig.themes.withIndex()) {
            val view = RoundSelectView(getBaseActivity())
            val params = LinearLayout.LayoutParams(
                    DensityUtils.dp2px(30f, App.getApp()),
                    DensityUtils.dp2px(30f, App.getApp())
            )
            params.rightMargin = DensityUtils.dp2px(8f, App.getApp())
            view.setColor(theme.bgColor)
            llThemes.addView(view, params)
            view.isClickable = true
            if (index == App.getAppConfig().themeIndex) {
                view.setSel(true)
            }
            view.tag = index
            view.setOnClickListener(ThemeClickListener(this@MainFragment, card, llThemes))
        }
    }



    /**
     * Closes the landscape, portrait and icon floats; a missing tag does not prevent the others
     * from closing.
     */
    fun dismissFloats() {
        EasyFloat.dismissAppFloat("hengping")
        EasyFloat.dismissAppFloat("shuping")
        EasyFloat.dismissAppFloat("icon")
    }

    /**
     * bgAlpha is a percentage scaled to a fraction, e.g. 60 gives 0.6. Any failure leaves the
     * background unchanged.
     */
    fun applyBackgroundAlpha() {
        try {
            // Integer math: bgAlpha 60 gives 60 * 255 / 100 = 153 out of 255.
            previewContainer?.setBackgroundColor(
                    ColorUtils.setAlphaComponent(
                            App.appConfig.bgColor,
                            App.appConfig.bgAlpha * 255 / 100
                    )
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Valid only after onCreateView has assigned act; an earlier call throws because act is
     * lateinit.
     */
    fun getBaseActivity(): BaseActivity {
        return this.act
    }

    /**
     * 读取本地保存的默认TichiItem列表
     */
    fun loadDefaultItems() {
        // Keeps only default items from the JSON stored under "list". A missing MMKV, a missing
        // key or a parse error leaves the list empty, which still replaces the adapter's contents.
        val list = ArrayList<TichiItem>()
        val kv : MMKV? = MMKV.defaultMMKV()
        //读取本地
        if (kv != null) {
            val listValue = kv.decodeString("list")
            if (listValue != null) {
                try {
                    val arr: ArrayList<TichiItem> = Gson().fromJson(listValue, TichiItemListType().type)
                    val iterator = arr.listIterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.isDefault) {
                            list.add(item)
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
        adapter.setNewInstance(list)
    }

    /**
     * 上传本地列表，到服务端
     */
    fun uploadLocalItems() {
        val list = ArrayList<TichiItem>()
        val kv : MMKV? = MMKV.defaultMMKV()
        //读取本地
        if (kv != null) {
            // The flag defaults to true when it was never written, so a fresh install checks for
            // local items to commit.
            val shouldPatch : Boolean = kv.decodeBool("need_patch_commit", true)
            if (shouldPatch) {
                val listValue = kv.decodeString("list")
                if (listValue != null) {
                    try {
                        // Only non-default items are collected. The loop stops once count exceeds
                        // 300, so at most 301 items are sent.
                        val arr: ArrayList<TichiItem> = Gson().fromJson(listValue, TichiItemListType().type)
                        val iterator = arr.listIterator()
                        var count = 0
                        while (iterator.hasNext() && count <= 300) {
                            val item = iterator.next()
                            if (!item.isDefault) {
                                count++
                                list.add(item)
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            }

        }
        // A non-empty list is committed as {"items": [...]}, each entry with title, content, id
        // and time. An empty list skips the commit and fetches the server list instead.
        if (list.size > 0) {
            val loadingDialog = KProgressHUD.create(getBaseActivity()).apply {
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                setCancellable(true)
                setAnimationSpeed(2)
                setDimAmount(0.5F)
                show()
            }
            val params = JsonObject()
            val array = JsonArray()
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                val param = JsonObject()
                param.addProperty("title", bean.title)
                param.addProperty("content", bean.content)
                param.addProperty("id", bean.id)
                try {
                    // time is taken as epoch milliseconds stored as a string and formatted in the
                    // device's default time zone; a value that does not parse leaves time out of
                    // that entry.
                    val time = bean.time.toLong()
                    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val timeStr = fmt.format(Date(time))
                    param.addProperty("time", timeStr)
                } catch (e: Exception) {
                    // ignore
                }
                array.add(param)
            }
            params.add("items", array)
            // PatchCommitCallback receives this fragment and the spinner and handles the result of
            // the commit.
            ApiClientFactory.getService(ApiService::class.java)
                    .commitItems(params)
                    .compose(ActivityTransformer(null))
                    .subscribe(PatchCommitCallback(this@MainFragment, loadingDialog, null))
        } else {
            loadRemoteList()
        }
    }

    /**
     * 调用接口获取服务器端列表
     */
    fun loadRemoteList() {
        // Fetches with an empty JSON body. On error the adapter's load state finishes with the
        // exception; on success it finishes cleanly and result.list replaces all rows. The spinner
        // closes either way.
        val loadingDialog = KProgressHUD.create(getBaseActivity()).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            setCancellable(true)
            setAnimationSpeed(2)
            setDimAmount(0.5F)
            show()
        }
        ApiClientFactory.getService(ApiService::class.java)
                .getTextList(JsonObject())
                .compose(ActivityTransformer(null))
                .subscribe(object : ErrorObserver<TextListResult>(null) {
                    override fun emitError(e: Throwable) {
                        loadingDialog.dismiss()
                        adapter.finishLoad(e)
                    }

                    override fun handleResult(result: TextListResult) {
                        adapter.finishLoad(null)
                        adapter.setNewInstance(result.list)
                        loadingDialog.dismiss()
                    }
                })
    }

   
}
