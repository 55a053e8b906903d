/*
 * Fills in the floating settings panel once its view exists. The script list, font size, theme
 * colours, background opacity, scroll speed and reading progress are each bound to the shared
 * AppConfig and to the preview view. Every slider writes config first, then has the preview or
 * fragment redraw, so changes show live. The fragment keeps the progress bar and its label so the
 * prompter can move them. Two tabs switch between the float settings and the script list, and the
 * close button dismisses the float tagged "setting".
 */
package app.home.main

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.adapter.TaiciAdapter
import com.drametor.tishi.bean.TichiItem
import com.drametor.tishi.data.AppConfig
import com.drametor.tishi.view.PreviewTiChiView

class SettingsPanelInvoker(
    val fragment: MainFragment,
    val item: TichiItem,
    val previewView: PreviewTiChiView,
    val config: AppConfig,
    val panelView: View
) : OnInvokeView {

    override fun invoke(view: View) {
        val floatTabView = view.findViewById<View>(R.id.float_tab_view)
        val tichiTabView = view.findViewById<View>(R.id.float_tichi_view)
        val ivColor = view.findViewById<View>(R.id.iv_color)
        val fontSizeBar = view.findViewById<SeekBar>(R.id.bar_font_size)
        val tvFontSize = view.findViewById<TextView>(R.id.tv_font_size)
        val colorContainer = view.findViewById<LinearLayout>(R.id.color_container)
        val bgBar = view.findViewById<SeekBar>(R.id.bar_bg)
        val tvBg = view.findViewById<TextView>(R.id.tv_bg)
        val speedBar = view.findViewById<SeekBar>(R.id.bar_speed)
        val tvSpeed = view.findViewById<TextView>(R.id.tv_speed)
        val yueduBar = view.findViewById<SeekBar>(R.id.bar_yuedu)
        val tvYuedu = view.findViewById<TextView>(R.id.tv_yuedu)
        val aiContainer = view.findViewById<LinearLayout>(R.id.ai_container)
        val cbAi = view.findViewById<CheckBox>(R.id.cb_ai)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = LinearLayoutManager(fragment.context)
        // The panel's list is built from the main fragment's data, and currentId marks the script
        // that is currently loaded.
        val adapter = TaiciAdapter(fragment.adapter.data)
        recycler.adapter = adapter
        adapter.currentId = item.id
        adapter.notifyDataSetChanged()
        adapter.addChildClickViewIds(R.id.tv_btn)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // This item shadows the constructor's item and is the row that was tapped.
                val item: TichiItem = adapter.getItem(position)
                when (view.getId()) {
                    R.id.tv_btn -> {
                        previewView.setTichiItem(item)
                        // The float keeps showing this script when it is rebuilt or restored.
                        fragment.tichiItem = item
                        // The chosen script becomes current in the list, and a full redraw makes
                        // every row reflect the change.
                        adapter.currentId = item.id
                        adapter.notifyDataSetChanged()
                    }
                    else -> {}
                }
            }
        }
        )
        ivColor.setBackgroundColor(config.textColor)
        fragment.tintProgress(fontSizeBar)
        tvFontSize.setText(config.textSize.toString())
        // A SeekBar starts at 0, so the range is shifted by sFontSizeMin. For example, with a
        // minimum of 12 and a maximum of 60, max is 48 and size 20 sits at progress 8.
        fontSizeBar.max = AppConfig.sFontSizeMax - AppConfig.sFontSizeMin
        fontSizeBar.progress = config.textSize - AppConfig.sFontSizeMin
        // ThemeClickListener calls this again after every theme pick.
        fragment.populateThemes(colorContainer, previewView)
        // the prompter's background in the theme colour, opacity taken from the bgAlpha percentage
        fragment.applyBackgroundAlpha()
        fragment.tintProgress(bgBar)
        // bgBar keeps SeekBar's default max of 100, so its progress is used unchanged as the
        // bgAlpha percentage.
        bgBar.progress = config.bgAlpha
        tvBg.setText(config.bgAlpha.toString())
        // Listeners are attached only after the initial progress is set, so the setup values are
        // not written back into config.
        bgBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                config.setBgAlpha(progress)
                tvBg.setText(config.bgAlpha.toString())
                fragment.applyBackgroundAlpha()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        }
        )
        fragment.tintProgress(speedBar)
        speedBar.max = AppConfig.speedMax - AppConfig.speedMin
        speedBar.progress = config.speed - AppConfig.speedMin
        tvSpeed.setText(config.speed.toString())
        speedBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Adding speedMin maps progress back to a speed, so progress 0 gives speedMin. The
                // preview's scroll then restarts with the new value.
                config.setSpeed(progress + AppConfig.speedMin)
                tvSpeed.setText(config.speed.toString())
                previewView.restartScroll()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        }
        )
        // Kept on the fragment so the prompter can move this bar and label while it scrolls.
        fragment.progressBar = yueduBar
        fragment.percentText = tvYuedu
        fragment.tintProgress(yueduBar)
        // Progress is a plain percentage from 0 to 100 and matches the preview's scrollPercent.
        yueduBar.max = 100
        yueduBar.progress = previewView.scrollPercent
        tvYuedu.setText(previewView.scrollPercent.toString())
        yueduBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // The prompter moves the bar on every frame; only a drag by the user seeks.
                if (fromUser) {
                    previewView.scrollPercent = progress
                    tvYuedu.setText(previewView.scrollPercent.toString())
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        }
        )
        fontSizeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Same offset as at setup: progress plus sFontSizeMin is the new text size. The
                // preview then reloads its config.
                config.setTextSize(progress + AppConfig.sFontSizeMin)
                tvFontSize.setText(config.textSize.toString())
                previewView.reloadConfig()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        }
        )
        val tabFloat = view.findViewById<TextView>(R.id.tab_float)
        val tabTaici = view.findViewById<TextView>(R.id.tab_taici)
        // The label colours start with the float tab marked as selected. Each tab's handler
        // recolours both labels and shows only its own panel.
        tabFloat.setTextColor(App.getApp().getResources().getColor(R.color.main))
        tabTaici.setTextColor(Color.WHITE)
        tabFloat.setOnClickListener(View.OnClickListener {
            tabFloat.setTextColor(App.getApp().getResources().getColor(R.color.main))
            tabTaici.setTextColor(Color.WHITE)
            floatTabView.visibility = View.VISIBLE
            tichiTabView.visibility = View.GONE
        }
        )
        tabTaici.setOnClickListener(View.OnClickListener {
            tabTaici.setTextColor(App.getApp().getResources().getColor(R.color.main))
            tabFloat.setTextColor(Color.WHITE)
            floatTabView.visibility = View.GONE
            tichiTabView.visibility = View.VISIBLE
        }
        )
        // This is the same iv_color view as ivColor. Tapping it makes the theme colour row's
        // parent visible.
        val ivSetting = view.findViewById<View>(R.id.iv_color)
        ivSetting.setOnClickListener(View.OnClickListener {
            (colorContainer.getParent() as ViewGroup).visibility = View.VISIBLE
        }
        )
        // Closing removes the app-level float tagged "setting".
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener { EasyFloat.dismissAppFloat("setting") })
    }
}
