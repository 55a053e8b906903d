/*
 * Shows a preview of a TichiItem in a PreviewTiChiView, with a settings menu that slides in from
 * the right. onCreate sets the orientation from the shared AppConfig, reads the item from the
 * "str" extra as JSON, binds the views and wires every control. Each control writes its value
 * straight into AppConfig, then tells the view to reset, reload, restart or restyle so the change
 * shows at once. Switching orientation calls recreate(), which runs onCreate again so it reads the
 * new value. Back closes an open menu before leaving, and onStop resets the view.
 */
package com.drametor.tishi.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.home.RoundSelectView
import app.statusbar.StatusBarManager
import barx.apply.DefaultStatusBarBuilder
import app.toast.DensityUtils

import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.bean.TichiItem
import com.drametor.tishi.data.AppConfig
import com.drametor.tishi.view.PreviewTiChiView

import androidx.lifecycle.LifecycleObserver
import com.google.gson.Gson

class PreviewActivity : BaseActivity(), LifecycleObserver, View.OnClickListener {

    /**
     * Sends a click to one action picked by the id given at construction: 0 plays the previous
     * part, 1 restarts scrolling, 2 hides the menu, 3 and 4 switch between normal and AI mode, and
     * 5 and 6 choose landscape or portrait. Any other id does nothing.
     */
    class ClickListener(private val id: Int, private val activity: PreviewActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (id) {
                0 -> {
                    getTichiView(activity).playPre()
                }
                1 -> {
                    getTichiView(activity).restartScroll()
                }
                2 -> {
                    activity.hideMenu()
                }
                3 -> {
                    // The config is written first and the buttons are repainted before the view
                    // resets, so the view and the buttons both follow the new mode.
                    activity.config.isAiMode = false
                    activity.updateModeButtons()
                    getTichiView(activity).reset()
                }

                4 -> {
                    activity.config.isAiMode = true
                    activity.updateModeButtons()
                    getTichiView(activity).reset()
                }
                5 -> {
                    // The value is stored before goBack, because the recreate there runs onCreate,
                    // which reads isHengPing to request the orientation.
                    activity.config.isHengPing = true
                    activity.goBack()
                    return
                }
                6 -> {
                    activity.config.isHengPing = false
                    activity.goBack()
                    return
                }
            }
        }
    }

    lateinit var tichiView: PreviewTiChiView
    lateinit var root: View
    lateinit var menuContainer: View
    lateinit var fontSeekBar: SeekBar
    lateinit var cbMirror: CheckBox
    lateinit var tvFontSize: TextView
    var tichiItem: TichiItem? = null
    /**
     * This is read once when the activity is built. The speed bar reads and writes through
     * App.requireAppConfig() rather than this field.
     */
    val config: AppConfig = App.requireAppConfig();

    lateinit var speedBar: SeekBar
    lateinit var tvSpeed: TextView

    lateinit var colorContainer: LinearLayout
    lateinit var countTimeBar: SeekBar
    lateinit var tvCountTime: TextView
    lateinit var rootContainer: View
    lateinit var tvAiMode: TextView
    lateinit var tvNormalMode: TextView
    lateinit var tvHengPingMode: TextView
    lateinit var tvShuPingMode: TextView
    lateinit var ivPlayBig: AppCompatImageView

    companion object {
        /**
         * Returns the lateinit field as it is, so calling it before onCreate assigns tichiView
         * throws UninitializedPropertyAccessException.
         */
        fun getTichiView(activity: PreviewActivity): PreviewTiChiView {
            return activity.tichiView
        }
    }

    /**
     * Shows the menu and slides its panel in from the right.
     */
    fun showMenu() {
        menuContainer.visibility = View.VISIBLE
        root.startAnimation(AnimationUtils.loadAnimation(App.getApp(), R.anim.slide_in_right))
    }

    /**
     * Leaves the menu and restarts the screen, so onCreate applies the stored orientation.
     */
    fun goBack() {
        menuContainer.visibility = View.GONE
        recreate()
    }

    /**
     * The menu stays visible until the slide-out animation ends, so the panel can be seen sliding
     * away and is only hidden at the end.
     */
    fun hideMenu() {
        val an = AnimationUtils.loadAnimation(App.getApp(), R.anim.slide_out_right)
        an.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                menuContainer.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        root.startAnimation(an)
    }


    /**
     * This expects the progress drawable to be a LayerDrawable with at least three layers; any
     * other drawable makes the cast or the index fail. Layer 2 and the thumb are tinted with the
     * main colour.
     */
    fun tintSeekBar(seekBar: SeekBar) {
        val pd = seekBar.progressDrawable as LayerDrawable
        pd.getDrawable(2)
            .setColorFilter(resources.getColor(R.color.main), PorterDuff.Mode.SRC)
        seekBar.thumb.setColorFilter(resources.getColor(R.color.main), PorterDuff.Mode.SRC_ATOP)
        seekBar.invalidate()
    }

    /**
     * Sets the status bar colour to the theme's bgColor and paints the root container the same
     * colour. It needs rootContainer to be assigned first.
     */
    fun applyStatusBar() {
        // Tint the status bar with the current theme background
        val statusBarConfig = StatusBarManager.Holder.instance.getNavigationBarConfig(this)
        val statusBarOperator = DefaultStatusBarBuilder(this, statusBarConfig)
        val color = config.bgColor
        val background = statusBarOperator.config.statusBarColor
        background.tint = -1
        background.alpha = -1
        background.color = color
        statusBarOperator.apply()
        rootContainer.setBackgroundColor(config.bgColor)
    }

    /**
     * Rebuilds every swatch on each call. Each theme in AppConfig.themes gets one 30dp circle with
     * an 8dp right margin, and its index is stored in the tag. Only the circle whose index equals
     * config.themeIndex is marked.
     */
    fun refreshColorPicker() {
        colorContainer.removeAllViews()
        AppConfig.themes.forEachIndexed { index, theme ->
            val view = RoundSelectView(this);
            val params = LinearLayout.LayoutParams(
                DensityUtils.dp2px(30f, App.getApp()),
                DensityUtils.dp2px(30f, App.getApp())
            )
            params.rightMargin = DensityUtils.dp2px(8f, App.getApp())
            view.setColor(theme.bgColor)
            colorContainer.addView(view, params)
            view.isClickable = true;
            if (index == config.themeIndex) {
                view.setSel(true)
            }
            view.tag = index;
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The tag is always an Int, set just above. Rebuilding the picker after the
                    // change moves the selection mark to the swatch that was tapped.
                    config.themeIndex = v?.tag as Int
                    getTichiView(this@PreviewActivity).refreshStyle()
                    applyStatusBar()
                    refreshColorPicker()
                }
            })
        }
    }

    /**
     * Highlights the active mode with a filled background and white text, and grays out the other
     * mode. It also shows or hides the AI button and highlights the current orientation.
     */
    fun updateModeButtons() {
        if (config.isAiMode) {
            tvAiMode.setBackgroundResource(R.drawable.bg_shape_rectangle_5666_full)
            tvAiMode.setTextColor(Color.WHITE)
            tvNormalMode.setBackground(null)
            tvNormalMode.setTextColor(Color.parseColor("#999999"))
        } else {
            tvAiMode.setBackground(null)
            tvAiMode.setTextColor(Color.parseColor("#999999"))
            tvNormalMode.setBackgroundResource(R.drawable.bg_shape_rectangle_5666_full)
            tvNormalMode.setTextColor(Color.WHITE)
        }
        // Hidden only when the index is known and does not support AI
        if (App.appIndex != null && !App.appIndex!!.isSupportAi) {
            tvAiMode.visibility = View.GONE
        } else {
            tvAiMode.visibility = View.VISIBLE
        }
        if (config.isHengPing) {
            tvHengPingMode.setBackgroundResource(R.drawable.bg_shape_rectangle_main_full)
            tvHengPingMode.setTextColor(Color.WHITE)
            tvShuPingMode.background = null
        } else {
            tvShuPingMode.setBackgroundResource(R.drawable.bg_shape_rectangle_main_full)
            tvShuPingMode.setTextColor(Color.WHITE)
            tvHengPingMode.background = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate and setContentView, so the layout is
        // inflated for the stored orientation.
        if (config.isHengPing) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // A missing or empty extra leaves tichiItem null, and that null is still passed to
        // setTichiItem later.
        val item = intent.getStringExtra("str")
        if (item != null) {
            if (!TextUtils.isEmpty(item)) {
                tichiItem = Gson().fromJson(item, TichiItem::class.java)
            }
        }
        setContentView(R.layout.activity_preview)
        rootContainer = findViewById<View>(R.id.root_container);
        tichiView = findViewById<PreviewTiChiView>(R.id.tichi_view)
        menuContainer = findViewById<View>(R.id.menu_container)
        root = findViewById<View>(R.id.root)
        ivPlayBig = findViewById<AppCompatImageView>(R.id.iv_play_big)
        tvNormalMode = findViewById<TextView>(R.id.tv_normal_mode)
        tvAiMode = findViewById<TextView>(R.id.tv_ai_mode)
        tvShuPingMode = findViewById<TextView>(R.id.tv_shuping_mode)
        tvHengPingMode = findViewById<TextView>(R.id.tv_hengping_mode)

        cbMirror = findViewById<CheckBox>(R.id.cb_mirror)

        // The status bar is first set to the main colour. applyStatusBar then runs and sets it to
        // the theme colour.
        val statusBarBuilder = DefaultStatusBarBuilder(this)
        statusBarBuilder.config.enabled = true
        statusBarBuilder.setBarColor(R.color.main);
        statusBarBuilder.config.lightMode = false;
        statusBarBuilder.apply();

        applyStatusBar();
        // setTichiItem runs no sooner than 200 ms after onCreate, and is then deferred once more
        // through the view's message queue.
        tichiView.postDelayed({
            tichiView.post {
                getTichiView(this@PreviewActivity).setTichiItem(tichiItem)
            }
        }, 200)

        findViewById<View>(R.id.left_container).setOnClickListener(ClickListener(0, this@PreviewActivity))
        findViewById<View>(R.id.right_container).setOnClickListener(ClickListener(1, this@PreviewActivity))
        findViewById<View>(R.id.menu_out_container).setOnClickListener(ClickListener(2, this@PreviewActivity))
        findViewById<View>(R.id.iv_setting).setOnClickListener { showMenu() }

        // AI mode is switched off every time onCreate runs, including after a recreate for an
        // orientation change.
        config.isAiMode=false;
        updateModeButtons();
        tvNormalMode.setOnClickListener(ClickListener(3, this@PreviewActivity))
        tvAiMode.setOnClickListener(ClickListener(4, this@PreviewActivity))

        tvHengPingMode.setOnClickListener(ClickListener(5, this@PreviewActivity))
        tvShuPingMode.setOnClickListener(ClickListener(6, this@PreviewActivity))

        // The box is checked before the listener is attached, so setting the stored value does not
        // trigger a reset.
        cbMirror.isChecked = config.isMirror;
        cbMirror.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                config.isMirror = isChecked;
                getTichiView(this@PreviewActivity).reset()
            }
        })

        fontSeekBar = findViewById<SeekBar>(R.id.bar_font_size)
        tvFontSize = findViewById<TextView>(R.id.tv_font_size)

        tintSeekBar(fontSeekBar)

        tvFontSize.text = config.textSize.toString()
        // The bar runs from zero, and its progress is offset by sFontSizeMin. For example, with a
        // minimum of 20 and a maximum of 80, the bar spans 0 to 60, and progress 10 means text
        // size 30.
        fontSeekBar.max = AppConfig.sFontSizeMax - AppConfig.sFontSizeMin
        fontSeekBar.progress = config.textSize - AppConfig.sFontSizeMin

        // The listener is attached after the progress is set, so it only fires on later changes.
        // Each change saves the size, updates the label and reloads the view.
        fontSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                config.textSize = progress + AppConfig.sFontSizeMin;
                tvFontSize.text = config.textSize.toString()
                getTichiView(this@PreviewActivity).reloadConfig()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        colorContainer = findViewById<LinearLayout>(R.id.color_container)
        refreshColorPicker();

        speedBar = findViewById<SeekBar>(R.id.bar_speed)
        tvSpeed = findViewById<TextView>(R.id.tv_speed)

        tintSeekBar(speedBar)

        // The bar spans speedMax - speedMin steps and is offset by speedMin, as the font bar is.
        speedBar.max = AppConfig.speedMax - AppConfig.speedMin;
        speedBar.progress = App.requireAppConfig().speed - AppConfig.speedMin;
        tvSpeed.text = App.requireAppConfig().speed.toString()

        speedBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This reverses the offset: progress 0 maps to speedMin. Scrolling restarts so the
                // new speed takes effect.
                App.requireAppConfig().speed = AppConfig.speedMin + progress
                tvSpeed.text = App.requireAppConfig().speed.toString()
                getTichiView(this@PreviewActivity).restartScroll();
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        countTimeBar = findViewById<SeekBar>(R.id.bar_count_time)
        tvCountTime = findViewById<TextView>(R.id.tv_count_time)

        tintSeekBar(countTimeBar)

        // Unlike the other bars, this one has no offset. Progress equals countDownTime directly,
        // in the range 0 to sCountDownMax.
        countTimeBar.max = AppConfig.sCountDownMax;
        countTimeBar.progress = config.countDownTime
        tvCountTime.text = config.countDownTime.toString()

        countTimeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                config.countDownTime = progress;
                tvCountTime.text = config.countDownTime.toString()
                val tv = getTichiView(this@PreviewActivity);
                // The new value is only applied to the view while its countdown is running (above
                // zero). That running countdown is restarted at the new value.
                if (tv.countDown > 0) {
                    tv.countDown = tv.config.countDownTime
                    tv.refreshStyle()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        tichiView.setCallBack(object : PreviewTiChiView.PreviewCallBack {
            override fun onFrameDrawn() {
            }

            // The large play icon is shown whenever the view is not playing, and the mode buttons
            // are repainted on every state change.
            override fun onStateChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    ivPlayBig.visibility = View.GONE
                } else {
                    ivPlayBig.visibility = View.VISIBLE
                }
                updateModeButtons();
            }

        })

    }

    override fun initView() {

    }

    override fun onClick(v: View) {

    }

    /**
     * While the menu is open, back only hides it and the key is consumed. Otherwise the default
     * back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuContainer.visibility == View.VISIBLE) {
                hideMenu();
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The view is reset before super.onStop, so the preview starts from a reset state when the
     * screen returns.
     */
    override fun onStop() {
        tichiView.reset()
        super.onStop()
    }

}
