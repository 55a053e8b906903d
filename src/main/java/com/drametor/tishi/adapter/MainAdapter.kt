/*
 * Binds each TichiItem to an item_main row in a RefreshAdapter list, showing the title, a
 * shortened content preview and a formatted time. It also sets the text shown when the list is
 * empty.
 */
package com.drametor.tishi.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drametor.framework.refresh.RefreshAdapter
import com.drametor.framework.refresh.RefreshView
import com.drametor.tishi.R
import com.drametor.tishi.bean.TichiItem
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The RefreshView passed in goes straight to the RefreshAdapter base along with the row layout.
 */
class MainAdapter(refreshView: RefreshView) : RefreshAdapter<TichiItem, BaseViewHolder>(refreshView, R.layout.item_main) {
    init {
        emptyText = "点击创建，开始体验吧"
    }

    override fun convert(helper: BaseViewHolder, item: TichiItem) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.getSimpleContent())
        // item.time is parsed as epoch milliseconds; if it is not a number, the raw string is shown
        // instead.
        try {
            val time = item.time.toLong()
            // The pattern uses the device's default locale and time zone, so 0 shows as 1970-01-01
            // 00:00 only on a UTC device.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            helper.setText(R.id.tv_time, sdf.format(Date(time)))
        }catch (e:Exception){
            helper.setText(R.id.tv_time, item.time)
        }
        // The more icon is tinted gray in code on every bind, so it ignores any tint set in the
        // layout.
        val ivMore = helper.getView<ImageView>(R.id.iv_more)
        ivMore.setColorFilter(Color.parseColor("#999999"))
    }
}
