/*
 * Hosts a two-tab home screen. Clicking a tab view shows its fragment in main_container, and
 * fragments are created lazily and then hidden or shown rather than replaced. Tab wiring, the
 * first tab switch and the user refresh all wait for App.app.fetchAppIndex to call back. The back
 * key first returns to the main tab, and then needs a second press within 4 seconds to move the
 * task to the background. EventBus events from elsewhere switch tabs or open LoginActivity after a
 * delay.
 */
package com.drametor.tishi.activity

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.toast.ToastUtils2
import app.bean.OpenLoginEvent
import app.bean.ShowMainTabEvent
import app.bean.ShowMineTabEvent
import app.home.main.MainFragment
import app.core.main.fragment.MineFragment
import app.cleanup.MainClickListener
import barx.apply.DefaultStatusBarBuilder
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.base.BaseActivity
import androidx.lifecycle.LifecycleObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), LifecycleObserver, View.OnClickListener {

    /**
     * Each direct child is one tab view. Its id becomes the key in tabIds, fragmentClasses and
     * fragmentCache.
     */
    lateinit var tabContainer: ViewGroup

    /**
     * Filled only inside the fetchAppIndex callback, so it is empty until then.
     */
    val tabIds = ArrayList<Int>()

    /**
     * Maps a tab view id to the fragment class created the first time that tab is shown. Only
     * main_tab1 and main_tab2 have entries.
     */
    val fragmentClasses = SparseArray<Class<out Fragment>>()

    /**
     * Holds the fragments created so far, keyed by tab id. They are kept so switchTab can hide and
     * show them instead of creating them again.
     */
    val fragmentCache = SparseArray<Fragment>()

    var currentFragment: Fragment? = null

    /**
     * Starts at 0, so the first back press on the main tab always passes the 4000 ms check and
     * shows the toast.
     */
    public var lastBackPressTime = 0L

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun initView() {

    }

    /**
     * CreateActivity opens only when requireLogin returns true.
     */
    fun openCreatePage() {
        if (App.app.requireLogin()) {
            startActivity(Intent(this, CreateActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dropping the saved fragment state before super.onCreate stops the FragmentManager from
        // restoring fragments that fragmentCache knows nothing about. Otherwise those restored
        // fragments would stay in the container next to the ones switchTab adds.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments")
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (!EventBus.getDefault().isRegistered(this@MainActivity)) {
            EventBus.getDefault().register(this@MainActivity)
        }

        tabContainer = findViewById(R.id.main_tabs)

        DefaultStatusBarBuilder(this).run {
            config.enabled = true
            setBarColor(R.color.main)
            config.lightMode = false
            apply()
        }

        App.app.fetchAppIndex(this) {
            App.app.showUpdateDialog(this)

            // 设置index的fragment path!
            tabContainer.let {
                // Every child of the tab container gets a MainClickListener, and its id is
                // recorded in view order.
                for (i in 0 until it.childCount) {
                    it.getChildAt(i).apply {
                        setOnClickListener(MainClickListener(this@MainActivity))
                        tabIds.add(this.id)
                    }
                }
            }
            fragmentClasses.let {
                it.put(R.id.main_tab1, MainFragment::class.java)
                it.put(R.id.main_tab2, MineFragment::class.java)
            }

            switchTab(R.id.main_tab1)

            // The user is refreshed only when someone is already logged in.
            if (App.user != null) {
                App.app.refreshUser(this)
            }
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this@MainActivity)) {
            EventBus.getDefault().unregister(this@MainActivity)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 在第一页 4秒内再次点击返回则退到后台
        // 不在第一页点击返回跳转到第一页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: on MineFragment, back switches to tab 1. On MainFragment, a press at 10000
            // ms with lastBackPressTime at 0 shows the toast and stores 10000. A press at 12000 ms
            // is only 2000 ms later, so it falls through to moveTaskToBack. A null currentFragment
            // takes the timer branch.
            var handled = false

            val current = currentFragment
            if (current != null && current !is MainFragment) {
                // 跳转到第一页
                switchTab(R.id.main_tab1)
                handled = true
            } else {
                var now = System.currentTimeMillis()
                if (now - lastBackPressTime > 4000) {
                    lastBackPressTime = now
                    ToastUtils2.showToast(applicationContext, "再按一次返回键退出提词神器")
                    handled = true
                }
            }

            if (handled) {
                return true
            }

            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Marks the tab selected, then hides every cached fragment and shows the target, adding it
     * under the tag "id" if it is new. Any exception in the transaction part is caught and
     * ignored.
     */
    public fun switchTab(id: Int) {
        val fm = supportFragmentManager
        for (i in 0 until tabIds.size) {
            val currentId = tabIds[i]
            // Selection is set on the children of each tab view, not on the tab view itself.
            for (j in 0 until findViewById<ViewGroup>(currentId).childCount) {
                val child = findViewById<ViewGroup>(currentId).getChildAt(j)
                child.isSelected = (currentId == id)
            }
        }

        try {
            val transaction = fm.beginTransaction()

            for (i in 0 until fragmentCache.size()) {
                transaction.hide(fragmentCache.valueAt(i))
            }

            var toShow = fragmentCache[id]

            if (toShow == null) {
                val target = fragmentClasses[id]
                toShow = Fragment.instantiate(this, target.name)
                fragmentCache.put(id, toShow)
                transaction.add(R.id.main_container, toShow, "${id}")
            } else {
                transaction.show(toShow)
            }

            currentFragment = toShow

            // Does not throw if called after the state has been saved, but such a change may be
            // lost.
            transaction.commitAllowingStateLoss()

            // Entering the second tab refreshes the user every time.
            if (id == R.id.main_tab2) {
                App.app.refreshUser(this)
            }
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Shows the second tab and then posts OpenLoginEvent, which the handler below receives because
     * this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: ShowMineTabEvent) {
        switchTab(R.id.main_tab2)
        EventBus.getDefault().post(OpenLoginEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: ShowMainTabEvent) {
        switchTab(R.id.main_tab1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: OpenLoginEvent) {
        // 延迟500ms跳转到登录界面
        tabContainer.postDelayed(Runnable {
            // Runs on the main thread through the view's queue, 500 ms after the event.
            startActivity(Intent(this, LoginActivity::class.java))
        }, 500)
    }
}
