/*
 * Binds history TichiItems to rows that show a title, the raw time string and a button. The button
 * reads as current for the row whose id equals currentId, and as switch for every other row.
 */
package com.drametor.tishi.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.bean.TichiItem

class TaiciAdapter(data: MutableList<TichiItem>) :
    BaseQuickAdapter<TichiItem, BaseViewHolder>(R.layout.item_taici_history, data) {
    /**
     * This is a plain property with no setter logic. After changing it, the caller must refresh
     * the adapter, or rows already on screen keep their old button state.
     */
    var currentId: String? = null
    override fun convert(helper: BaseViewHolder, item: TichiItem) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.time)
        val tvBtn = helper.getView<TextView>(R.id.tv_btn)
        // Both branches set the text, color and background, so a recycled row never keeps the look
        // of its previous item.
        if (item.id == currentId) {
            tvBtn.text = "当前"
            tvBtn.setTextColor(Color.parseColor("#333333"))
            tvBtn.setBackgroundResource(R.drawable.bg_shape_rectangle_main_dp6)
        } else {
            tvBtn.text = "切换"
            tvBtn.setTextColor(App.getApp().resources.getColor(R.color.main))
            tvBtn.setBackgroundResource(R.drawable.bg_shape_rectangle_666_dp6)
        }
    }
}
